// Stand-in for Firestore's DocumentSnapshot, QueryDocumentSnapshot and QuerySnapshot (see
// FirebaseFirestore.kt). Two snapshots are equal when they show the same documents and data, which
// is how the store tells whether a listener needs to hear of a write.
package com.google.firebase.firestore

import com.google.firebase.Timestamp
import com.squareup.moshi.FromJson
import com.squareup.moshi.Moshi
import com.squareup.moshi.ToJson
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.time.Instant

/**
 * One document as read at a moment: null fields mean it does not exist, and the typed getters and
 * toObject read from those fields.
 */
open class DocumentSnapshot internal constructor(
    val reference: DocumentReference,
    private val fields: Map<String, Any?>?
) {
    val id: String get() = reference.id

    open val data: Map<String, Any?>? get() = fields

    fun exists(): Boolean = fields != null

    fun get(field: String): Any? = fields?.let { Filter.fieldValue(it, field) }

    /**
     * A field of another type gives null here, where Firestore throws a RuntimeException.
     */
    fun getString(field: String): String? = get(field) as? String

    fun getTimestamp(field: String): Timestamp? = get(field) as? Timestamp

    /** Maps the document's fields onto [valueType] by their names, as Firestore's own mapper does. */
    fun <T> toObject(valueType: Class<T>): T? = fields?.let { objectMapper.adapter(valueType).fromJsonValue(jsonValue(it)) }

    override fun equals(other: Any?) =
        other is DocumentSnapshot && other.reference == reference && other.fields == fields

    override fun hashCode() = reference.hashCode() * 31 + (fields?.hashCode() ?: 0)

    private class TimestampText {
        @ToJson
        fun toJson(timestamp: Timestamp): String = Instant.ofEpochSecond(timestamp.seconds, timestamp.nanoseconds.toLong()).toString()

        @FromJson
        fun fromJson(text: String): Timestamp = Instant.parse(text).let { Timestamp(it.epochSecond, it.nano) }
    }

    private companion object {
        val objectMapper: Moshi = Moshi.Builder().add(TimestampText()).addLast(KotlinJsonAdapterFactory()).build()

        fun jsonValue(value: Any?): Any? = when (value) {
            is Timestamp -> TimestampText().toJson(value)
            is Map<*, *> -> value.mapValues { jsonValue(it.value) }
            is List<*> -> value.map(::jsonValue)
            else -> value
        }
    }
}

class QueryDocumentSnapshot internal constructor(reference: DocumentReference, fields: Map<String, Any?>) :
    DocumentSnapshot(reference, fields) {
    override val data: Map<String, Any?> get() = super.data!!
}

class QuerySnapshot internal constructor(val documents: List<QueryDocumentSnapshot>) : Iterable<QueryDocumentSnapshot> {

    fun isEmpty(): Boolean = documents.isEmpty()

    fun size(): Int = documents.size

    override fun iterator(): Iterator<QueryDocumentSnapshot> = documents.iterator()

    override fun equals(other: Any?) = other is QuerySnapshot && other.documents == documents

    override fun hashCode() = documents.hashCode()
}
