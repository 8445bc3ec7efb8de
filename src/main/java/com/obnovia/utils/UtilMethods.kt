/*
 * Reads parcelable intent extras with the typed getParcelableExtra overload on Android 13
 * (TIRAMISU) and later, and with the older untyped calls before that. The DEPRECATION suppressions
 * cover those older calls.
 */
package com.obnovia.utils

import android.content.Intent
import android.os.Build
import android.os.Parcelable

@Suppress("DEPRECATION")
fun getParcelableArrayExtraWithVersionCheck(intent: Intent, argName: String): Array<Parcelable>? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        intent.getParcelableExtra(argName, Array<Parcelable>::class.java)
    } else {
        intent.getParcelableArrayExtra(argName)
    }
}

@Suppress("DEPRECATION", "UNCHECKED_CAST")
inline fun <reified T> getParcelable(intent: Intent, argName: String): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        intent.getParcelableExtra(argName, T::class.java)
    } else {
        intent.getParcelableExtra<Parcelable>(argName) as T
    }
}
