/*
 * ShopDiscount holds one discount entry that a Moshi-generated adapter builds from JSON, and it
 * can be passed between Android components as a Parcelable. Nullable text fields are read through
 * getters that return an empty string instead of null, and the image string is wrapped in an
 * Image. Two Timestamp fields decide whether the discount has been posted and whether it is still
 * valid. The parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package obnovia.com.domain.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.firebase.Timestamp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import obnovia.com.domain.entity.base.IdEntity

@JsonClass(generateAdapter = true)
data class ShopDiscount(
    @Json(name = "id") internal val rawId: Long?,
    @Json(name = "title") internal val title: String?,
    @Json(name = "discountText1") internal val discountText1: String?,
    @Json(name = "discountText2") internal val discountText2: String?,
    @Json(name = "image") internal val image: String?,
    @Json(name = "language") internal val language: String?,
    @Json(name = "regionalAction") internal val regionalAction: Boolean? = false,
    @Json(name = "sortOrder") internal val sortOrder: Int,
    @Json(name = "tobaccoWarnHintText") val tobaccoWarningText: String?,
    @Json(name = "tobaccoWarnHintColor") val tobaccoWarningColor: String?,
    @Json(name = "tobaccoWarnHintFrame") val tobaccoWarningBorderEnabled: Boolean?,
    var datePostedAt: Timestamp?,
    var dateExpireAt: Timestamp?
):IdEntity, Parcelable {

    /**
     * True only when an expiry time exists and is later than the current moment, so a null expiry
     * counts as not valid.
     */
    val isValid: Boolean
        get() = dateExpireAt != null && dateExpireAt!! > Timestamp.now()

    /**
     * True only when a posting time exists and is earlier than now, so a null posting time counts
     * as not posted.
     */
    val isPosted: Boolean
        get() = datePostedAt != null && datePostedAt!! < Timestamp.now()

    /**
     * When rawId is null, toString gives the text "null" rather than an empty string.
     */
    override val id: String
        get() = rawId.toString()

    fun getTitle(): String {
        return title ?: ""
    }

    fun getDiscountText1(): String {
        return discountText1 ?: ""
    }

    fun getDiscountText2(): String {
        return discountText2 ?: ""
    }

    /**
     * Returns null when no image string is present; otherwise wraps the string in an Image whose
     * first argument is null.
     */
    fun getImage(): Image? {
        return image?.let { Image(null, it) }
    }

    fun getLanguage(): String {
        return language ?: ""
    }


    fun getSortOrderIndex(): Int {
        return sortOrder
    }

    /**
     * Reads values in writeToParcel's order. For nullable values a leading 0 means null and the
     * value itself is skipped, so flags 1 then 1 give regionalAction true, while a single 0 gives
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readLong() },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
        parcel.readParcelable(ShopDiscount::class.java.classLoader),
        parcel.readParcelable(ShopDiscount::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes a presence flag of 1 and then the long, or a lone 0 for null, so the reader knows
        // whether a long follows.
        rawId?.let { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
        parcel.writeString(title)
        parcel.writeString(discountText1)
        parcel.writeString(discountText2)
        parcel.writeString(image)
        parcel.writeString(language)
        // Nullable booleans take two ints, a presence flag followed by 1 for true or 0 for false.
        regionalAction?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        parcel.writeInt(sortOrder)
        parcel.writeString(tobaccoWarningText)
        parcel.writeString(tobaccoWarningColor)
        tobaccoWarningBorderEnabled?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        parcel.writeParcelable(datePostedAt, flags)
        parcel.writeParcelable(dateExpireAt, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ShopDiscount> {
        override fun createFromParcel(parcel: Parcel): ShopDiscount {
            return ShopDiscount(parcel)
        }

        override fun newArray(size: Int): Array<ShopDiscount?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        const val DATE_POSTED_AT = "datePostedAt"
        const val DATE_EXPIRE_AT = "dateExpireAt"

        @JvmField
        val CREATOR: Parcelable.Creator<ShopDiscount> = Creator()
    }

}
