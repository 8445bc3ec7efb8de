package obnovia.com.domain.entity.user

import com.squareup.moshi.Json

/**
 * Represents a deleted user.
 */
data class DeletedUser(
    @param:Json(name = "id")
    internal val id: String? = null,
    @param:Json(name = "deletedOn")
    internal val deletedOn: Long?
) {
    /** The unique identifier of the user, or an empty string if missing. */
    fun getId(): String = id ?: ""

    /** The timestamp when the user was deleted, or 0 if missing. */
    fun getDeletedOn(): Long = deletedOn ?: 0L
}
