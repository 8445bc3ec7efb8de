/*
 * Holds the splash screen's checks: terms acceptance and welcome intro flags read and written
 * through AppPreferences, plus app version, OS version and maintenance tests against a config the
 * Firebase repository pushes into appConfig after subscribeToData.
 */
package com.obnovia.activities.splash

import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import obnovia.com.data.firebase.FirebaseRepository
import obnovia.com.data.preference.AppPreferences
import obnovia.com.data.preference.BooleanPreference
import obnovia.com.domain.entity.appconfig.AppConfig
import obnovia.com.domain.entity.appconfig.Maintenance
import obnovia.com.domain.entity.appconfig.VersionConfig

class SplashViewModel(
    private val appPreferences: AppPreferences,
    private val firebaseRepository: FirebaseRepository
) : ViewModel() {

    private val _appConfig = MutableLiveData<AppConfig>()
    val appConfig: LiveData<AppConfig> get() = _appConfig

    fun subscribeToData() {
        firebaseRepository.subscribeToAppConfig(_appConfig)
    }

    fun isAppVersionTooLow(versionConfig: VersionConfig?): Boolean {
        // A missing config, missing field or non-numeric value becomes 0, so the check returns
        // false; only a minimum above the fixed build number below returns true.
        val minVersion = versionConfig?.minAppBuild?.toLongOrNull() ?: 0L
        return 2003080381L < minVersion
    }

    fun isOsVersionTooLow(versionConfig: VersionConfig?): Boolean {
        // Same fallback to 0 as above; for example minOS "26" on a device with SDK_INT 24 returns
        // true, while "abc" returns false.
        val minOS = versionConfig?.minOS?.toLongOrNull() ?: 0L
        return Build.VERSION.SDK_INT < minOS
    }

    fun isMaintenanceBeingDone(maintenance: Maintenance?): Boolean {
        return maintenance?.status == true
    }

    fun hasToShowTermsAndConditionsDialog(): Boolean {
        // True only when a stored user id other than "notFound" exists and acceptance has not yet
        // been saved.
        return appPreferences.getUser().getUserId() != "notFound"
                && !appPreferences.get(BooleanPreference.HAS_ACCEPTED_TERMS_AND_CONDITIONS)
    }

    fun hasWelcomeIntroBeenShown(): Boolean {
        return appPreferences.get(BooleanPreference.HAS_WELCOME_INTRO_BEEN_SHOWN)
    }

    fun acceptTermsAndConditions() {
        appPreferences.save(BooleanPreference.HAS_ACCEPTED_TERMS_AND_CONDITIONS, true)
    }
}
