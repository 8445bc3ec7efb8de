/*
 * Holds a nullable status flag and nullable start and end numbers, each bound to the same-named
 * JSON key.
 */
package obnovia.com.domain.entity.appconfig

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Maintenance (
    @Json(name = "status") val status: Boolean?,
    @Json(name = "startDate") val startDate: Long?,
    @Json(name = "endDate") val endDate: Long?)
