/*
 * Wraps one private SharedPreferences file, keyed by enum constants. Each save stores a value
 * under the constant's name and writes it asynchronously with apply. Each get reads that key back,
 * falling back to the given default or else the constant's own default.
 */
package obnovia.com.data.preference

import android.content.Context
import android.content.SharedPreferences

open class PreferenceProvider(context: Context, fileName: String) {

    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(
        fileName,
        Context.MODE_PRIVATE
    )

    fun save(preference: StringPreference, newValue: String?) =
        sharedPreferences.edit().putString(preference.name, newValue).apply()

    fun save(preference: BooleanPreference, newValue: Boolean) =
        sharedPreferences.edit().putBoolean(preference.name, newValue).apply()

    fun save(preference: LongPreference, newValue: Long) =
        sharedPreferences.edit().putLong(preference.name, newValue).apply()

    operator fun get(preference: StringPreference, default: String? = preference.default) =
        sharedPreferences.getString(preference.name, default)

    /**
     * A null default, whether passed in or taken from the constant, becomes false here, and
     * becomes 0 in the Long getter below.
     */
    operator fun get(preference: BooleanPreference, default: Boolean? = preference.default) =
        sharedPreferences.getBoolean(preference.name, default ?: false)

    operator fun get(preference: LongPreference, default: Long? = preference.default) =
        sharedPreferences.getLong(preference.name, default ?: 0)
}
