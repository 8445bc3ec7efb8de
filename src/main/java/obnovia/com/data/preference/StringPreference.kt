/*
 * Lists string preference keys; the constant's name is the stored key, and its default is null.
 */
package obnovia.com.data.preference

enum class StringPreference(val default: String? = null) {
    USER
}
