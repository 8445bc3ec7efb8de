/*
 * Stamp card entity whose nullable constructor values become non-null properties when the card is
 * built, while the stash values (stamps collected and the reward coupon ids) stay mutable. isFull
 * compares the collected stamps with the required count. copy rebuilds the card through the full
 * constructor and carries alreadyUsed over by hand. Parcelling writes the card as one JSON string
 * followed by four stash values, and CREATOR reads them back in the same order.
 */
package obnovia.com.domain.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import obnovia.com.domain.entity.base.ProductRangeEntity

/**
 * A stamp card. The JSON fields are read by DiscountCardJsonAdapter; absent values read as false,
 * 0 or empty texts. stampsCollected, rewardCouponId and lastCreatedRewardCouponUUID come from the
 * user's stash, not from the card document.
 */
@JsonClass(generateAdapter = true)
class DiscountCard(
    internal val dateUtcStart: Long?,
    internal val dateUtcEnd: Long?,
    internal val dateLastUpdate: Long?,
    internal val dateCreation: Long?,
    overviewTitle: LocalizedString?,
    discountNotice: LocalizedString?,
    isExpired: Boolean?,
    isFrozen: Boolean?,
    hasCoupon: Boolean?,
    isPublished: Boolean?,
    isMultiFill: Boolean?,
    isPublishedNew: Boolean?,
    stampsRequired: Int?,
    internal val couponTitle: String?,
    internal val qrCodeValueOne: String?,
    internal val qrCodeValueTwo: String?,
    internal val rewardCoupon: String?,
    isOver18DiscountCard: Boolean?,
    override val dateValidityStart: Long,
    override val dateValidityEnd: Long,
    localizedImage: LocalizedImage?,
    unlocalizedImage: Image?,
    id: String?,
    title: LocalizedString?,
    disclaimer: LocalizedString?,
    productRange: LocalizedString?,
    var stampsCollected: Int = 0,
    var rewardCouponId: String? = null,
    var lastCreatedRewardCouponUUID: String? = null,
    override var originalId: String? = id
) : ProductRangeEntity(), Parcelable {

    /**
     * Kept exactly as received, nulls included, so copy can hand them back to the constructor
     * unchanged.
     */
    override val rawLocalizedImage = localizedImage
    override val rawUnlocalizedImage = unlocalizedImage
    override val rawId = id
    override val rawTitle = title
    override val rawDisclaimer = disclaimer
    override val rawProductRange = productRange

    /**
     * A card without an overview title gets an empty LocalizedString instead of null.
     */
    val overviewTitle: LocalizedString = overviewTitle ?: LocalizedString("", "", "")
    val discountNotice: LocalizedString = discountNotice ?: LocalizedString("", "", "")
    val isExpired: Boolean = isExpired ?: false
    val isFrozen: Boolean = isFrozen ?: false
    val hasCoupon: Boolean = hasCoupon ?: false
    val isPublished: Boolean = isPublished ?: false
    val isMultiFill: Boolean = isMultiFill ?: false
    val isPublishedNew: Boolean = isPublishedNew ?: false
    /**
     * 0 when absent, so a card with 0 stamps collected is already full (0 >= 0).
     */
    val stampsRequired: Int = stampsRequired ?: 0
    val isOver18DiscountCard: Boolean = isOver18DiscountCard ?: false

    /**
     * Example: with 5 required, 3 collected is not full; 5 is full, and so is 6, because a count
     * above the requirement still passes.
     */
    val isFull: Boolean
        get() = stampsCollected >= stampsRequired

    /**
     * Only the id and the stash values can change. Every other field, including originalId, comes
     * from this card, so a copy given a new id "x" still points back to the same originalId. The
     * already normalised values pass through the constructor's null defaults unchanged.
     * alreadyUsed is not a constructor parameter, so it is set on the result afterwards.
     */
    fun copy(
        id: String? = this.rawId,
        stampsCollected: Int = this.stampsCollected,
        rewardCouponId: String? = this.rewardCouponId,
        lastCreatedRewardCouponUUID: String? = this.lastCreatedRewardCouponUUID
    ) = DiscountCard(
        dateUtcStart, dateUtcEnd, dateLastUpdate, dateCreation, overviewTitle, discountNotice, isExpired,
        isFrozen, hasCoupon, isPublished, isMultiFill, isPublishedNew, stampsRequired, couponTitle,
        qrCodeValueOne, qrCodeValueTwo, rewardCoupon, isOver18DiscountCard, dateValidityStart, dateValidityEnd,
        rawLocalizedImage, rawUnlocalizedImage, id, rawTitle, rawDisclaimer, rawProductRange,
        stampsCollected, rewardCouponId, lastCreatedRewardCouponUUID, originalId
    ).also { it.alreadyUsed = alreadyUsed }

    override fun describeContents() = 0

    // The card's own fields travel as the JSON its adapter writes; the stash values follow it.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The four values written after the JSON must be read back in exactly this order.
        dest.writeString(jsonAdapter.toJson(this))
        dest.writeInt(stampsCollected)
        dest.writeString(rewardCouponId)
        dest.writeString(lastCreatedRewardCouponUUID)
        dest.writeString(originalId)
    }

    companion object {
        /**
         * Built on first parcel use with a plain Moshi instance and shared by writing and reading.
         */
        private val jsonAdapter by lazy { DiscountCardJsonAdapter(Moshi.Builder().build()) }

        @JvmField
        val CREATOR = object : Parcelable.Creator<DiscountCard> {
            // A null string, or JSON that parses to null, throws NullPointerException through the
            // !! operator.
            override fun createFromParcel(source: Parcel): DiscountCard = jsonAdapter.fromJson(source.readString()!!)!!.apply {
                // These reads follow the JSON string in the order writeToParcel wrote them, and
                // they overwrite whatever the adapter set for the same properties.
                stampsCollected = source.readInt()
                rewardCouponId = source.readString()
                lastCreatedRewardCouponUUID = source.readString()
                originalId = source.readString()
            }

            override fun newArray(size: Int) = arrayOfNulls<DiscountCard>(size)
        }
    }
}
