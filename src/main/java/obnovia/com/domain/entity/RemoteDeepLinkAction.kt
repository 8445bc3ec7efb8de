/*
 * Lists the deep-link targets named in JSON; Push defaults to COUPON_GALLERY.
 */
package obnovia.com.domain.entity

enum class RemoteDeepLinkAction { REWARD_COUPON, COUPON_GALLERY, DISCOUNT_CARD_DETAIL, DISCOUNT_CARD_OVERVIEW, CONTEST_SCREEN, FUN_MENU, CUMULUS_SCREEN, GAME_SCREEN, AGE_VERIFICATION, EXTERNAL_URL }
