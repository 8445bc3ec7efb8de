/*
 * Resolves strings in the device locale that best matches German, Italian or French. It builds a
 * localized resources object on every call. Each string getter turns doubled percent signs into
 * single ones.
 */
package com.obnovia.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.LocaleList

import java.util.Locale

class LocaleUtils(private val context: Context) {
    private val supportedLanguages = arrayOf("de", "it", "fr")

    private fun getLocalizedResources(): Resources {
        val conf = Configuration(context.resources.configuration)
        conf.setLocale(getSystemLocale())

        val localizedContext = context.createConfigurationContext(conf)
        return localizedContext.resources
    }

    fun getString(stringResId: Int): String {
        // For example, a stored "50%%" comes back as "50%".
        return getLocalizedResources().getString(stringResId).replace("%%", "%")
    }

    fun getString(
        stringResId: Int,
        vararg formatArgs: Any,
    ): String {
        return getLocalizedResources().getString(stringResId, *formatArgs).replace("%%", "%")
    }

    fun getText(stringResId: Int): String {
        return getLocalizedResources().getText(stringResId).toString().replace("%%", "%")
    }

    fun getLocale(): String {
        val locale = getSystemLocale()

        // A language outside the supported list, such as "en", yields "de".
        return if (!supportedLanguages.contains(locale.language)) {
            "de"
        } else {
            locale.language
        }
    }

    private fun getSystemLocale(): Locale {
        // Falls back to the JVM default locale when getFirstMatch returns null.
        return LocaleList.getDefault().getFirstMatch(supportedLanguages) ?: Locale.getDefault()
    }
}
