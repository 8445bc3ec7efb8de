/*
 * Carries one deep link request, its type, string arguments and optional user id, across Android
 * process or component boundaries as a Parcelable.
 */
package com.obnovia.utils.deeplinking

import android.os.Parcel
import android.os.Parcelable

data class DeepLinkEvent(
    val type: DeepLinkType,
    val arguments: Map<String, String>,
    val userId: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Fields are written in a fixed order (type name, argument count, key/value pairs, userId)
     * that createFromParcel reads back in the same order, so both must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeInt(arguments.size)
        arguments.forEach { (key, value) ->
            dest.writeString(key)
            dest.writeString(value)
        }
        dest.writeString(userId)
    }

    companion object CREATOR : Parcelable.Creator<DeepLinkEvent> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): DeepLinkEvent {
            // valueOf throws if the stored name no longer matches a DeepLinkType constant.
            val type = DeepLinkType.valueOf(parcel.readString()!!)
            val size = parcel.readInt()
            val arguments = LinkedHashMap<String?, String?>(size)
            repeat(size) {
                arguments[parcel.readString()] = parcel.readString()
            }
            val userId = parcel.readString()
            // The unchecked cast lets keys and values read as null pass into a non-null map type
            // unnoticed.
            return DeepLinkEvent(type, arguments as Map<String, String>, userId)
        }

        override fun newArray(size: Int): Array<DeepLinkEvent?> {
            return arrayOfNulls(size)
        }
    }
}
