/*
 * Converts StashRewardCoupon to and from a JSON object with five keys. fromJson matches each key
 * against the options table, reads the value through a Long or String delegate, skips anything
 * unknown and builds the coupon after the closing brace. toJson writes all five keys in the same
 * order. originType is carried as the raw string, so no enum conversion happens here.
 */
package obnovia.com.domain.entity.stash

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StashRewardCouponJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StashRewardCoupon>() {

    /**
     * Indices 0 to 4 follow this list and must stay aligned with the when branches in fromJson;
     * any other name gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("createdOn", "discountCardId",
        "id", "originId", "originType")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "createdOn")

    /**
     * One String adapter reads and writes all four string fields, although it is requested under
     * the name discountCardId.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "discountCardId")

    /**
     * The capacity of 39 matches the length of the produced text.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("StashRewardCoupon").append(')')
    }

    override fun fromJson(reader: JsonReader): StashRewardCoupon {
        // All locals start null, so a key absent from the JSON yields a null property, and a
        // repeated key keeps its last value.
        var createdOn: Long? = null
        var discountCardId: String? = null
        var id: String? = null
        var originId: String? = null
        var originType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    createdOn = nullableLongAdapter.fromJson(reader)
                }
                1 -> {
                    discountCardId = nullableStringAdapter.fromJson(reader)
                }
                2 -> {
                    id = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    originId = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    originType = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Discards an unrecognised key and its entire value, nested structures
                    // included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace before the coupon is built.
        reader.endObject()
        return StashRewardCoupon(
            createdOn = createdOn,
            discountCardId = discountCardId,
            id = id,
            originId = originId,
            originType = originType
        )
    }

    override fun toJson(writer: JsonWriter, value_: StashRewardCoupon?) {
        // There is no null handling here; callers with nullable values need nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("createdOn")
        nullableLongAdapter.toJson(writer, value_.createdOn)
        writer.name("discountCardId")
        nullableStringAdapter.toJson(writer, value_.discountCardId)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("originId")
        nullableStringAdapter.toJson(writer, value_.originId)
        writer.name("originType")
        // The original string is written back, so an unknown origin type survives a round trip
        // even though getOriginType would throw on it.
        nullableStringAdapter.toJson(writer, value_.originType)
        writer.endObject()
    }
}
