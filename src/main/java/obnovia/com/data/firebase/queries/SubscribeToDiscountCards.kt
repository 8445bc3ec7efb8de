/*
 * Listens to published, unexpired discount cards in Firestore and pushes the parsed list into the
 * supplied LiveData on every snapshot. execute registers this object as the snapshot listener, so
 * onEvent runs once with the initial result and again after each change to the matching documents.
 * Each snapshot is rebuilt into a fresh list, and over-18 cards are dropped unless the constructor
 * flag allows them.
 */
package obnovia.com.data.firebase.queries

import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import obnovia.com.domain.entity.DiscountCard
import timber.log.Timber

class SubscribeToDiscountCards(
    private val database: FirebaseFirestore,
    private val discountCardList: MutableLiveData<List<DiscountCard>>,
    private val showOver18DiscountCard: Boolean
) : FirebaseQuery(), EventListener<QuerySnapshot> {

    override fun execute() {
        // Two equality filters are followed by two descending sorts, so cards with the same
        // dateValidityStart are ordered by dateLastUpdate, and that order carries into the posted
        // list.
        database
            .collection(COLLECTION_NAME)
            .whereEqualTo("published", true)
            .whereEqualTo("expired", false)
            .orderBy("dateValidityStart", Query.Direction.DESCENDING)
            .orderBy("dateLastUpdate", Query.Direction.DESCENDING)
            .addSnapshotListener(this)
    }

    override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
        // On failure nothing is posted, so observers keep the last list they received.
        if (error != null || value == null) {
            if (error != null) {
                FirebaseCrashlytics.getInstance().recordException(error)
            }
            Timber.e(error, "error while receiving discount card update")
            return
        }

        Timber.i("Discount card update received")
        val mappedDiscountCards = mutableListOf<DiscountCard>()

        value.forEach { snapshot ->
            try {
                // A null result from parseTo skips the document, and a thrown exception is
                // recorded so that only this document is lost while the rest of the list is still
                // built.
                val discountCard = parseTo(snapshot.data, DiscountCard::class.java, "id" to snapshot.id)
                discountCard?.apply {
                    // Over-18 cards are only listed when explicitly allowed
                    if (isOver18DiscountCard && !showOver18DiscountCard) {
                        return@apply
                    }
                    mappedDiscountCards.add(this)
                }
            } catch (error: Exception) {
                FirebaseCrashlytics.getInstance().recordException(error)
                Timber.e(error)
            }
        }

        discountCardList.postValue(mappedDiscountCards)
    }

    companion object {
        private const val COLLECTION_NAME = "discountCard"
    }
}
