/*
 * Keeps a LiveData of the app configuration in step with the appConfig collection. execute
 * attaches this object as a snapshot listener on the whole collection. Each event rebuilds an
 * AppConfig from scratch out of three known documents and posts it. A listener error posts null
 * instead, so observers can receive a null config.
 */
package obnovia.com.data.firebase.queries

import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import obnovia.com.domain.entity.appconfig.AppConfig
import obnovia.com.domain.entity.appconfig.AppReview
import obnovia.com.domain.entity.appconfig.Maintenance
import obnovia.com.domain.entity.appconfig.VersionConfig
import timber.log.Timber

class SubscribeToAppConfig(
    private val database: FirebaseFirestore,
    private val appConfig: MutableLiveData<AppConfig>
) : FirebaseQuery(), EventListener<QuerySnapshot> {

    override fun execute() {
        database.collection(COLLECTION_NAME)
            .addSnapshotListener(this)

    }

    override fun onEvent(snapshot: QuerySnapshot?, e: FirebaseFirestoreException?) {
        if (e == null && snapshot != null) {
            Timber.i("App config update received")
            // A fresh object per event means that a deleted or absent document leaves its field at
            // whatever AppConfig() starts with.
            val config = AppConfig()
            snapshot.forEach { doc ->
                try {
                    // Documents with any other id are ignored.
                    when (doc.id) {
                        MAINTENANCE -> config.maintenance = parseTo(
                            doc.data,
                            Maintenance::class.java
                        )
                        ANDROID_VERSION_DOCUMENT -> config.versionConfig = parseTo(
                            doc.data,
                            VersionConfig::class.java
                        )
                        APP_REVIEW -> config.appReview = parseTo(
                            doc.data,
                            AppReview::class.java
                        )
                    }
                } catch (ex: Exception) {
                    // A document that fails to parse is only recorded; its field stays unset and
                    // the other documents are still applied.
                    FirebaseCrashlytics.getInstance().recordException(ex)
                    Timber.e(ex)
                }
            }
            // postValue hands the value to the main thread, so if several events arrive before it
            // runs, observers see only the latest one.
            appConfig.postValue(config)
        } else {
            e?.let { FirebaseCrashlytics.getInstance().recordException(it) }
            Timber.e(e, "error while receiving app config update")
            appConfig.postValue(null)
        }
    }

    companion object {
        private const val COLLECTION_NAME = "appConfig"
        private const val MAINTENANCE = "maintenance"
        private const val ANDROID_VERSION_DOCUMENT = "version_android"
        private const val APP_REVIEW = "appReview"
    }

}
