/*
 * Holds up to three Images keyed by the language codes de, it and fr, picks one for a locale
 * string, and passes them through a Parcel. A missing image reads as a fresh Image with empty path
 * and url, so imageByLocale never returns null. In the Parcel each image is preceded by an int
 * flag, 0 for absent and 1 for present. Creator reads the flags and images back in the fixed order
 * de, it, fr.
 */
package obnovia.com.domain.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocalizedImage(@Json(name = "de") internal val de: Image? = null,
                          @Json(name = "it") internal val it: Image? = null,
                          @Json(name = "fr") internal val fr: Image? = null)
    : Parcelable {

    private val deOrDefault: Image get() = de ?: Image("", "")
    private val itOrDefault: Image get() = it ?: Image("", "")
    private val frOrDefault: Image get() = fr ?: Image("", "")

    /**
     * Any locale other than exactly "fr" or "it" falls back to the de image, so "en", "" and "FR"
     * all return it.
     */
    fun imageByLocale(locale: String): Image =
            when(locale) {
            "fr" -> frOrDefault
            "it" -> itOrDefault
            else -> deOrDefault
        }

    // True as soon as one of the present images has no url.
    fun isNotFullyConfigured() = (this.de?.isEmpty() ?: false)
            || (this.it?.isEmpty() ?: false)
            || (this.fr?.isEmpty() ?: false)

    override fun describeContents() = 0

    /**
     * Example: with de present, it null and fr present, this writes 1, de's path and url, then 0,
     * then 1, fr's path and url.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (de == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            de.writeToParcel(dest, flags)
        }
        if (it == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        }
        if (fr == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            fr.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<LocalizedImage> {
        /**
         * Kotlin evaluates arguments left to right, so the three reads consume the flags in the
         * same de, it, fr order that writeToParcel wrote them.
         */
        override fun createFromParcel(source: Parcel): LocalizedImage =
                LocalizedImage(if (source.readInt() == 0) {
                    null
                } else {
                    Image.CREATOR.createFromParcel(source)
                },
                        if (source.readInt() == 0) {
                            null
                        } else {
                            Image.CREATOR.createFromParcel(source)
                        },
                        if (source.readInt() == 0) {
                            null
                        } else {
                            Image.CREATOR.createFromParcel(source)
                        })

        override fun newArray(size: Int): Array<LocalizedImage?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalizedImage> = Creator()
    }
}
