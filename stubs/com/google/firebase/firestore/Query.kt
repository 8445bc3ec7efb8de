// Stand-in for Firestore's Query and CollectionReference (see FirebaseFirestore.kt): filters and
// order are applied to the in-memory documents of one collection.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

open class Query internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val path: String,
    private val filters: List<Filter> = emptyList(),
    private val order: List<Pair<String, Direction>> = emptyList()
) {
    enum class Direction { ASCENDING, DESCENDING }

    fun whereEqualTo(field: String, value: Any?): Query = where(Filter.equalTo(field, value))

    fun whereGreaterThan(field: String, value: Any): Query = where(Filter.greaterThan(field, value))

    fun where(filter: Filter): Query = Query(firestore, path, filters + filter, order)

    fun orderBy(field: String, direction: Direction): Query = Query(firestore, path, filters, order + (field to direction))

    /**
     * Unlike Firestore, which reads from the server or cache asynchronously, this stub returns a
     * task that is already complete with the current in-memory documents.
     */
    fun get(): Task<QuerySnapshot> = Tasks.forResult(snapshot())

    fun addSnapshotListener(listener: EventListener<in QuerySnapshot>): ListenerRegistration =
        firestore.watch(::snapshot, listener)

    internal fun snapshot(): QuerySnapshot {
        var docs = firestore.children(path).filter { (_, data) -> filters.all { it.matches(data) } }
        // As in Firestore, a document without an ordered field is left out of the result.
        docs = docs.filter { (_, data) -> order.all { (field, _) -> Filter.fieldValue(data, field) != null } }
        val comparator = Comparator<Pair<String, Map<String, Any?>>> { a, b ->
            for ((field, direction) in order) {
                val result = FirebaseFirestore.compareValues(Filter.fieldValue(a.second, field), Filter.fieldValue(b.second, field)) ?: 0
                if (result != 0) return@Comparator if (direction == Direction.DESCENDING) -result else result
            }
            a.first.compareTo(b.first)
        }
        return QuerySnapshot(docs.sortedWith(comparator).map { (id, data) ->
            QueryDocumentSnapshot(DocumentReference(firestore, "$path/$id"), data)
        })
    }
}

class CollectionReference internal constructor(firestore: FirebaseFirestore, path: String) : Query(firestore, path) {

    val id: String get() = path.substringAfterLast('/')

    fun document(documentPath: String): DocumentReference = DocumentReference(firestore, "$path/$documentPath")

    fun document(): DocumentReference = document(firestore.newId())

    fun add(data: Any): Task<DocumentReference> {
        val reference = document()
        @Suppress("UNCHECKED_CAST")
        firestore.write(reference.path, data as Map<String, Any?>)
        return Tasks.forResult(reference)
    }
}
