/*
 * Describes a wheel game that Moshi builds from JSON and Android can pass between components as a
 * Parcelable; each JSON key feeds a property that overrides one in Game. The wheel has three
 * numbered slots, each with an image, a title, a reward coupon id and a reward coupon title. Every
 * JSON-backed value is nullable, so a missing key gives null rather than a parse failure.
 */
package obnovia.com.domain.entity.game

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import obnovia.com.domain.entity.Image
import obnovia.com.domain.entity.LocalizedString

/**
 * The generated Moshi adapter applies the constructor defaults when keys are absent. For example,
 * JSON without dateValidityStart, dateValidityEnd or latestAttendance yields 0L, 0L and null.
 * Parcelize writes and restores every constructor property, including these three.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class WheelGame(
    @Json(name = "winProbability")
    internal override val winProbabilityRaw: Int?,
    @Json(name = "titleOne")
    internal override val titleOneRaw: LocalizedString?,
    @Json(name = "titleTwo")
    internal override val titleTwoRaw: LocalizedString?,
    @Json(name = "titleThree")
    internal override val titleThreeRaw: LocalizedString?,
    @Json(name = "backgroundImage")
    internal override var backgroundImageRaw: Image?,
    @Json(name = "imageOne")
    internal override var imageOne: Image?,
    @Json(name = "imageTwo")
    internal override var imageTwo: Image?,
    @Json(name = "imageThree")
    internal override var imageThree: Image?,
    @Json(name = "rewardCouponOne")
    internal override var rewardCouponOneId: String?,
    @Json(name = "rewardCouponTwo")
    internal override var rewardCouponTwoId: String?,
    @Json(name = "rewardCouponThree")
    internal override var rewardCouponThreeId: String?,
    @Json(name = "rewardCouponOneTitle")
    internal override val rewardCouponOneTitleRaw: String?,
    @Json(name = "rewardCouponTwoTitle")
    internal override val rewardCouponTwoTitleRaw: String?,
    @Json(name = "rewardCouponThreeTitle")
    internal override val rewardCouponThreeTitleRaw: String?,
    @Json(name = "id")
    internal override val idRaw: String?,
    @Json(name = "published")
    internal override val publishedRaw: Boolean?,
    override val dateValidityEnd: Long = 0L,
    override val dateValidityStart: Long = 0L,
    override var latestAttendance: GameAttendance? = null,
) : Game(), Parcelable
