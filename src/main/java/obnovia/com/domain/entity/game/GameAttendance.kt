/*
 * Holds one user's game attendance record, read from JSON through Moshi and passed between Android
 * components as a Parcelable. Nullable backing fields are exposed through getters that turn null
 * into an empty string, 0L or false, except the coupon ids and the game, which are returned as
 * they are. writeToParcel and the nested Creator must agree field by field and in the same order,
 * and each nullable number or flag is preceded by an int presence marker.
 */
package obnovia.com.domain.entity.game

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import obnovia.com.domain.entity.base.Mappable

@JsonClass(generateAdapter = true)
data class GameAttendance(
    @Json(name = "id") internal val id: String? = null,
    @Json(name = "attendance") internal val lastAttendanceEndOfDay: Long? = null,
    @Json(name = "userId") internal val userId: String?,
    @Json(name = "win") internal val didWin: Boolean? = null,
    @Json(name = "played") internal val hasAlreadyPlayed: Boolean? = null,
    @Json(name = "replay") internal var mayReplay: Boolean? = null,
    @Json(name = "coupon") internal val couponId: String? = null,
    @Json(name = "rewardCouponId") internal val rewardCouponId: String? = null,
    @Json(name = "state") internal val state: State = State.WAITING,
    @Json(name = "game") internal val game: Game? = null,
) : Parcelable, Mappable<GameAttendance>() {

    fun getId() = id.orEmpty()

    fun getLastAttendanceEndOfDay() = lastAttendanceEndOfDay ?: 0L

    fun getUserId() = userId.orEmpty()

    fun didWin() = didWin ?: false

    fun hasAlreadyPlayed() = hasAlreadyPlayed ?: false

    fun setMayReplay(value: Boolean) {
        mayReplay = value
    }

    fun mayReplay() = mayReplay ?: false

    fun getCouponId() = couponId

    fun getRewardCouponId() = rewardCouponId

    fun getState() = state

    fun getGame() = game

    enum class State {
        WON,
        LOST,
        PLAYED_TODAY_ALREADY,
        WAITING,
        NO_AVAILABLE_GAME
    }

    class Creator : Parcelable.Creator<GameAttendance> {
        /**
         * Reads the fields in exactly the order writeToParcel writes them. For each nullable Long
         * or Boolean, a leading 0 means null and anything else means the value follows, with
         * booleans stored as 1 or 0, so didWin = false arrives as marker 1 and then 0. State is
         * rebuilt by name with valueOf, so the parcel must hold a name from this enum.
         */
        override fun createFromParcel(parcel: Parcel) =
            GameAttendance(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                State.valueOf(parcel.readString()!!),
                parcel.readParcelable(GameAttendance::class.java.classLoader),
            )

        override fun newArray(size: Int): Array<GameAttendance?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GameAttendance> = Creator()
    }

    /**
     * Delegates to the inherited toMap helper and passes its own class.
     */
    override fun toMap() = toMap(this, GameAttendance::class.java)

    override fun describeContents() = 0

    /**
     * This write order is the contract that the Creator reads back. Adding, removing or reordering
     * a field means changing both in step.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            // Writes marker 0 for null, or 1 followed by the value. For example, 1700 is written
            // as the ints 1 and then the long 1700.
            lastAttendanceEndOfDay.let {
                when (it) {
                    null -> {
                        writeInt(0)
                    }

                    else -> {
                        writeInt(1)
                        writeLong(it)
                    }
                }
            }
            writeString(userId)
            didWin.let {
                when (it) {
                    null -> {
                        writeInt(0)
                    }

                    else -> {
                        writeInt(1)
                        writeInt(if (it) 1 else 0)
                    }
                }
            }
            hasAlreadyPlayed.let {
                when (it) {
                    null -> {
                        writeInt(0)
                    }

                    else -> {
                        writeInt(1)
                        writeInt(if (it) 1 else 0)
                    }
                }
            }
            mayReplay.let {
                when (it) {
                    null -> {
                        writeInt(0)
                    }

                    else -> {
                        writeInt(1)
                        writeInt(if (it) 1 else 0)
                    }
                }
            }
            writeString(couponId)
            writeString(rewardCouponId)
            // Stored as the enum name so that the Creator can rebuild it with State.valueOf.
            writeString(state.name)
            writeParcelable(game, flags)
        }
    }

}
