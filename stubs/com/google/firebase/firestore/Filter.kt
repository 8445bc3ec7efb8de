// Stand-in for Firestore's Filter (see FirebaseFirestore.kt): field conditions over a document's
// fields ("a.b" names a nested field).
package com.google.firebase.firestore

/**
 * Conditions that decide whether a query keeps a document, tested on its field map.
 */
abstract class Filter internal constructor() {

    internal abstract fun matches(data: Map<String, Any?>): Boolean

    companion object {
        @JvmStatic
        fun equalTo(field: String, value: Any?): Filter = condition(field) { fieldValue, present ->
            present && fieldValue == FirebaseFirestore.copyValue(value)
        }

        @JvmStatic
        fun greaterThan(field: String, value: Any): Filter = condition(field) { fieldValue, present ->
            present && (FirebaseFirestore.compareValues(fieldValue, FirebaseFirestore.copyValue(value)) ?: 0) > 0
        }

        @JvmStatic
        fun or(vararg filters: Filter): Filter = object : Filter() {
            override fun matches(data: Map<String, Any?>) = filters.any { it.matches(data) }
        }

        private fun condition(field: String, test: (Any?, Boolean) -> Boolean): Filter = object : Filter() {
            override fun matches(data: Map<String, Any?>) = test(fieldValue(data, field), hasField(data, field))
        }

        internal fun fieldValue(data: Map<String, Any?>, field: String): Any? =
            field.split('.').fold<String, Any?>(data) { current, name -> (current as? Map<*, *>)?.get(name) }

        private fun hasField(data: Map<String, Any?>, field: String): Boolean {
            val names = field.split('.')
            val parent = names.dropLast(1).fold<String, Any?>(data) { current, name -> (current as? Map<*, *>)?.get(name) }
            return (parent as? Map<*, *>)?.containsKey(names.last()) == true
        }
    }
}
