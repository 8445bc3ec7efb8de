/*
 * Listens to active shop locations belonging to either of two business ids and keeps the LiveData
 * list in step with them. execute builds the query and registers this object as listener. onEvent
 * then maps every document to a ShopLocation, passing the document id along under firebaseId, and
 * posts the whole list each time.
 */
package obnovia.com.data.firebase.queries

import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.Filter
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import obnovia.com.domain.entity.ShopLocation
import timber.log.Timber

class SubscribeToShopLocations(
    private val database: FirebaseFirestore,
    private val shopLocationList: MutableLiveData<List<ShopLocation>>
) : FirebaseQuery(), EventListener<QuerySnapshot> {

    override fun execute() {
        database
            .collection(COLLECTION_NAME)
            .whereEqualTo("status", STATUS_ACTIVE)
            .where(
                Filter.or(
                    Filter.equalTo("businessId", OBNOVIA_BUSINESS_ID),
                    Filter.equalTo("businessId", MIO_BUSINESS_ID)
                )
            )
            .addSnapshotListener(this)
    }

    override fun onEvent(snapshot: QuerySnapshot?, error: FirebaseFirestoreException?) {
        if (error != null || snapshot == null) {
            if (error != null) {
                FirebaseCrashlytics.getInstance().recordException(error)
            }
            Timber.e(error, "error while receiving shop location update")
            // Unlike the discount card query, a failed update clears the list instead of leaving
            // the previous locations visible.
            shopLocationList.postValue(emptyList())
            return
        }
        Timber.i("Shop location update received")
        val mappedShopLocations = mutableListOf<ShopLocation>()
        snapshot.forEach { doc ->
            try {
                // Documents that parse to null or throw are left out, and the remaining ones are
                // still posted.
                val location = parseTo(doc.data, ShopLocation::class.java, "firebaseId" to doc.id)
                if (location != null) {
                    mappedShopLocations.add(location)
                }
            } catch (exception: Exception) {
                FirebaseCrashlytics.getInstance().recordException(exception)
                Timber.e(exception)
            }
        }
        shopLocationList.postValue(mappedShopLocations)
    }

    companion object {
        private const val OBNOVIA_BUSINESS_ID = 287892L
        private const val MIO_BUSINESS_ID = 1066213L
        private const val COLLECTION_NAME = "locations"
        private const val STATUS_ACTIVE = "ACTIVE"
    }
}
