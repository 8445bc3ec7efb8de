/*
 * Holds one attendance entry as a mutable data object that Moshi maps to JSON by the annotated
 * keys and that Android can pass between components as a Parcel.
 */
package obnovia.com.domain.entity.externalgames

import android.os.Parcelable
import com.google.firebase.Timestamp
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import obnovia.com.domain.entity.LocalizedImage

/**
 * Every parameter has a default, so JSON may omit any key; the adapter's mask path then fills in
 * that default.
 */
@Parcelize
@JsonClass( generateAdapter = true )
data class ExternalGameAttendanceDetails
(
    @Json( name = "attendedAt" )    var attendedAt : Timestamp? = null,
    @Json( name = "campaignId" )    var campaignId : String = "",
    @Json( name = "couponId" )      var couponId : String? = null,
    @Json( name = "couponImages" )  var couponImages : LocalizedImage? = null,
    @Json( name = "externalGameId" )var externalGameId : String = "",
    @Json( name = "rewardCouponId" )var rewardCouponId : String? = null,
    @Json( name = "win" )           var win : Boolean = false
) : Parcelable
