/*
 * Game keeps a game's settings in nullable Raw properties that Moshi fills from the JSON keys
 * named in @Json. Non-null getters replace a missing value with 0, false, an empty string or a
 * LocalizedString of three empty strings. Up to three reward coupons are built by pairing each
 * coupon id with the image of the same slot, either all at once through rewardCoupons or for a
 * single id through getRewardCouponById. Parcelling writes a single int and restores a Game with
 * every property at its initial value.
 */
package obnovia.com.domain.entity.game

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import obnovia.com.domain.entity.Image
import obnovia.com.domain.entity.LocalizedString
import obnovia.com.domain.entity.base.ValidityEntity

@JsonClass(generateAdapter = true)
open class Game() : ValidityEntity(), Parcelable {

    /**
     * Raw properties stay nullable so a JSON adapter can write back exactly what was read, while
     * other code in the module reads them through the getters below.
     */
    @Json(name = "winProbability")
    internal open val winProbabilityRaw: Int? = null

    @Json(name = "titleOne")
    internal open val titleOneRaw: LocalizedString? = null

    @Json(name = "titleTwo")
    internal open val titleTwoRaw: LocalizedString? = null

    @Json(name = "titleThree")
    internal open val titleThreeRaw: LocalizedString? = null

    @Json(name = "backgroundImage")
    internal open var backgroundImageRaw: Image? = null

    @Json(name = "imageOne")
    internal open var imageOne: Image? = null

    @Json(name = "imageTwo")
    internal open var imageTwo: Image? = null

    @Json(name = "imageThree")
    internal open var imageThree: Image? = null

    @Json(name = "rewardCouponOne")
    internal open var rewardCouponOneId: String? = null

    @Json(name = "rewardCouponTwo")
    internal open var rewardCouponTwoId: String? = null

    @Json(name = "rewardCouponThree")
    internal open var rewardCouponThreeId: String? = null

    @Json(name = "rewardCouponOneTitle")
    internal open val rewardCouponOneTitleRaw: String? = null

    @Json(name = "rewardCouponTwoTitle")
    internal open val rewardCouponTwoTitleRaw: String? = null

    @Json(name = "rewardCouponThreeTitle")
    internal open val rewardCouponThreeTitleRaw: String? = null

    @Json(name = ID)
    internal open val idRaw: String? = null

    @Json(name = PUBLISHED)
    internal open val publishedRaw: Boolean? = null

    override val dateValidityEnd: Long = 0

    override val dateValidityStart: Long = 0

    open var latestAttendance: GameAttendance? = null

    val winProbability: Int
        get() = winProbabilityRaw ?: 0

    var backgroundImage: Image?
        get() = backgroundImageRaw
        set(value) {
            backgroundImageRaw = value
        }

    val titleOne: LocalizedString
        get() = titleOneRaw ?: LocalizedString("", "", "")

    val titleTwo: LocalizedString
        get() = titleTwoRaw ?: LocalizedString("", "", "")

    val titleThree: LocalizedString
        get() = titleThreeRaw ?: LocalizedString("", "", "")

    val rewardCouponOneTitle: String
        get() = rewardCouponOneTitleRaw ?: ""

    val rewardCouponTwoTitle: String
        get() = rewardCouponTwoTitleRaw ?: ""

    val rewardCouponThreeTitle: String
        get() = rewardCouponThreeTitleRaw ?: ""

    /**
     * Overrides the id of ValidityEntity with a non-null value, so a game without an id key
     * reports an empty string.
     */
    override val id: String
        get() = idRaw ?: ""

    val isPublished: Boolean
        get() = publishedRaw ?: false

    val rewardCoupons: List<RewardCoupon>
        get() {
            val rewardCoupons = mutableListOf<RewardCoupon>()

            // Slots are scanned as 0, 1 and 2, and only filled ones are kept, so a coupon's number
            // still names its slot. With only slot two filled, the list holds one coupon numbered
            // 1.
            for (i in 0 until 3) {
                val rewardCoupon = getRewardCoupon(i)
                if (rewardCoupon != null) {
                    rewardCoupons.add(rewardCoupon)
                }
            }

            return rewardCoupons
        }

    /**
     * A slot yields a coupon only when its id is non-null and non-empty and its image is non-null;
     * any other num returns null.
     */
    private fun getRewardCoupon(num: Int): RewardCoupon? = when (num) {
        0 -> {
            rewardCouponOneId?.takeIf { it.isNotEmpty() }?.let { rewardCouponId ->
                imageOne?.let { image -> RewardCoupon(num, rewardCouponId, image) }
            }
        }
        1 -> {
            rewardCouponTwoId?.takeIf { it.isNotEmpty() }?.let { rewardCouponId ->
                imageTwo?.let { image -> RewardCoupon(num, rewardCouponId, image) }
            }
        }
        2 -> {
            rewardCouponThreeId?.takeIf { it.isNotEmpty() }?.let { rewardCouponId ->
                imageThree?.let { image -> RewardCoupon(num, rewardCouponId, image) }
            }
        }
        else -> null
    }

    /**
     * Compares id with the three slot ids in order and stops at the first equal one. If that slot
     * has no image, null is returned without trying later slots. Unlike getRewardCoupon, this
     * check does not filter out empty slot ids.
     */
    fun getRewardCouponById(id: String): RewardCoupon? = when (id) {
        rewardCouponOneId -> {
            imageOne?.let { image -> RewardCoupon(0, id, image) }
        }
        rewardCouponTwoId -> {
            imageTwo?.let { image -> RewardCoupon(1, id, image) }
        }
        rewardCouponThreeId -> {
            imageThree?.let { image -> RewardCoupon(2, id, image) }
        }
        else -> null
    }

    override fun describeContents(): Int = 0

    /**
     * Writes only the int 1, and the Creator below reads exactly one int back, so the two must
     * stay in step.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        const val ID = "id"
        const val PUBLISHED = "published"

        @JvmField
        val CREATOR: Parcelable.Creator<Game> = Game.Creator()
    }

    class Creator : Parcelable.Creator<Game> {
        /**
         * Reads the single int and returns a new Game, so every property, including ids, images
         * and dates, holds its declared initial value rather than the values of the parcelled
         * object.
         */
        override fun createFromParcel(parcel: Parcel): Game {
            parcel.readInt()
            return Game()
        }

        override fun newArray(size: Int): Array<Game?> = arrayOfNulls(size)
    }
}
