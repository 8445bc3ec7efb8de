/*
 * A logged app event with optional id, Cumulus number, coupon id and a timestamp in seconds. The
 * timestamp defaults to the current epoch seconds when the event is built. Getters replace null
 * with "", 0 or OPENED_APP, and toMap passes the event and its class to the inherited Mappable
 * toMap.
 */
package obnovia.com.domain.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import obnovia.com.domain.entity.base.Mappable

@JsonClass(generateAdapter = true)
data class LogEvent constructor(
    @Json(name = ID) internal val id: String? = null,
    @Json(name = "cumulus") internal val cumulusNumber: String? = null,
    @Json(name = "couponId") internal val couponId: String? = null,
    @Json(name = "timestamp") internal val timestamp: Long? = (System.currentTimeMillis() / 1000),
    @Json(name = "type") internal val type: String?
) : Mappable<LogEvent>() {

    fun getId(): String = id.orEmpty()

    fun getTimestamp(): Long = timestamp ?: 0L

    /**
     * A type string that names no constant makes valueOf throw IllegalArgumentException.
     */
    fun getType(): Type = Type.valueOf(type ?: "OPENED_APP")

    override fun toMap(): Map<*, *> = toMap(this, LogEvent::class.java)

    enum class Type {
        OPENED_APP,
        REDEEMED_COUPON,
        FIRST_ENTER_CUMULUS
    }

    companion object {
        const val ID = "id"
    }
}
