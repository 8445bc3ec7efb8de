// Part of the Firestore stand-in (see FirebaseFirestore.kt): fills the store from JSON text, as the
// start's host does from stubs/seed/firestore.json. The text is an object of collections; each maps
// document ids to their fields. A document's "__collections__" entry holds its sub-collections in
// the same form, and {"__timestamp__": "2026-01-01T00:00:00Z"} stands for a Firestore Timestamp.
package com.google.firebase.firestore

import com.google.firebase.Timestamp
import java.time.Instant
import org.json.JSONArray
import org.json.JSONObject

object FirestoreSeed {

    fun load(firestore: FirebaseFirestore, json: String) {
        loadCollections(firestore, "", JSONObject(json))
    }

    private fun loadCollections(firestore: FirebaseFirestore, parent: String, collections: JSONObject) {
        collections.keys().forEach { name ->
            val documents = collections.getJSONObject(name)
            documents.keys().forEach { id ->
                val path = "$parent$name/$id"
                val fields = documents.getJSONObject(id)
                val data = LinkedHashMap<String, Any?>()
                fields.keys().forEach { key ->
                    if (key == SUB_COLLECTIONS) {
                        loadCollections(firestore, "$path/", fields.getJSONObject(key))
                    } else {
                        data[key] = toValue(fields.get(key))
                    }
                }
                if (data.isNotEmpty() || !fields.has(SUB_COLLECTIONS)) firestore.write(path, data)
            }
        }
    }

    private fun toValue(json: Any?): Any? = when {
        json == null || json == JSONObject.NULL -> null
        json is JSONObject && json.has(TIMESTAMP) -> Instant.parse(json.getString(TIMESTAMP)).let { Timestamp(it.epochSecond, it.nano) }
        json is JSONObject -> json.keys().asSequence().associateWith { toValue(json.get(it)) }
        json is JSONArray -> (0 until json.length()).map { toValue(json.get(it)) }
        else -> json
    }

    private const val SUB_COLLECTIONS = "__collections__"
    private const val TIMESTAMP = "__timestamp__"
}
