/*
 * Boolean settings keys for AppPreferences, each defaulting to false unless given true.
 */
package obnovia.com.data.preference

enum class BooleanPreference(val default: Boolean = false) {
    HAS_WELCOME_INTRO_BEEN_SHOWN,
    HAS_DISCOUNT_CARD_INTRO_BEEN_SHOWN,
    DO_SHOW_ACTIVATE_COUPON_DIALOG(true),
    HAS_AGE_VERIFICATION_BEEN_SHOWN,
    HAS_ACCEPTED_TERMS_AND_CONDITIONS,
    IS_GRID_COUPON_LAYOUT_ENABLED,
}
