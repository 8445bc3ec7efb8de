/*
 * Holds one user's registration for a contest, read with Moshi under the JSON keys named in @Json.
 * Getters return each nullable field with an empty string, zero or WAITING in place of null.
 */
package obnovia.com.domain.entity.game.contest

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import obnovia.com.domain.entity.base.Mappable

@JsonClass(generateAdapter = true)
data class ContestRegistration(
        @Json(name = "id") internal val id: String? = null,
        @Json(name = "contestId") internal val contestId: String?,
        @Json(name = "birthdate") internal val dateOfBirth: String?,
        @Json(name = "email") internal val email: String?,
        @Json(name = "userId") internal val userId: String?,
        @Json(name = "state") internal val state: String? = "WAITING",
        @Json(name = "registrationTime") internal val registrationTime: Long?,
        @Json(name = "userLanguage") internal val userLanguage: String?
) : Mappable<ContestRegistration>() {

    companion object {
        const val ID = "id"
    }

    enum class State {
        PROCESSED,
        ADDED_REWARD_COUPON,
        WAITING,
        UNKNOWN_ERROR,
    }

    fun getId() = id ?: ""

    fun getContestId() = contestId ?: ""

    fun getDateOfBirth() = dateOfBirth ?: ""

    fun getEmail() = email ?: ""

    fun getUserId() = userId ?: ""

    /**
     * A missing registration time reads as 0L rather than failing.
     */
    fun getRegistrationTime() = registrationTime ?: 0L

    fun getUserLanguage() = userLanguage ?: ""

    /**
     * valueOf throws IllegalArgumentException when state holds any text other than the four State
     * names; null maps to WAITING.
     */
    fun getState() = State.valueOf(state ?: "WAITING")

    override fun toMap(): Map<*, *> {
        return toMap(this, ContestRegistration::class.java)
    }

}
