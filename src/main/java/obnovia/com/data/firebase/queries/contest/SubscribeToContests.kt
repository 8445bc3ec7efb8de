/*
 * Publishes the live list of contests that are published and not expired, sorted by latest
 * validity start first, with dateLastUpdate breaking ties. Each snapshot rebuilds the whole list,
 * parsing every document into Contest with its id added. A document that fails to parse is
 * recorded and skipped, so one bad contest does not hide the rest. Error snapshots post nothing
 * and leave the previous list in place.
 */
package obnovia.com.data.firebase.queries.contest

import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import obnovia.com.data.firebase.queries.FirebaseQuery
import obnovia.com.domain.entity.game.contest.Contest
import timber.log.Timber

class SubscribeToContests(
    private val database: FirebaseFirestore,
    private val contestList: MutableLiveData<List<Contest>>,
) : FirebaseQuery(), EventListener<QuerySnapshot?> {

    override fun execute() {
        // Firestore needs a composite index for equality filters combined with these two orderBy
        // fields. Without that index, the listener receives an error instead of data.
        database.collection(Fields.COLLECTION_NAME)
            .whereEqualTo("expired", false)
            .whereEqualTo("published", true)
            .orderBy("dateValidityStart", Query.Direction.DESCENDING)
            .orderBy("dateLastUpdate", Query.Direction.DESCENDING)
            .addSnapshotListener(this)
    }

    override fun onEvent(data: QuerySnapshot?, e: FirebaseFirestoreException?) {
        if (e != null || data == null) {
            e?.let { FirebaseCrashlytics.getInstance().recordException(it) }
            Timber.e(e, "error while receiving contest update")
            return
        }
        Timber.i("Contest update received")
        val list = mutableListOf<Contest>()
        for (document in data) {
            try {
                val contest = parseTo(document.data, Contest::class.java, "id" to document.id)
                // A null parse result is left out of the list.
                contest?.let { list.add(it) }
            } catch (exception: Exception) {
                FirebaseCrashlytics.getInstance().recordException(exception)
                Timber.e(exception)
            }
        }
        // A snapshot with no matching documents posts an empty list, not null.
        contestList.postValue(list)
    }

}
