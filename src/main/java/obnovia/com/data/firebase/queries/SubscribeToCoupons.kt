/*
 * Keeps a LiveData list of coupons in step with the coupon collection. Only documents with
 * publishedNew true and expired false are taken, newest dateValidityStart first, with ties broken
 * by newest dateLastUpdate. Each event rebuilds the whole list: every document is parsed with its
 * id, and its selected location ids are resolved against the shop list given at construction.
 */
package obnovia.com.data.firebase.queries

import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import obnovia.com.domain.entity.Coupon
import obnovia.com.domain.entity.ShopLocation
import timber.log.Timber

class SubscribeToCoupons(
    private val database: FirebaseFirestore,
    private val couponList: MutableLiveData<List<Coupon>>,
    private val shopLocationList: List<ShopLocation>
) : FirebaseQuery(), EventListener<QuerySnapshot> {

    override fun execute() {
        database.collection(COLLECTION_NAME)
            .whereEqualTo("publishedNew", true)
            .whereEqualTo("expired", false)
            .orderBy("dateValidityStart", Query.Direction.DESCENDING)
            .orderBy("dateLastUpdate", Query.Direction.DESCENDING)
            .addSnapshotListener(this)
    }

    override fun onEvent(snapshot: QuerySnapshot?, e: FirebaseFirestoreException?) {
        if (e == null && snapshot != null) {
            Timber.i("Coupon update received")
            val result = mutableListOf<Coupon>()
            // The list keeps the query order; a document that fails to parse is recorded and left
            // out, and a null parse result is skipped.
            snapshot.forEach { doc ->
                try {
                    val couponData = parseTo(
                        doc.data,
                        Coupon::class.java,
                        Pair("id", doc.id)
                    )
                    parseSelectedLocations(couponData)
                    couponData?.let { result.add(it) }
                } catch (ex: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(ex)
                    Timber.e(ex)
                }
            }
            couponList.postValue(result)
        } else {
            e?.let { FirebaseCrashlytics.getInstance().recordException(it) }
            Timber.e(e, "error while receiving coupon update")
            // On a listener error, observers get an empty list rather than null.
            couponList.postValue(listOf())
        }
    }

    /**
     * Sets shopLocations to the shops whose firebaseId matches an entry of selectedLocations, in
     * that order, and drops unknown ids. For example, ids [a, c] with shops a and b give [shop a].
     * A null coupon is left alone.
     */
    private fun parseSelectedLocations(coupon: Coupon?) {
        val result = mutableListOf<ShopLocation>()
        coupon?.selectedLocations?.forEach { selectedLocation ->
            val matchingLocation = shopLocationList.firstOrNull { it.firebaseId == selectedLocation }
            matchingLocation?.let { result.add(it) }
        }
        coupon?.shopLocations = result
    }

    companion object {
        private const val COLLECTION_NAME = "coupon"
    }

}
