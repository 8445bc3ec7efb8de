/*
 * Reads of the user fall back to AppPreferencesCompat and then to a new User when nothing is
 * stored or parsing fails. updateUser builds a read, change and write cycle on top of getUser and
 * setUser. Both preferences go through the get and save inherited from PreferenceProvider, and
 * failures are logged rather than thrown.
 */
package obnovia.com.data.preference

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import obnovia.com.data.firebase.FirebaseRepository
import obnovia.com.domain.entity.user.User
import timber.log.Timber

/**
 * Stores the user as JSON in "ObnoviaPrefs". Every setUser also writes the user to Firestore.
 */
class AppPreferences(private val context: Context, private val firebaseRepository: FirebaseRepository):
    PreferenceProvider(context, "ObnoviaPrefs") {

    private val moshi = Moshi.Builder()
        .addLast(KotlinJsonAdapterFactory())
        .build()

    fun getUser(): User {
        return try {
            get(StringPreference.USER, null)
                ?.let { moshi.adapter(User::class.java).fromJson(it) }
                ?: getDefaultUser()
        } catch (exception: Exception) {
            Timber.e(exception)
            FirebaseCrashlytics.getInstance().recordException(exception)
            getDefaultUser()
        }
    }

    fun getIsGridCouponsLayoutEnabled(): Boolean {
        return try {
            get(
                BooleanPreference.IS_GRID_COUPON_LAYOUT_ENABLED,
                BooleanPreference.IS_GRID_COUPON_LAYOUT_ENABLED.default
            )
        } catch (exception: Exception) {
            Timber.e(exception)
            FirebaseCrashlytics.getInstance().recordException(exception)
            false
        }
    }

    /**
     * Called when no JSON is stored or it cannot be read. AppPreferencesCompat receives this
     * instance and may return null, in which case a default User is built.
     */
    private fun getDefaultUser(): User {
        return AppPreferencesCompat(context, this).getUser() ?: User()
    }

    fun setUser(user: User, callback: (Boolean) -> Unit = {}) {
        try {
            val json = moshi.adapter(User::class.java).toJson(user)
            save(StringPreference.USER, json)
            // Runs only after the local save succeeded, and the callback then reports the
            // Firestore result. A failure during serialising or saving reports false without
            // touching Firestore.
            firebaseRepository.updateUser(user, callback)
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
            Timber.e(exception, "error while saving user to shared preferences")
            callback(false)
        }
    }

    fun setIsGridCouponsLayoutEnabled(value: Boolean) {
        try {
            save(BooleanPreference.IS_GRID_COUPON_LAYOUT_ENABLED, value)
        } catch (exception: Exception) {
            FirebaseCrashlytics.getInstance().recordException(exception)
            Timber.e(exception, "error while saving boolean to shared preferences")
        }
    }

    /**
     * The changes are applied to the user returned by getUser, which may be the fallback user, and
     * that user is then saved both locally and remotely.
     */
    fun updateUser(callback: (Boolean) -> Unit = {}, makeChanges: User.() -> Unit) {
        val user = getUser()
        makeChanges(user)
        setUser(user, callback)
    }
}
