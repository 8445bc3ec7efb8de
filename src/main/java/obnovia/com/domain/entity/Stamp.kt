/*
 * Holds one stamp record with every field nullable and defaulted, and exposes getters that replace
 * a missing value with an empty string, 0L or WAITING; toMap hands itself and its class to
 * Mappable's toMap.
 */
package obnovia.com.domain.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import obnovia.com.domain.entity.base.Mappable

/**
 * StampJsonAdapter's mask constants encode the positions 0 to 6 of the defaulted parameters, so
 * adding, removing or moving parameters changes those constants.
 */
@JsonClass(generateAdapter = true)
data class Stamp(
    @Json(name = ID) internal val id: String? = null,
    @Json(name = "userId") internal val userId: String? = null,
    @Json(name = "discountCardId") internal val discountCardId: String? = null,
    @Json(name = "scannedCode") internal val scannedCode: String? = null,
    @Json(name = "timeStamp") internal val timestamp: Long? = null,
    @Json(name = "state") internal val state: String? = State.WAITING.name,
    @Json(name = "nfcCardNumber") internal val nfcCardNumber: String? = null,
) : Mappable<Stamp>() {

  /** Possible states of a stamp */
  enum class State {
    USER_NOT_FOUND,
    UNKNOWN_ERROR,
    DISCOUNT_CARD_NOT_FOUND,
    INVALID_CODE,
    CARD_FILLED_TODAY_ALREADY,
    ADDED,
    FULL_CARD,
    WAITING,
    INVALID_TIME
  }


  /**
   * These getters never return null, so callers cannot tell an absent value from an empty one.
   */
  fun getId() = id ?: ""
  fun getUserId() = userId ?: ""
  fun getDiscountCardId() = discountCardId ?: ""
  fun getScannedCode() = scannedCode ?: ""
  fun getTimestamp() = timestamp ?: 0L
  fun getNfcCardNumber() = nfcCardNumber ?: ""
  /**
   * A null state reads as WAITING, but any other string must equal a State constant's name
   * exactly, so a value such as added makes valueOf throw IllegalArgumentException.
   */
  fun getState():State = State.valueOf(state ?: State.WAITING.name)

  override fun toMap(): Map<*, *> {
    return this.toMap(this, Stamp::class.java)
  }


  companion object {
    const val ID = "id"
  }
}
