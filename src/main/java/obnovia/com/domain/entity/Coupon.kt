/*
 * Coupon is a coupon record that Moshi reads from JSON, plus a few app-side fields and a
 * hand-written Parcelable implementation. The JSON properties are all nullable, and the public
 * getters turn missing values into zero, false or empty defaults. Prices arrive as strings and are
 * parsed to BigDecimal only when read. setExpirationDateFromMsTimestamp fills the mutable
 * dateExpiration from a millisecond time plus the coupon timer. writeToParcel and
 * Creator.createFromParcel must handle the same fields in exactly the same order, since the parcel
 * holds no field names.
 */
package obnovia.com.domain.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal
import obnovia.com.domain.entity.base.ProductRangeEntity
import timber.log.Timber

@JsonClass(generateAdapter = true)
data class Coupon(
    @Json(name = "utcStart") internal val dateUtcStart: Long?,
    @Json(name = "utcEnd") internal val dateUtcEnd: Long?,
    @Json(name = "dateCreation") internal val dateCreation: Long?,
    @Json(name = "dateLastUpdate") internal val dateLastUpdate: Long?,
    @Json(name = "availableLocations") internal val availableLocations: LocalizedString?,
    @Json(name = "upperSubtitle") internal val upperSubtitle: LocalizedString?,
    @Json(name = "lowerSubtitle") internal val lowerSubtitle: LocalizedString?,
    @Json(name = "originalPrice") internal val originalPrice: String?,
    @Json(name = "discountedPrice") internal val discountedPrice: String?,
    @Json(name = "ean") internal val ean: String?,
    @Json(name = "expired") internal val isExpired: Boolean?,
    @Json(name = "isFrozen") internal val isFrozen: Boolean?,
    @Json(name = "isIQOS") internal val isIqos: Boolean?,
    @Json(name = "isOver18Coupon") internal val isOver18Coupon: Boolean?,
    @Json(name = "isRewardCoupon") internal val isRewardCoupon: Boolean?,
    @Json(name = "published") internal val isPublished: Boolean?,
    @Json(name = "publishedNew") internal val isPublishedNew: Boolean?,
    @Json(name = "reusable") internal val isReusable: Boolean?,
    @Json(name = "timer") internal val timer: Int?,
    @Json(name = "selectedLocations") internal val selectedLocations: List<String>?,
    @Json(name = "importance") internal val importance: Int?,
    @Json(name = "dynamicLink") internal val dynamicLink: LocalizedString?,
    @Json(name = "dateValidityStart") override val dateValidityStart: Long,
    @Json(name = "dateValidityEnd") override val dateValidityEnd: Long,
    @Json(name = "localizedImages") internal override val rawLocalizedImage: LocalizedImage?,
    @Json(name = "unlocalizedImage") internal override val rawUnlocalizedImage: Image?,
    @Json(name = "id") internal override val rawId: String?,
    @Json(name = "title") internal override val rawTitle: LocalizedString?,
    @Json(name = "disclaimer") internal override val rawDisclaimer: LocalizedString?,
    @Json(name = "productRange") internal override val rawProductRange: LocalizedString?,
    @Transient var isActivated: Boolean = false,
    @Transient var dateExpiration: Long = 0L,
    @Transient var shopLocations: List<ShopLocation>? = null,
    @Transient override var originalId: String? = rawId
) : ProductRangeEntity(), Parcelable {

    // non nullable getters
    fun getDateUtcStart(): Long = dateUtcStart ?: 0L

    fun getDateUtcEnd(): Long = dateUtcEnd ?: 0L

    fun getDateCreation(): Long = dateCreation ?: 0L

    fun getDateLastUpdate(): Long = dateLastUpdate ?: 0L

    // A missing value becomes a LocalizedString built from three empty strings, created anew on
    // each call, so callers never need a null check.
    fun getAvailableLocations(): LocalizedString = availableLocations ?: LocalizedString("", "", "")

    fun getUpperSubtitle(): LocalizedString = upperSubtitle ?: LocalizedString("", "", "")

    fun getLowerSubtitle(): LocalizedString = lowerSubtitle ?: LocalizedString("", "", "")

    fun getEan(): String = ean.orEmpty()

    // This and the other Boolean getters treat an absent JSON flag as false, so absent and
    // explicitly false cannot be told apart through them.
    fun isExpired(): Boolean = isExpired ?: false

    fun isFrozen(): Boolean = isFrozen ?: false

    fun isIqos(): Boolean = isIqos ?: false

    fun isOver18Coupon(): Boolean = isOver18Coupon ?: false

    fun isRewardCoupon(): Boolean = isRewardCoupon ?: false

    fun isPublished(): Boolean = isPublished ?: false

    fun isPublishedNew(): Boolean = isPublishedNew ?: false

    fun isReusable(): Boolean = isReusable ?: false

    fun getSelectedLocations(): List<String> = selectedLocations ?: emptyList()

    fun getImportance(): Int = importance ?: 0

    // A null price gives 0. A string BigDecimal cannot parse, such as "1,50", throws
    // NumberFormatException, which is logged and also gives 0. For example, "12.50" becomes 12.50,
    // so a result of zero can mean missing, malformed or truly free.
    fun getOriginalPrice(): BigDecimal =
        try {
            originalPrice?.toBigDecimal() ?: BigDecimal(0)
        } catch (e: NumberFormatException) {
            Timber.e(e)
            BigDecimal(0)
        }

    // Follows the same parsing rules as getOriginalPrice: null or unparsable strings give zero,
    // and parse failures are logged through Timber.
    fun getDiscountedPrice(): BigDecimal =
        try {
            discountedPrice?.toBigDecimal() ?: BigDecimal(0)
        } catch (e: NumberFormatException) {
            Timber.e(e)
            BigDecimal(0)
        }

    // For a reusable coupon the timer is hidden even when present. For example, isReusable true
    // with timer 15 returns null, so setExpirationDateFromMsTimestamp adds nothing for it.
    fun getTimer(): Int? =
        if (isReusable()) {
            null
        } else {
            timer
        }

    // Returns false when shopLocations is null or empty; the comparison with true turns the
    // nullable result of any into a plain Boolean.
    fun hasObnoviaLocations(): Boolean {
        return shopLocations?.any { it.businessId == ShopLocation.OBNOVIA_BUSINESS_ID } == true
    }

    // Follows the same rules as hasObnoviaLocations, but matches the MIO business id.
    fun hasMioLocations(): Boolean {
        return shopLocations?.any { it.businessId == ShopLocation.MIO_BUSINESS_ID } == true
    }

    // The timer is given in minutes, the expiration date is stored in seconds
    fun setExpirationDateFromMsTimestamp(milliseconds: Long) {
        // Integer division drops the milliseconds. For example, 1700000000123 ms gives 1700000000
        // s, and a timer of 15 adds 900, so dateExpiration becomes 1700000900. A reusable coupon
        // or a missing timer leaves the expiration at the start second.
        val timestampSec = milliseconds / 1000
        dateExpiration = timestampSec + (getTimer() ?: 0) * 60
    }

    // Returns 0 because the parcel contains no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Each nullable non-string value is written as a presence int (0 for null, 1 for set) followed
    // by the value. Creator reads back in this exact sequence, so adding, removing or reordering a
    // field here must be mirrored there, or every later read is shifted.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (dateUtcStart == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(dateUtcStart)
        }
        if (dateUtcEnd == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(dateUtcEnd)
        }
        if (dateCreation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(dateCreation)
        }
        if (dateLastUpdate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(dateLastUpdate)
        }
        if (availableLocations == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            availableLocations.writeToParcel(dest, flags)
        }
        if (upperSubtitle == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            upperSubtitle.writeToParcel(dest, flags)
        }
        if (lowerSubtitle == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            lowerSubtitle.writeToParcel(dest, flags)
        }
        // Parcel.writeString encodes null by itself, so these strings need no separate presence
        // flag.
        dest.writeString(originalPrice)
        dest.writeString(discountedPrice)
        dest.writeString(ean)
        if (isExpired == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A nullable Boolean takes two ints: the presence flag, then 1 for true or 0 for
            // false.
            dest.writeInt(if (isExpired) 1 else 0)
        }
        if (isFrozen == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isFrozen) 1 else 0)
        }
        if (isIqos == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isIqos) 1 else 0)
        }
        if (isOver18Coupon == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isOver18Coupon) 1 else 0)
        }
        if (isRewardCoupon == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isRewardCoupon) 1 else 0)
        }
        if (isPublished == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isPublished) 1 else 0)
        }
        if (isPublishedNew == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isPublishedNew) 1 else 0)
        }
        if (isReusable == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isReusable) 1 else 0)
        }
        if (timer == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(timer)
        }
        // writeStringList records a null list itself, and createStringArrayList on the reading
        // side returns null for it.
        dest.writeStringList(selectedLocations)
        if (importance == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(importance)
        }
        if (dynamicLink == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dynamicLink.writeToParcel(dest, flags)
        }
        dest.writeLong(dateValidityStart)
        dest.writeLong(dateValidityEnd)
        // This block and the id, title, disclaimer and productRange writes below use the inherited
        // accessors, not the raw properties. Whatever those accessors return is what Creator
        // passes back as the raw constructor arguments.
        if (localizedImage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            localizedImage.writeToParcel(dest, flags)
        }
        if (unlocalizedImage == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            unlocalizedImage.writeToParcel(dest, flags)
        }
        dest.writeString(id)
        if (title == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            title.writeToParcel(dest, flags)
        }
        if (disclaimer == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            disclaimer.writeToParcel(dest, flags)
        }
        if (productRange == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            productRange.writeToParcel(dest, flags)
        }
        // The transient fields are excluded from JSON but are parceled, so activation and
        // expiration state survive being passed through a Parcel; isActivated is non-null and
        // needs no flag.
        dest.writeInt(if (isActivated) 1 else 0)
        dest.writeLong(dateExpiration)
        // A local copy lets the mutable property be smart-cast to non-null for the loop.
        val locations = shopLocations
        if (locations == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count is written before the elements so the reader knows how many ShopLocation
            // records to pull.
            dest.writeInt(locations.size)
            for (location in locations) {
                location.writeToParcel(dest, flags)
            }
        }
        // Written last and restored separately, so originalId can differ from id after a round
        // trip.
        dest.writeString(originalId)
    }

    // Each read consumes the same ints, longs and strings that writeToParcel produced, in the same
    // order.
    class Creator : Parcelable.Creator<Coupon> {
        override fun createFromParcel(source: Parcel): Coupon {
            // The presence flag is read first; only a nonzero flag consumes the following long.
            val dateUtcStart = if (source.readInt() == 0) null else source.readLong()
            val dateUtcEnd = if (source.readInt() == 0) null else source.readLong()
            val dateCreation = if (source.readInt() == 0) null else source.readLong()
            val dateLastUpdate = if (source.readInt() == 0) null else source.readLong()
            val availableLocations =
                if (source.readInt() == 0) null else LocalizedString.CREATOR.createFromParcel(source)
            val upperSubtitle =
                if (source.readInt() == 0) null else LocalizedString.CREATOR.createFromParcel(source)
            val lowerSubtitle =
                if (source.readInt() == 0) null else LocalizedString.CREATOR.createFromParcel(source)
            val originalPrice = source.readString()
            val discountedPrice = source.readString()
            val ean = source.readString()
            // After a nonzero presence flag, any nonzero second int reads as true.
            val isExpired = if (source.readInt() == 0) null else source.readInt() != 0
            val isFrozen = if (source.readInt() == 0) null else source.readInt() != 0
            val isIqos = if (source.readInt() == 0) null else source.readInt() != 0
            val isOver18Coupon = if (source.readInt() == 0) null else source.readInt() != 0
            val isRewardCoupon = if (source.readInt() == 0) null else source.readInt() != 0
            val isPublished = if (source.readInt() == 0) null else source.readInt() != 0
            val isPublishedNew = if (source.readInt() == 0) null else source.readInt() != 0
            val isReusable = if (source.readInt() == 0) null else source.readInt() != 0
            val timer = if (source.readInt() == 0) null else source.readInt()
            val selectedLocations = source.createStringArrayList()
            val importance = if (source.readInt() == 0) null else source.readInt()
            val dynamicLink =
                if (source.readInt() == 0) null else LocalizedString.CREATOR.createFromParcel(source)
            val dateValidityStart = source.readLong()
            val dateValidityEnd = source.readLong()
            val localizedImage =
                if (source.readInt() == 0) null else LocalizedImage.CREATOR.createFromParcel(source)
            val unlocalizedImage =
                if (source.readInt() == 0) null else Image.CREATOR.createFromParcel(source)
            val id = source.readString()
            val title =
                if (source.readInt() == 0) null else LocalizedString.CREATOR.createFromParcel(source)
            val disclaimer =
                if (source.readInt() == 0) null else LocalizedString.CREATOR.createFromParcel(source)
            val productRange =
                if (source.readInt() == 0) null else LocalizedString.CREATOR.createFromParcel(source)
            val isActivated = source.readInt() != 0
            val dateExpiration = source.readLong()
            val shopLocations = if (source.readInt() == 0) {
                null
            } else {
                val locationsSize = source.readInt()
                // List(size) runs the initializer for indices 0 to size minus 1 in order, so the
                // locations are read back sequentially in their written order.
                List(locationsSize) {
                    ShopLocation.CREATOR.createFromParcel(source)
                }
            }
            val originalId = source.readString()
            // Arguments are positional and must follow the constructor's declaration order.
            // originalId is passed explicitly, so the default of rawId does not apply here.
            return Coupon(
                dateUtcStart,
                dateUtcEnd,
                dateCreation,
                dateLastUpdate,
                availableLocations,
                upperSubtitle,
                lowerSubtitle,
                originalPrice,
                discountedPrice,
                ean,
                isExpired,
                isFrozen,
                isIqos,
                isOver18Coupon,
                isRewardCoupon,
                isPublished,
                isPublishedNew,
                isReusable,
                timer,
                selectedLocations,
                importance,
                dynamicLink,
                dateValidityStart,
                dateValidityEnd,
                localizedImage,
                unlocalizedImage,
                id,
                title,
                disclaimer,
                productRange,
                isActivated,
                dateExpiration,
                shopLocations,
                originalId
            )
        }

        /**
         * Returns an array of nulls, as Parcelable.Creator requires for typed array creation.
         */
        override fun newArray(size: Int) = arrayOfNulls<Coupon>(size)
    }

    companion object {
        @JvmField
        val CREATOR = Coupon.Creator()

        const val DATE_LAST_UPDATE = "dateLastUpdate"
        const val DATE_VALIDITY_START = "dateValidityStart"
        const val EXPIRED = "expired"
        const val ID = "id"
        const val IMPORTANCE = "importance"
        const val PUBLISHED_NEW = "publishedNew"
    }
}
