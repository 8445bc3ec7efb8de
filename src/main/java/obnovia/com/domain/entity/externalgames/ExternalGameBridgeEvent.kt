/*
 * Parses a JSON string into an event with an optional name and optional data, each left null when
 * its key is absent.
 */
package obnovia.com.domain.entity.externalgames

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

@JsonClass( generateAdapter = true )
data class ExternalGameBridgeEvent
(
   @Json( name = "eventName") val eventName : String? = null,
   @Json( name = "data") val data : ExternalGameBridgeEventData? = null
) {
   
   companion object {

      /**
       * Builds a fresh Moshi on every call; it returns null for the JSON literal null and throws
       * on malformed text or wrong value types.
       */
      fun fromString( json : String ) : ExternalGameBridgeEvent? {
         val moshi = Moshi.Builder().build()
         val jsonAdapter = moshi.adapter( ExternalGameBridgeEvent::class.java )
         return jsonAdapter.fromJson(json)
      }
   }
}
