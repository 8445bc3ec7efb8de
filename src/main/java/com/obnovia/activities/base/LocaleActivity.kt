/*
 * Base activity that swaps the base context for one whose resources use the language code from
 * LocaleUtils, and also sets that locale as the JVM default. As a result, both string resources
 * and Locale-dependent formatting follow the in-app language selection.
 */
package com.obnovia.activities.base

import android.content.Context
import android.content.res.Configuration
import com.obnovia.utils.LocaleUtils
import org.koin.android.ext.android.inject
import java.util.Locale

abstract class LocaleActivity : AppVersionActivity() {

    private val localeUtils: LocaleUtils by inject()

    override fun attachBaseContext(baseContext: Context) {
        // attachBaseContext runs before onCreate, so the language is in effect for the first
        // layout inflation; a later selection applies only once the activity is recreated.
        super.attachBaseContext(updateBaseContextLocale(baseContext))
    }

    /**
     *  Updates the standard locale for java [Locale.getDefault]
     *
     *  create a context to change the ui language to the current selection
     */
    private fun updateBaseContextLocale(context: Context): Context {
        val locale = Locale(localeUtils.getLocale())
        Locale.setDefault(locale)

        return updateResourcesLocale(context, locale)
    }

    private fun updateResourcesLocale(context: Context, locale: Locale): Context {
        val configuration: Configuration = context.resources.configuration

        configuration.setLocale(locale)

        return context.createConfigurationContext(configuration)
    }
}
