/*
 * Holds an image's path and url as nullable strings that are read from JSON by name and passed
 * through an Android Parcel. The Parcel order is path then url in both writeToParcel and Creator,
 * so the two must change together.
 */
package obnovia.com.domain.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Image(@Json(name = "path") internal val path: String?,
                 @Json(name = "url") internal val url: String?)
    : Parcelable {

    fun getPath(): String = path ?: ""
    fun getUrl(): String = url ?: ""

    /**
     * Only url decides emptiness, so an image with a path but no url counts as empty.
     */
    fun isEmpty() = url.isNullOrEmpty()

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(path)
        dest.writeString(url)
    }

    class Creator : Parcelable.Creator<Image> {
        override fun createFromParcel(source: Parcel): Image =
                Image(source.readString(), source.readString())

        override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Image> = Creator()
    }
}
