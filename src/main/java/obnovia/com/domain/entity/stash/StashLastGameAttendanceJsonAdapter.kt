/*
 * Converts StashLastGameAttendance to and from a JSON object whose keys differ from the property
 * names. fromJson walks the object key by key and stores each recognised value in a local through
 * a per-type Moshi delegate. It skips any other key and builds the data class once the object is
 * closed. toJson writes all five keys in a fixed order and hands null properties to the same
 * delegates.
 */
package obnovia.com.domain.entity.stash

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import obnovia.com.domain.entity.game.Game

class StashLastGameAttendanceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StashLastGameAttendance>() {

    /**
     * The order here must match the when branches in fromJson: selectName returns 0 for
     * "attendance" through 4 for "game", and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("attendance", "win", "coupon",
        "rewardCouponId", "game")

    /**
     * javaObjectType requests the boxed Long adapter so a JSON null is accepted; the string
     * argument only names the property for Moshi's error reporting.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "lastAttendanceEndOfDay")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "didWin")

    /**
     * This single String adapter serves both coupon fields, though it is requested under the first
     * field's name.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "couponOriginalId")

    private val nullableGameAdapter: JsonAdapter<Game?> = moshi.adapter(Game::class.java, emptySet(),
        "game")

    /**
     * 45 is only the builder's starting capacity, exactly the length of the produced text.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("StashLastGameAttendance").append(')')
    }

    override fun fromJson(reader: JsonReader): StashLastGameAttendance {
        // Every local starts as null, so an absent key leaves that property null; a key repeated
        // in the JSON keeps its last value.
        var lastAttendanceEndOfDay: Long? = null
        var didWin: Boolean? = null
        var couponOriginalId: String? = null
        var rewardCouponId: String? = null
        var game: Game? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    lastAttendanceEndOfDay = nullableLongAdapter.fromJson(reader)
                }
                1 -> {
                    didWin = nullableBooleanAdapter.fromJson(reader)
                }
                2 -> {
                    couponOriginalId = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    rewardCouponId = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    game = nullableGameAdapter.fromJson(reader)
                }
                -1 -> {
                    // Drops an unknown key together with its whole value, nested objects included,
                    // so extra fields do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace; the data class is built only after the entire object has
        // been read.
        reader.endObject()
        return StashLastGameAttendance(
            lastAttendanceEndOfDay = lastAttendanceEndOfDay,
            didWin = didWin,
            couponOriginalId = couponOriginalId,
            rewardCouponId = rewardCouponId,
            game = game
        )
    }

    override fun toJson(writer: JsonWriter, value_: StashLastGameAttendance?) {
        // The adapter does not accept null itself; a nullable value must go through nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("attendance")
        nullableLongAdapter.toJson(writer, value_.lastAttendanceEndOfDay)
        writer.name("win")
        nullableBooleanAdapter.toJson(writer, value_.didWin)
        writer.name("coupon")
        nullableStringAdapter.toJson(writer, value_.couponOriginalId)
        writer.name("rewardCouponId")
        nullableStringAdapter.toJson(writer, value_.rewardCouponId)
        writer.name("game")
        nullableGameAdapter.toJson(writer, value_.game)
        writer.endObject()
    }
}
