/*
 * Holds the minimum app build and OS values as nullable strings, mapped to same-named JSON keys.
 */
package obnovia.com.domain.entity.appconfig

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VersionConfig (
    @Json(name = "minAppBuild") val minAppBuild: String?,
    @Json(name = "minOS") val minOS: String?)
