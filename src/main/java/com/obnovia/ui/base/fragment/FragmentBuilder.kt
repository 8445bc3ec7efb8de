/*
 * Writes fragment arguments into a Bundle through configure and reads them back through property
 * delegates. TryUnpack gives null when nothing is found, while Unpack throws. Each delegate looks
 * first at a value assigned through the property, then at the fragment's arguments under its key,
 * then at its default.
 */
package com.obnovia.ui.base.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import kotlin.reflect.KProperty

object FragmentBuilder {

    // ---------------------------------------------------------------------------------------------
    // Configuration
    // ---------------------------------------------------------------------------------------------

    fun <FragmentType : Fragment> configure(fragment: FragmentType, params: Map<String, Any?>): FragmentType {
        val bundle = Bundle()
        params.forEach {
            val key = it.key
            val value = it.value
            // Values of any other type, including null, are skipped silently. A list is stored
            // only when it is a non-empty ArrayList whose first element is a String or Parcelable,
            // and only that first element decides the type.
            when (value) {
                is Boolean -> bundle.putBoolean(key, value)
                is String -> bundle.putString(key, value)
                is Int -> bundle.putInt(key, value)
                is Parcelable -> bundle.putParcelable(key, value)

                is List<*> -> if (value.size > 0) when (value[0]) {
                    is String -> if (value is ArrayList<*>) bundle.putStringArrayList(
                            key,
                            value as ArrayList<String>
                    )
                    is Parcelable -> if (value is ArrayList<*>) bundle.putParcelableArrayList(
                            key,
                            value as ArrayList<Parcelable>
                    )
                }
            }
        }
        // Replaces any arguments the fragment already had rather than merging into them.
        fragment.arguments = bundle
        return fragment
    }

    // ---------------------------------------------------------------------------------------------
    // Helpers
    // ---------------------------------------------------------------------------------------------

    fun <T> tryUnpack(key: String, defaultValue: T? = null): TryUnpack<T> {
        return TryUnpack(key, defaultValue)
    }

    fun <T> unpack(key: String, defaultValue: T? = null): Unpack<T> {
        return Unpack(key, defaultValue)
    }

    // The forms the fragments also call: the fragment first, and configure on the fragment.
    fun <T> tryUnpack(fragment: Fragment, key: String, defaultValue: T? = null) = tryUnpack(key, defaultValue)

    /**
     * The fragment parameter is unused; the delegate reads the arguments of whichever fragment
     * owns the property when it is accessed.
     */
    fun <T> unpack(fragment: Fragment, key: String, defaultValue: T? = null) = unpack(key, defaultValue)

    @JvmName("configureThis")
    fun <FragmentType : Fragment> FragmentType.configure(params: Map<String, Any?>) = configure(this, params)

    class TryUnpack<T>(private val key: String, private val defaultValue: T? = null) {
        private var custom: T? = null
        // An assigned value takes priority over the arguments; assigning null makes later reads
        // fall back to arguments and then the default.
        operator fun getValue(fragment: Fragment?, property: KProperty<*>): T? {
            @Suppress("UNCHECKED_CAST")
            return custom ?: fragment?.arguments?.get(key) as? T ?: defaultValue
        }

        // The assigned value lives only in this delegate, not in the arguments Bundle.
        operator fun setValue(fragment: Any, property: KProperty<*>, value: T?) {
            custom = value
        }
    }

    class Unpack<T>(private val key: String, private val defaultValue: T? = null) {
        private var custom: T? = null
        /**
         * Throws only when the assigned value, the argument under key and the default are all
         * null, for example a missing key with no default given.
         */
        operator fun getValue(fragment: Fragment?, property: KProperty<*>): T {
            @Suppress("UNCHECKED_CAST")
            return custom ?: fragment?.arguments?.get(key) as? T
            ?: defaultValue ?: throw IllegalStateException("Argument '$key' must be set!")
        }

        operator fun setValue(fragment: Any, property: KProperty<*>, value: T?) {
            custom = value
        }
    }

}
