package obnovia.com.domain.entity.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import obnovia.com.domain.entity.base.Mappable

/**
 * The data class for a modal that was seen by the user.
 *
 * @property modalId unique identifier for the seen modal.
 * @property seenTimestamp the time at which the modal was seen, in seconds.
 */
@JsonClass(generateAdapter = true)
data class UserModal constructor(
    @Json(name = ID) internal val modalId: String? = null,
    @Json(name = "seenTimestamp") internal val seenTimestamp: Long? = System.currentTimeMillis() / 1000
) : Mappable<UserModal>() {

    /**
     * A missing id reads as an empty string and a missing timestamp as 0, so callers never see
     * null.
     */
    fun getModalId(): String {
        return modalId ?: ""
    }

    fun getSeenTimestamp(): Long {
        return seenTimestamp ?: 0L
    }

    override fun toMap(): Map<*, *> {
        return toMap(this, UserModal::class.java)
    }

    companion object {

        const val ID: String = "modalId"

    }

}
