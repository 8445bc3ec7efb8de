/*
 * Moshi model of a JSON object with one optional name key, defaulting to null.
 */
package obnovia.com.domain.entity.externalgames

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExternalGameBridgeEventDataIntegration(
    @Json(name="name")
    val name:String?=null
)
