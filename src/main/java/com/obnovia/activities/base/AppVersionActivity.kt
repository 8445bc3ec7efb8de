/*
 * Base activity that watches remote app configuration and shows a blocking dialog when the
 * installed build is too old, the OS is too old, or maintenance is active. The checks run in that
 * order, so at most one dialog is shown for each update. Each new config value first dismisses the
 * previous dialog, so a condition that has cleared also clears its dialog. Subclasses must call
 * checkAppConfig, as RegistrationActivity does from onCreate, to subscribe and start observing.
 */
package com.obnovia.activities.base

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.obnovia.R
import com.obnovia.utils.dialog.StyledDialog
import obnovia.com.domain.entity.appconfig.AppConfig
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

abstract class AppVersionActivity : AppCompatActivity() {

    private val viewModel: AppVersionViewModel by viewModel()

    private var dialog: StyledDialog? = null

    /**
     * The callback receives every emitted config before the dialog logic runs, and by default it
     * does nothing.
     */
    fun checkAppConfig(callback: (appConfig: AppConfig) -> Unit = {}) {
        viewModel.subscribeToAppConfig()

        observeViewModel(callback)
    }

    private fun observeViewModel(callback: (appConfig: AppConfig) -> Unit) {
        // With this activity as the lifecycle owner, updates arrive only while the activity is
        // started, and observation ends on destroy.
        viewModel.appConfig.observe(this, { appConfig ->

            callback(appConfig)

            if (dialog != null) {
                dialog?.dismiss()
                dialog = null
            }

            // The app-version dialog is the only one with a button, which sends the user to the
            // store listing for this package.
            if (viewModel.isAppVersionTooLow(appConfig.versionConfig)) {
                dialog = StyledDialog.Builder(this)
                    .setTitle(R.string.app_version_too_low_title)
                    .setText(R.string.app_version_too_low_content)
                    .setPositiveButton(R.string.app_version_too_low_btn) {
                        // Tries the Play Store app through the market scheme first; if no activity
                        // can handle it, the error is recorded and the store web page is opened
                        // instead.
                        try {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + this.packageName)
                                )
                            )
                        } catch (e: ActivityNotFoundException) {
                            FirebaseCrashlytics.getInstance().recordException(e)
                            Timber.e(e)

                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + this.packageName)
                                )
                            )
                        }
                    }
                    .show()
            } else if (viewModel.isOsVersionTooLow(appConfig.versionConfig)) {
                dialog = StyledDialog.Builder(this)
                    .setTitle(R.string.os_version_too_low_title)
                    .setText(R.string.os_version_too_low_content)
                    .show()
            } else if (viewModel.isMaintenanceBeingDone(appConfig.maintenance)) {
                dialog = StyledDialog.Builder(this)
                    .setTitle(R.string.maintenance_title)
                    .setText(R.string.maintenance_content)
                    .show()
            }
        })
    }
}
