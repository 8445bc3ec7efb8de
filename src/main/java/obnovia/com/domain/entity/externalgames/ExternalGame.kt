/*
 * Describes an external game read from JSON by Moshi. It has a localized campaign id and name, a
 * base URL, optional banner images and timestamps. The publishedFrom and publishedTo timestamps
 * feed the inherited validity window, and the de campaign id serves as the id. Parcelable is
 * written by hand, so writeToParcel and createFromParcel must keep the same field order and the
 * same presence flag. Neither gameId nor the inherited alreadyUsed flag is parceled.
 */
package obnovia.com.domain.entity.externalgames

import android.os.Parcel
import android.os.Parcelable

import com.google.firebase.Timestamp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import obnovia.com.domain.entity.LocalizedImage
import obnovia.com.domain.entity.LocalizedString
import obnovia.com.domain.entity.base.ValidityEntity

@JsonClass(generateAdapter = true)
data class ExternalGame(
    @Json(name = "bannerImages")
    var bannerImages: LocalizedImage? = null,
    @Json(name = "baseUrl")
    var baseUrl: String? = null,
    @Json(name = "campaignId")
    var campaignId: LocalizedString = LocalizedString("", "", ""),
    @Json(name = "name")
    var name: LocalizedString = LocalizedString("", "", ""),
    @Json(name = "publishedFrom")
    var publishedFrom: Timestamp? = null,
    @Json(name = "publishedTo")
    var publishedTo: Timestamp? = null,
    @Json(name = "updatedAt")
    var updatedAt: Timestamp? = null
) : ValidityEntity(), Parcelable {

    /**
     * Declared in the body, so it is outside the data class equals, copy and toString. It is also
     * not parceled, so it comes back empty after unparceling.
     */
    var gameId: String = ""

    /**
     * Returns true when the de, fr and it campaign ids are all equal, including when all three are
     * null.
     */
    fun isBasicGame(): Boolean {
        return campaignId.de == campaignId.fr &&
                campaignId.de == campaignId.it
    }

    override val dateValidityStart: Long
        get() = publishedFrom?.seconds ?: 0L

    /**
     * A missing publishedTo gives 0, so isValid is false for such a game.
     */
    override val dateValidityEnd: Long
        get() = publishedTo?.seconds ?: 0L

    override val id: String
        get() = campaignId.de ?: ""

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 0 or 1 flag comes before the banner images so the reader knows whether an image
        // follows.
        if (bannerImages == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            bannerImages?.writeToParcel(dest, flags)
        }
        dest.writeString(baseUrl)
        campaignId.writeToParcel(dest, flags)
        name.writeToParcel(dest, flags)
        // Timestamps go in as nullable parcelables after the strings. createFromParcel reads them
        // back in this exact order.
        dest.writeParcelable(publishedFrom, flags)
        dest.writeParcelable(publishedTo, flags)
        dest.writeParcelable(updatedAt, flags)
    }

    companion object {
        /**
         * These constants match the JSON names of the timestamp fields.
         */
        const val PUBLISHED_FROM = "publishedFrom"
        const val PUBLISHED_TO = "publishedTo"
        const val UPDATED_AT = "updatedAt"

        @JvmField
        val CREATOR: Parcelable.Creator<ExternalGame> = object : Parcelable.Creator<ExternalGame> {

            override fun createFromParcel(parcel: Parcel): ExternalGame {
                // The presence flag is read first, mirroring the writer.
                val bannerImages = parcel.readInt().let { has ->
                    if (has == 0) {
                        null
                    } else {
                        LocalizedImage.CREATOR.createFromParcel(parcel)
                    }
                }
                // Kotlin evaluates the named arguments in the order written here, which matches
                // the write order in writeToParcel.
                return ExternalGame(
                    bannerImages = bannerImages,
                    baseUrl = parcel.readString(),
                    campaignId = LocalizedString.CREATOR.createFromParcel(parcel),
                    name = LocalizedString.CREATOR.createFromParcel(parcel),
                    publishedFrom = parcel.readParcelable(ExternalGame::class.java.classLoader),
                    publishedTo = parcel.readParcelable(ExternalGame::class.java.classLoader),
                    updatedAt = parcel.readParcelable(ExternalGame::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<ExternalGame?> = arrayOfNulls(size)

        }
    }
}
