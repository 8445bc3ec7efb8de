// Stand-in for Firestore's DocumentReference (see FirebaseFirestore.kt).
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Names one document by its full path and reads, writes and watches it in the shared store.
 */
class DocumentReference internal constructor(internal val firestore: FirebaseFirestore, val path: String) {

    val id: String get() = path.substringAfterLast('/')

    fun collection(collectionPath: String): CollectionReference = CollectionReference(firestore, "$path/$collectionPath")

    fun get(): Task<DocumentSnapshot> = Tasks.forResult(snapshot())

    @Suppress("UNCHECKED_CAST")
    fun set(data: Any): Task<Void> {
        firestore.write(path, data as Map<String, Any?>)
        return Tasks.forResult(null)
    }

    /** Sets the given fields ("a.b" names a nested field); fails for a missing document. */
    fun update(data: Map<String, Any?>): Task<Void> {
        val current = firestore.read(path)
            ?: return Tasks.forException(
                FirebaseFirestoreException("No document to update: $path", FirebaseFirestoreException.Code.NOT_FOUND)
            )
        val updated = current.toMutableMap()
        data.forEach { (field, value) -> setField(updated, field.split('.'), value) }
        firestore.write(path, updated)
        return Tasks.forResult(null)
    }

    fun update(field: String, value: Any?, vararg moreFieldsAndValues: Any?): Task<Void> {
        val data = linkedMapOf(field to value)
        moreFieldsAndValues.toList().chunked(2).forEach { data[it[0] as String] = it.getOrNull(1) }
        return update(data)
    }

    fun delete(): Task<Void> {
        firestore.write(path, null)
        return Tasks.forResult(null)
    }

    fun addSnapshotListener(listener: EventListener<in DocumentSnapshot>): ListenerRegistration =
        firestore.watch(::snapshot, listener)

    internal fun snapshot() = DocumentSnapshot(this, firestore.read(path))

    @Suppress("UNCHECKED_CAST")
    private fun setField(map: MutableMap<String, Any?>, names: List<String>, value: Any?) {
        if (names.size == 1) {
            map[names[0]] = value
            return
        }
        val nested = (map[names[0]] as? Map<String, Any?>)?.toMutableMap() ?: mutableMapOf()
        setField(nested, names.drop(1), value)
        map[names[0]] = nested
    }

    override fun equals(other: Any?) = other is DocumentReference && other.path == path

    override fun hashCode() = path.hashCode()
}
