/*
 * Event for a tab bar click, sent under the "tab_bar_click" key. button stores the button's own
 * key string under "on_button".
 */
package com.obnovia.utils.analytics.events

class NavigationBarClick : Event(KEY) {

    /**
     * The value sent is key, not the enum name, so DISCOUNT goes out as "discountcards" and
     * COUPONS as "coupon_list".
     */
    enum class Button(internal val key: String) {
        COUPONS(COUPONS_LIST_KEY),
        CUMULUS(CUMULUS_KEY),
        PROFILE(PROFILE_KEY),
        DISCOUNT(DISCOUNT_CARDS_KEY),
        FUN(FUN_KEY),
        SHOPS(SHOPS_KEY)
    }

    fun button(button: Button) = addData(ON_BUTTON, button.key) as NavigationBarClick

    private companion object {
        private const val KEY = "tab_bar_click"
        private const val ON_BUTTON = "on_button"
        private const val COUPONS_LIST_KEY = "coupon_list"
        private const val CUMULUS_KEY = "cumulus"
        private const val PROFILE_KEY = "profile"
        private const val DISCOUNT_CARDS_KEY = "discountcards"
        private const val FUN_KEY = "fun"
        private const val SHOPS_KEY = "shops"
    }
}
