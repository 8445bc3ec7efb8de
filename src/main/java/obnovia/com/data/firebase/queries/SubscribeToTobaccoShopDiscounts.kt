/*
 * Listens to tobacco shop discounts that had not expired when the listener was registered, keeps
 * those whose isValid is true and posts them sorted by getSortOrderIndex. Timestamp.now() is read
 * once in execute, so the server-side cutoff stays fixed for the life of the listener and
 * documents expiring afterwards are still delivered.
 */
package obnovia.com.data.firebase.queries

import androidx.lifecycle.MutableLiveData
import com.google.firebase.Timestamp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import obnovia.com.domain.entity.ShopDiscount
import timber.log.Timber

class SubscribeToTobaccoShopDiscounts(
    private val database: FirebaseFirestore,
    private val shopDiscounts: MutableLiveData<List<ShopDiscount>>
) : FirebaseQuery(), EventListener<QuerySnapshot> {

    override fun execute() {
        database
            .collection(COLLECTION_NAME)
            .whereGreaterThan("dateExpireAt", Timestamp.now())
            .addSnapshotListener(this)
    }

    override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
        if (error != null || value == null) {
            if (error != null) {
                FirebaseCrashlytics.getInstance().recordException(error)
            }
            Timber.e(error, "error while receiving tobacco shop discount update")
            // An error clears the posted list rather than keeping the previous discounts.
            shopDiscounts.postValue(emptyList())
            return
        }

        Timber.i("tobacco shop discount update received")
        val mappedDiscounts = mutableListOf<ShopDiscount>()

        value.forEach { snapshot ->
            try {
                val discount = parseTo(snapshot.data, ShopDiscount::class.java)
                discount?.apply {
                    // Both dates are copied from the snapshot as Timestamps after parsing and
                    // before isValid is read, so any check made there sees these values.
                    dateExpireAt = snapshot.getTimestamp("dateExpireAt")
                    datePostedAt = snapshot.getTimestamp("datePostedAt")
                    if (isValid) {
                        mappedDiscounts.add(this)
                    }
                }
            } catch (error: Exception) {
                FirebaseCrashlytics.getInstance().recordException(error)
                Timber.e(error)
            }
        }

        // sortBy is stable, so discounts with equal sort indices keep the order Firestore returned
        // them in, and lists of zero or one entry are posted as they are.
        if (mappedDiscounts.size > 1) {
            mappedDiscounts.sortBy { it.getSortOrderIndex() }
        }

        shopDiscounts.postValue(mappedDiscounts)
    }

    companion object {
        private const val COLLECTION_NAME = "tobaccoShopDiscounts"
    }
}
