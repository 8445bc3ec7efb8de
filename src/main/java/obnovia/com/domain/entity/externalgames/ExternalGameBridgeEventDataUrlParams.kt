/*
 * Moshi model of the nested urlParams object, holding optional lang and userId strings that
 * default to null.
 */
package obnovia.com.domain.entity.externalgames

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExternalGameBridgeEventDataUrlParams(
    @Json(name = "lang")
    val lang : String?= null,
    @Json(name = "userId")
    val userId : String?= null,
)
