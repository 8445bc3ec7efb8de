package obnovia.com.domain.entity.user

import com.squareup.moshi.Json

/**
 * Configuration for deleted users.
 */
data class DeletedUserConfig(
    @param:Json(name = "userBlockDurationInMinutes")
    internal val userBlockDurationInMinutes: Long?
) {
    /** Block duration in minutes, or 0 if missing. */
    fun getUserBlockDurationInMinutes(): Long = userBlockDurationInMinutes ?: 0L
}
