/*
 * Holds a push message as parsed from JSON, with every field nullable. Its getters substitute
 * empty strings, zero timestamps, blank localized values or COUPON_GALLERY for missing data, so
 * callers of them never receive null.
 */
package obnovia.com.domain.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Push(
    @Json(name = "id") internal val id: String?,
    @Json(name = "dateCreation") internal val dateCreation: Long?,
    @Json(name = "dateLastUpdate") internal val dateLastUpdate: Long?,
    @Json(name = "pushDate") internal val pushDate: Long?,
    @Json(name = "linkedCoupon") internal val linkedCouponId: String?,
    @Json(name = "localizedImages") internal val localizedImages: LocalizedImage?,
    @Json(name = "title") internal val title: LocalizedString?,
    @Json(name = "subtitle") internal val subtitle: LocalizedString?,
    @Json(name = "deeplinkId") internal var deepLinkId: String?,
    @Json(name = "deeplinkAction") internal val deepLinkAction: RemoteDeepLinkAction?,
) {
    fun getId() = id ?: ""
    fun getDateCreation() = dateCreation ?: 0L
    fun getDateLastUpdate() = dateLastUpdate ?: 0L
    fun getPushDate() = pushDate ?: 0L
    fun getLinkedCouponId() = linkedCouponId ?: ""
    /**
     * A missing image set yields a new LocalizedImage of three Image values, each built from two
     * empty strings.
     */
    fun getLocalizedImages() = localizedImages ?: LocalizedImage(Image("", ""), Image("", ""), Image("", ""))
    fun getTitle() = title ?: LocalizedString("", "", "")
    fun getSubtitle() = subtitle ?: LocalizedString("", "", "")
    fun getDeepLinkId() = deepLinkId ?: ""
    /**
     * An absent or unrecognized action falls back to the coupon gallery target.
     */
    fun getDeepLinkAction() = deepLinkAction ?: RemoteDeepLinkAction.COUPON_GALLERY
}
