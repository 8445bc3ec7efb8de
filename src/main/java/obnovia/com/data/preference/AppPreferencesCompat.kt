/*
 * Reads the legacy user stored as JSON in the "ObnoviaPrefs" SharedPreferences and parses it into
 * the nested User with Moshi. It then patches id and cumulus from raw JSON fields and builds a
 * domain User from the result. The same call copies three legacy boolean flags and three legacy
 * timestamps into AppPreferences, each falling back to its enum default, and stores the merged
 * user through setUser. Nothing is removed from the legacy store, so each call repeats the whole
 * copy.
 */
package obnovia.com.data.preference

import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import timber.log.Timber

/**
 * Moves data from the legacy "ObnoviaPrefs" store into AppPreferences whenever the legacy user
 * is read.
 */
class AppPreferencesCompat constructor(
    context: Context,
    private val appPreferences: AppPreferences
) {
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("ObnoviaPrefs", Context.MODE_PRIVATE)

    private val moshi: Moshi = Moshi.Builder()
        .addLast(KotlinJsonAdapterFactory())
        .build()

    fun getUser(): obnovia.com.domain.entity.user.User? {
        // Any exception, including a parse error or an index error from mergeField, is logged,
        // reported to Crashlytics and turned into null. A missing key or a null parse result
        // returns null early from inside let and run.
        return try {
            (sharedPreferences.getString(COMPAT_USER_PREF_KEY, null) ?: return null).let { jsonUser ->
                (moshi.adapter(User::class.java).fromJson(jsonUser) ?: return null).run {
                    // An id shorter than 25 characters is replaced by the raw userName field, or
                    // by "notFound" if that field is absent.
                    if (id.length < 25) {
                        id = mergeField("userName", jsonUser) ?: "notFound"
                    }
                    // A null or empty cumulus takes the raw eanCumulus value; if that is absent
                    // too, the old null or empty value stays.
                    if (cumulus.isNullOrEmpty()) {
                        cumulus = mergeField("eanCumulus", jsonUser) ?: cumulus
                    }
                    val mergedUser = obnovia.com.domain.entity.user.User(
                        id, email = email, cumulus = cumulus, birthdate = birthdate, contestEmail = contestEmail, phoneNumber = phoneNumber, fcmPushTokens = pushTokensMap
                    )
                    // The legacy single token is added on top of the tokens passed in from
                    // pushTokensMap.
                    token?.let { mergedUser.addFcmPushToken(it) }
                    // Each flag falls back to the enum default when the legacy key is absent, e.g.
                    // DO_SHOW_ACTIVATE_COUPON_DIALOG is saved as true.
                    appPreferences.save(BooleanPreference.HAS_WELCOME_INTRO_BEEN_SHOWN, sharedPreferences.getBoolean(COMPAT_INTRO_KEY, BooleanPreference.HAS_WELCOME_INTRO_BEEN_SHOWN.default))
                    appPreferences.save(BooleanPreference.HAS_DISCOUNT_CARD_INTRO_BEEN_SHOWN, sharedPreferences.getBoolean(COMPAT_DISCOUNTCARD_INTRO_KEY, BooleanPreference.HAS_DISCOUNT_CARD_INTRO_BEEN_SHOWN.default))
                    appPreferences.save(BooleanPreference.DO_SHOW_ACTIVATE_COUPON_DIALOG, sharedPreferences.getBoolean(COMPAT_ACTIVATE_COUPON_DIALOG_KEY, BooleanPreference.DO_SHOW_ACTIVATE_COUPON_DIALOG.default))
                    appPreferences.save(LongPreference.LAST_CLICKED_ON_COUPONS, sharedPreferences.getLong(COMPAT_LAST_CLICKED_ON_COUPONS, LongPreference.LAST_CLICKED_ON_COUPONS.default))
                    appPreferences.save(LongPreference.LAST_CLICKED_ON_DISCOUNT_CARDS, sharedPreferences.getLong(COMPAT_LAST_CLICKED_ON_DISCOUNTCARDS, LongPreference.LAST_CLICKED_ON_DISCOUNT_CARDS.default))
                    appPreferences.save(LongPreference.LAST_CLICKED_ON_GAME, sharedPreferences.getLong(COMPAT_LAST_CLICKED_ON_WHEEL, LongPreference.LAST_CLICKED_ON_GAME.default))

                    appPreferences.setUser(mergedUser)
                    mergedUser
                }
            }
            // The caller gets mergedUser as passed to setUser.
        } catch (e: Exception) {
            Timber.e(e, "error while parsing legacy user")
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        }
    }

    // Reads a raw field value out of the legacy JSON by plain string splitting
    private fun mergeField(jsonFieldName: String, jsonUser: String): String? =
        jsonUser.trim().removePrefix("{").removeSuffix("}").split(",")
            .firstOrNull { it.startsWith("\"$jsonFieldName\"") }
            ?.split(":")?.get(1)
            ?.replace("\"", "")

    /**
     * Mirrors the legacy JSON shape. id and token have no defaults, and a missing contestEmail
     * takes the email value read for the same object.
     */
    @JsonClass(generateAdapter = true)
    data class User(
        @Json(name = "id") var id: String, // set on migration
        @Json(name = "token") var token: String?,
        @Json(name = "email") var email: String? = "",
        @Json(name = "cumulus") var cumulus: String? = "",
        @Json(name = "birthdate") var birthdate: String? = "DD/MM/YYYY",
        @Json(name = "contestEmail") var contestEmail: String? = email,
        @Json(name = "phoneNumber") var phoneNumber: String? = "",
        @Json(name = "pushTokensMap") var pushTokensMap: Map<String, String>? = null
    )

    companion object {
        private const val COMPAT_USER_PREF_KEY = "obnovia_user_key"
        private const val COMPAT_INTRO_KEY = "obnovia_intro_key"
        private const val COMPAT_DISCOUNTCARD_INTRO_KEY = "obnovia_discountcard_intro_key"
        private const val COMPAT_ACTIVATE_COUPON_DIALOG_KEY = "obnovia_show_activate_dialog_key"

        private const val COMPAT_LAST_CLICKED_ON_COUPONS = "lastClickedOnCoupons"
        private const val COMPAT_LAST_CLICKED_ON_DISCOUNTCARDS = "lastClickedOnDiscountcards"
        private const val COMPAT_LAST_CLICKED_ON_WHEEL = "lastClickedOnWheel"
    }
}
