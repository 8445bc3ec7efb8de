/*
 * Names the screens a deep link can open; each value's paramName is its lowercase name, so
 * DISCOUNT_CARD gives discount_card.
 */
package com.obnovia.utils.deeplinking

enum class DeepLinkDestination {
    COUPON,
    DISCOUNT_CARD,
    FUN,
    CUMULUS,
    GAME,
    WHEEL,
    DICE,
    SETTINGS,
    AGE_VERIFICATION,
    EXTERNAL_URL,
    ;

    val paramName: String = name.lowercase()
}
