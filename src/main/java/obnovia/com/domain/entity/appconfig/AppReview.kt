/*
 * Holds a review window as nullable start and end numbers bound to same-named JSON keys.
 */
package obnovia.com.domain.entity.appconfig

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppReview (
    @Json(name = "startDate") val startDate: Long?,
    @Json(name = "endDate") val endDate: Long?)
