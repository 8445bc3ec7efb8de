/*
 * Converts the top-level Stash object to and from JSON with Moshi. Each of the five keys has its
 * own nullable adapter, built once in the constructor. The three map adapters pass every entry's
 * value to whatever adapter Moshi resolves for the value class, so nested cards, modals and
 * coupons are decoded by their own adapters during the same read. fromJson collects values into
 * local variables and builds the Stash only after endObject. toJson mirrors that with a fixed key
 * order.
 */
package obnovia.com.domain.entity.stash

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class StashJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Stash>() {
    /**
     * Option indices 0 to 4 line up with the when branches in fromJson. Reordering one side
     * without the other would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "userId",
        "discountCards",
        "modals",
        "rewardCoupons",
        "lastGameAttendance"
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "userId")

    /**
     * Types.newParameterizedType produces the runtime type Map<String, StashDiscountCard>, which
     * Moshi's map adapter needs in order to read JSON object keys as strings and each value as a
     * discount card.
     */
    private val nullableMapOfStringStashDiscountCardAdapter: JsonAdapter<Map<String, StashDiscountCard>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                StashDiscountCard::class.java
            ),
            emptySet(),
            "discountCards"
        )

    private val nullableMapOfStringStashModalAdapter: JsonAdapter<Map<String, StashModal>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                StashModal::class.java
            ),
            emptySet(),
            "modals"
        )

    private val nullableMapOfStringStashRewardCouponAdapter: JsonAdapter<Map<String, StashRewardCoupon>?> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                StashRewardCoupon::class.java
            ),
            emptySet(),
            "rewardCoupons"
        )

    /**
     * Decoding the nested object is delegated to whatever adapter Moshi resolves for
     * StashLastGameAttendance. A JSON null here yields null.
     */
    private val nullableStashLastGameAttendanceAdapter: JsonAdapter<StashLastGameAttendance?> =
        moshi.adapter(
            StashLastGameAttendance::class.java,
            emptySet(),
            "lastGameAttendance"
        )

    /**
     * The capacity of 27 is the exact length of GeneratedJsonAdapter(Stash): 20 + 1 + 5 + 1
     * characters.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter").append('(').append("Stash").append(')')
    }

    override fun fromJson(reader: JsonReader): Stash {
        reader.beginObject()
        var rawUserId: String? = null
        var rawDiscountCards: Map<String, StashDiscountCard>? = null
        var rawModals: Map<String, StashModal>? = null
        var rawRewardCoupons: Map<String, StashRewardCoupon>? = null
        var rawLastGameAttendance: StashLastGameAttendance? = null
        while (reader.hasNext()) {
            // Unknown top-level keys fall to the -1 branch and are skipped along with their
            // values. A repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 -> rawUserId = nullableStringAdapter.fromJson(reader)
                1 -> rawDiscountCards = nullableMapOfStringStashDiscountCardAdapter.fromJson(reader)
                2 -> rawModals = nullableMapOfStringStashModalAdapter.fromJson(reader)
                3 -> rawRewardCoupons = nullableMapOfStringStashRewardCouponAdapter.fromJson(reader)
                4 -> rawLastGameAttendance = nullableStashLastGameAttendanceAdapter.fromJson(reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // The object is built only after every key has been read, so absent keys stay null here
        // and are replaced by defaults only when the getters are called.
        return Stash(
            userId = rawUserId,
            discountCards = rawDiscountCards,
            modals = rawModals,
            rewardCoupons = rawRewardCoupons,
            lastGameAttendance = rawLastGameAttendance,
        )
    }

    /**
     * A null Stash throws instead of producing JSON null, while null fields inside a non-null
     * Stash are written as explicit JSON nulls.
     */
    override fun toJson(writer: JsonWriter, value_: Stash?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        nullableStringAdapter.toJson(writer, value_.userId)
        writer.name("discountCards")
        nullableMapOfStringStashDiscountCardAdapter.toJson(writer, value_.discountCards)
        writer.name("modals")
        nullableMapOfStringStashModalAdapter.toJson(writer, value_.modals)
        writer.name("rewardCoupons")
        nullableMapOfStringStashRewardCouponAdapter.toJson(writer, value_.rewardCoupons)
        writer.name("lastGameAttendance")
        nullableStashLastGameAttendanceAdapter.toJson(writer, value_.lastGameAttendance)
        writer.endObject()
    }
}
