/*
 * Converts StashDiscountCard to and from a JSON object using Moshi. fromJson walks the object's
 * keys and matches each one to an index in the options table. It hands each value to one of three
 * nullable adapters that Moshi supplies once, at construction. toJson writes all five keys in a
 * fixed order and emits JSON null for absent values, so writing a decoded card normalizes missing
 * keys to explicit nulls.
 */
package obnovia.com.domain.entity.stash

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class StashDiscountCardJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StashDiscountCard>() {
    /**
     * The order here must match the when branches in fromJson: index 0 is filledOn and index 4 is
     * lastCreatedRewardCouponUUID.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "filledOn",
        "blockedUntil",
        "full",
        "stamps",
        "lastCreatedRewardCouponUUID"
    )

    /**
     * Shared by filledOn and blockedUntil. The boxed Long type lets a JSON null decode to null
     * instead of throwing.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "filledOn")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "full")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "lastCreatedRewardCouponUUID")

    /**
     * 39 is only the starting buffer size and equals the output length: 20 + 1 + 17 + 1 characters
     * for GeneratedJsonAdapter(StashDiscountCard).
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter").append('(').append("StashDiscountCard").append(')')
    }

    override fun fromJson(reader: JsonReader): StashDiscountCard {
        reader.beginObject()
        var rawFilledOn: Long? = null
        var rawBlockedUntil: Long? = null
        var rawFull: Int? = null
        var rawStamps: Int? = null
        var lastCreatedRewardCouponUUID: String? = null
        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one, because each branch
            // simply reassigns its variable.
            when (reader.selectName(options)) {
                0 -> rawFilledOn = nullableLongAdapter.fromJson(reader)
                1 -> rawBlockedUntil = nullableLongAdapter.fromJson(reader)
                2 -> rawFull = nullableIntAdapter.fromJson(reader)
                3 -> rawStamps = nullableIntAdapter.fromJson(reader)
                4 -> lastCreatedRewardCouponUUID = nullableStringAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // Any key that never appeared stays null. For example, {"full":3} yields a card with only
        // full set.
        return StashDiscountCard(
            filledOn = rawFilledOn,
            blockedUntil = rawBlockedUntil,
            full = rawFull,
            stamps = rawStamps,
            lastCreatedRewardCouponUUID = lastCreatedRewardCouponUUID,
        )
    }

    /**
     * A null card throws instead of writing JSON null, unless the adapter is wrapped with
     * nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: StashDiscountCard?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("filledOn")
        nullableLongAdapter.toJson(writer, value_.filledOn)
        writer.name("blockedUntil")
        nullableLongAdapter.toJson(writer, value_.blockedUntil)
        writer.name("full")
        nullableIntAdapter.toJson(writer, value_.full)
        writer.name("stamps")
        nullableIntAdapter.toJson(writer, value_.stamps)
        writer.name("lastCreatedRewardCouponUUID")
        nullableStringAdapter.toJson(writer, value_.lastCreatedRewardCouponUUID)
        writer.endObject()
    }
}
