/*
 * Kinds of deep link events; paramName is the lowercase constant name.
 */
package com.obnovia.utils.deeplinking

enum class DeepLinkType {
    COUPON,
    DISCOUNT_CARD,
    CONTEST,
    DESTINATION,
    IQOS_SUCCESS,
    IQOS_FAILURE,
    ;

    val paramName: String = name.lowercase()
}
