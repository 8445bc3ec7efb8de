/*
 * Long settings keys for AppPreferences, each defaulting to 0.
 */
package obnovia.com.data.preference

enum class LongPreference(val default: Long = 0) {
    LAST_CLICKED_ON_COUPONS,
    LAST_CLICKED_ON_DISCOUNT_CARDS,
    LAST_CLICKED_ON_GAME,
    LAST_OPENED_APP,
    ASKED_FOR_REVIEW
}
