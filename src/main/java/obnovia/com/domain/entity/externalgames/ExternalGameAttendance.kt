/*
 * Holds attendance details keyed by string and moves them through a Parcel by hand. The writer
 * puts the entry count, then each key followed by its details. The reader rebuilds a LinkedHashMap
 * from the same sequence, so entry order survives a round trip. Each details value writes itself,
 * and its parcelize creator reads it back.
 */
package obnovia.com.domain.entity.externalgames

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.util.LinkedHashMap

@JsonClass(generateAdapter = true)
data class ExternalGameAttendance(
    @Json(name = "lastAttendances")
    var lastAttendances: Map<String, ExternalGameAttendanceDetails> = emptyMap()
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count comes first so the reader knows how many key and value pairs to consume.
        dest.writeInt(lastAttendances.size)
        lastAttendances.forEach {
            dest.writeString(it.key)
            it.value.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExternalGameAttendance> =
            object : Parcelable.Creator<ExternalGameAttendance> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): ExternalGameAttendance {
                    val n = parcel.readInt()
                    // Keys are typed nullable because readString may return null. The map is cast
                    // to non-null keys without a check when it is returned.
                    val lastAttendances = LinkedHashMap<String?, ExternalGameAttendanceDetails>(n)
                    var index = 0
                    while (index < n) {
                        // The key is read before its details, following the writer's order. The
                        // parcelize-derived creator must match how details write themselves.
                        lastAttendances[parcel.readString()] =
                            parcelableCreator<ExternalGameAttendanceDetails>().createFromParcel(parcel)
                        index++
                    }
                    return ExternalGameAttendance(
                        lastAttendances as Map<String, ExternalGameAttendanceDetails>
                    )
                }

                override fun newArray(size: Int): Array<ExternalGameAttendance?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
