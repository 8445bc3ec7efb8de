/*
 * Moshi model of a JSON object with seven optional keys, two of them nested objects; each property
 * is nullable and defaults to null, so any key may be absent or null.
 */
package obnovia.com.domain.entity.externalgames

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExternalGameBridgeEventData(
    @Json(name = "urlParams")
    val urlParams : ExternalGameBridgeEventDataUrlParams?= null,
    @Json(name = "outcomeTitle")
    val outcomeTitle : String?= null,
    @Json(name = "outcomeText")
    val outcomeText : String?= null,
    @Json(name = "outcomeId")
    val outcomeId : String?= null,
    @Json(name = "integration")
    val integration : ExternalGameBridgeEventDataIntegration?= null,
    @Json(name = "campaignId")
    val campaignId : String?= null,
    @Json(name = "campaignType")
    val campaignType : String?= null,
)
