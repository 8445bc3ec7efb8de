/*
 * Exposes remote app configuration as LiveData that FirebaseRepository fills, and decides whether
 * the running build, the Android API level or the maintenance flag should block the app.
 */
package com.obnovia.activities.base

import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import obnovia.com.data.firebase.FirebaseRepository
import obnovia.com.domain.entity.appconfig.AppConfig
import obnovia.com.domain.entity.appconfig.Maintenance
import obnovia.com.domain.entity.appconfig.VersionConfig

class AppVersionViewModel(private val firebaseRepository: FirebaseRepository) : ViewModel() {

    private val mutableAppConfig = MutableLiveData<AppConfig>()

    val appConfig: LiveData<AppConfig>
        get() = mutableAppConfig

    fun subscribeToAppConfig() {
        firebaseRepository.subscribeToAppConfig(mutableAppConfig)
    }

    fun isAppVersionTooLow(versionConfig: VersionConfig?): Boolean {
        // A missing config or a non-numeric minAppBuild becomes 0, which never blocks.
        val minAppBuild = versionConfig?.minAppBuild?.toLongOrNull() ?: 0L

        // build number of this app version
        return 2003080381L < minAppBuild
    }

    fun isOsVersionTooLow(versionConfig: VersionConfig?): Boolean {
        // minOS is compared as an API level: with minOS "26", a device on API 24 is blocked and
        // one on API 26 is not; unparsable values become 0.
        val minOs = versionConfig?.minOS?.toLongOrNull() ?: 0L

        return Build.VERSION.SDK_INT < minOs
    }

    fun isMaintenanceBeingDone(maintenance: Maintenance?): Boolean {
        // Only an explicit true status counts; a null maintenance object or a null status means no
        // maintenance.
        return maintenance?.status == true
    }
}
