/*
 * Reads and writes NewFlag as a JSON object with the keys coupon, discountCard, contest and
 * wheelOfLuck, handing each value to a nullable Long adapter obtained from Moshi. fromJson matches
 * each name by its index in options, so the order of that list must stay in step with the when
 * branches. toJson always emits all four keys in a fixed order.
 */
package obnovia.com.domain.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class NewFlagJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NewFlag>() {
  /**
   * The position of each name here is its branch number in fromJson, so reordering this list
   * without changing the when would swap fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("coupon", "discountCard",
      "contest", "wheelOfLuck")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "lastCouponUpdate")

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("NewFlag").append(')') }

  /**
   * Fields absent from the input stay null. For example, {"coupon":5} yields a NewFlag with
   * lastCouponUpdate 5 and the rest null, which its getters then report as 0.
   */
  override fun fromJson(reader: JsonReader): NewFlag {
    var lastCouponUpdate: Long? = null
    var lastDiscountCardUpdate: Long? = null
    var lastContestUpdate: Long? = null
    var lastWheelUpdate: Long? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> lastCouponUpdate = nullableLongAdapter.fromJson(reader)

        1 -> lastDiscountCardUpdate = nullableLongAdapter.fromJson(reader)

        2 -> lastContestUpdate = nullableLongAdapter.fromJson(reader)

        3 -> lastWheelUpdate = nullableLongAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NewFlag(
        lastCouponUpdate = lastCouponUpdate,
        lastDiscountCardUpdate = lastDiscountCardUpdate,
        lastContestUpdate = lastContestUpdate,
        lastWheelUpdate = lastWheelUpdate
    )
  }

  override fun toJson(writer: JsonWriter, value_: NewFlag?) {
    if (value_ == null) {
      // A null NewFlag is rejected here instead of being written as a JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("coupon")
    nullableLongAdapter.toJson(writer, value_.lastCouponUpdate)
    writer.name("discountCard")
    nullableLongAdapter.toJson(writer, value_.lastDiscountCardUpdate)
    writer.name("contest")
    nullableLongAdapter.toJson(writer, value_.lastContestUpdate)
    writer.name("wheelOfLuck")
    nullableLongAdapter.toJson(writer, value_.lastWheelUpdate)
    writer.endObject()
  }
}
