/*
 * Holds a modal's personalisation item id and end date as read from JSON, with getters that turn a
 * missing id into an empty string and a missing date into 0.
 */
package obnovia.com.domain.entity.stash

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StashModal(
    @Json(name = "personalisationItemId")
    internal val personalizationItemId: String?,
    @Json(name = "enddate")
    internal val endDate: Long?
) {
    fun getPersonalizationItemId(): String {
        return personalizationItemId ?: ""
    }

    fun getEndDate(): Long {
        return endDate ?: 0
    }
}
