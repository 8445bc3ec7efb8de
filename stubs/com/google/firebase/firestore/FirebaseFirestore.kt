// Stand-in for Firebase Firestore (a server database, not served here): a small in-memory document
// store with the members the app calls. Documents live under their full path ("user/u1",
// "contest/c1/registrations/u1"); snapshot listeners fire on the main thread when they are added
// and again whenever a write changes what they see. FirestoreSeed fills it from a JSON file.
package com.google.firebase.firestore

import android.os.Handler
import android.os.Looper
import com.google.firebase.Timestamp
import java.util.UUID

class FirebaseFirestore private constructor() {

    private val documents = LinkedHashMap<String, Map<String, Any?>>()
    private val watches = mutableListOf<Watch<*>>()
    private val mainThread = Handler(Looper.getMainLooper())

    fun collection(collectionPath: String): CollectionReference = CollectionReference(this, collectionPath)

    /** Removes every document and listener (a fresh database, e.g. for a new start). */
    fun clear() {
        synchronized(this) {
            documents.clear()
            watches.clear()
        }
    }

    @Suppress("UNCHECKED_CAST")
    internal fun read(path: String): Map<String, Any?>? =
        synchronized(this) { documents[path]?.let { copyValue(it) as Map<String, Any?> } }

    @Suppress("UNCHECKED_CAST")
    internal fun children(collectionPath: String): List<Pair<String, Map<String, Any?>>> = synchronized(this) {
        documents.filterKeys { it.substringBeforeLast('/') == collectionPath }
            .map { (path, data) -> path.substringAfterLast('/') to copyValue(data) as Map<String, Any?> }
    }

    @Suppress("UNCHECKED_CAST")
    internal fun write(path: String, data: Map<String, Any?>?) {
        synchronized(this) {
            if (data == null) documents.remove(path) else documents[path] = copyValue(data) as Map<String, Any?>
        }
        notifyWatches()
    }

    internal fun <T> watch(compute: () -> T, listener: EventListener<in T>): ListenerRegistration {
        val watch = Watch(compute, listener)
        synchronized(this) { watches.add(watch) }
        mainThread.post { watch.deliverIfChanged() }
        return ListenerRegistration { synchronized(this) { watches.remove(watch) } }
    }

    private fun notifyWatches() {
        val current = synchronized(this) { watches.toList() }
        mainThread.post { current.forEach { if (isWatching(it)) it.deliverIfChanged() } }
    }

    private fun isWatching(watch: Watch<*>) = synchronized(this) { watches.contains(watch) }

    internal fun newId(): String = UUID.randomUUID().toString().replace("-", "").take(20)

    private class Watch<T>(private val compute: () -> T, private val listener: EventListener<in T>) {
        private var delivered = false
        private var last: T? = null

        fun deliverIfChanged() {
            val result = compute()
            if (delivered && result == last) return
            delivered = true
            last = result
            listener.onEvent(result, null)
        }
    }

    companion object {
        private val sharedInstance by lazy { FirebaseFirestore() }

        @JvmStatic
        fun getInstance(): FirebaseFirestore = sharedInstance

        /** Firestore hands back whole numbers as Long and fractions as Double; maps and lists are copied. */
        internal fun copyValue(value: Any?): Any? = when (value) {
            is Int -> value.toLong()
            is Short -> value.toLong()
            is Byte -> value.toLong()
            is Float -> value.toDouble()
            is Map<*, *> -> LinkedHashMap<String, Any?>().apply { value.forEach { (k, v) -> put(k.toString(), copyValue(v)) } }
            is Collection<*> -> value.map(::copyValue)
            is Array<*> -> value.map(::copyValue)
            is Enum<*> -> value.name
            else -> value
        }

        /** Firestore's order within one type: numbers, strings, booleans and timestamps. */
        internal fun compareValues(a: Any?, b: Any?): Int? = when {
            a is Number && b is Number -> a.toDouble().compareTo(b.toDouble())
            a is String && b is String -> a.compareTo(b)
            a is Boolean && b is Boolean -> a.compareTo(b)
            a is Timestamp && b is Timestamp -> a.compareTo(b)
            else -> null
        }
    }
}
