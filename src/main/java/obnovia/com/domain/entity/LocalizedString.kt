/*
 * Holds one text in German, Italian and French, any of which may be null, and picks one by locale
 * code. Moshi generates its JSON adapter from the annotations. Creator and writeToParcel move the
 * three strings through an Android Parcel in the same fixed order.
 */
package obnovia.com.domain.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocalizedString constructor(
    @Json(name = "de") internal val de: String?,
    @Json(name = "it") internal val it: String?,
    @Json(name = "fr") internal val fr: String?
) : Parcelable {

    private val deOrEmpty: String get() = de.orEmpty()

    private val itOrEmpty: String get() = it.orEmpty()

    private val frOrEmpty: String get() = fr.orEmpty()

    /**
     * Any code other than "fr" or "it" falls back to German, so stringByLocale("en") returns de. A
     * missing translation yields "" rather than null.
     */
    fun stringByLocale(locale: String): String = when (locale) {
        FR -> frOrEmpty
        IT -> itOrEmpty
        else -> deOrEmpty
    }

    companion object {

        const val DE: String = "de"
        const val IT: String = "it"
        const val FR: String = "fr"

        @JvmField
        val CREATOR: Parcelable.Creator<LocalizedString> = Creator()
    }

    class Creator : Parcelable.Creator<LocalizedString> {
        override fun createFromParcel(parcel: Parcel): LocalizedString =
            LocalizedString(parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<LocalizedString?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    /**
     * Writes de, it, fr in the same order createFromParcel reads them, so reorder both together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(de)
        dest.writeString(it)
        dest.writeString(fr)
    }
}
