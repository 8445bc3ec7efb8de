/*
 * Holds a personalization entry read from JSON: localized texts, three per-language images, a
 * coupon string and a deep-link target. Each getter replaces a missing value with an empty string,
 * a LocalizedString of three empty strings, or the COUPON_GALLERY action, so callers of the
 * getters never see null. Only deepLinkId is mutable.
 */
package obnovia.com.domain.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Personalization(
    @Json(name = ID) internal val id: String? = null,
    @Json(name = "title") internal val title: LocalizedString?,
    @Json(name = "subTitle") internal val subtitle: LocalizedString?,
    @Json(name = "buttonLabel") internal val buttonLabel: LocalizedString?,
    @Json(name = "imageDE") internal val imageDe: Image?,
    @Json(name = "imageIT") internal val imageIt: Image?,
    @Json(name = "imageFR") internal val imageFr: Image?,
    @Json(name = "coupon") internal val coupon: String?,
    @Json(name = "deeplinkId") internal var deepLinkId: String?,
    @Json(name = "deeplinkAction") internal val deepLinkAction: RemoteDeepLinkAction?,
) {
    fun getId(): String = id ?: ""

    fun getTitle(): LocalizedString = title ?: LocalizedString("", "", "")

    fun getSubtitle(): LocalizedString = subtitle ?: LocalizedString("", "", "")

    fun getButtonLabel(): LocalizedString = buttonLabel ?: LocalizedString("", "", "")

    /**
     * A new LocalizedImage is built on every read from the three image fields, any of which may be
     * null.
     */
    val localizedImage
        get() = LocalizedImage(imageDe, imageIt, imageFr)

    fun getCoupon(): String = coupon ?: ""

    fun getDeepLinkId(): String = deepLinkId ?: ""

    fun getDeepLinkAction(): RemoteDeepLinkAction = deepLinkAction ?: RemoteDeepLinkAction.COUPON_GALLERY

    companion object {
        const val ID = "id"
    }
}
