/*
 * Reads and writes ExternalGameAttendanceDetails as a JSON object with seven keys, handing each
 * value to an adapter taken from the Moshi instance once, at construction. fromJson walks the
 * object's names, keeps each known value in a local and clears that key's bit in a mask, skipping
 * unknown keys. When all seven keys were present it calls the primary constructor directly;
 * otherwise it calls Kotlin's default-argument constructor through reflection, so missing keys
 * take the class defaults. toJson writes every property in a fixed order.
 */
package obnovia.com.domain.entity.externalgames

import com.google.firebase.Timestamp
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import obnovia.com.domain.entity.LocalizedImage

class ExternalGameAttendanceDetailsJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ExternalGameAttendanceDetails>() {

    /**
     * selectName returns the index in this list, so each index picks a branch in fromJson and the
     * mask bit 1 shl index; the order must match both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("attendedAt", "campaignId",
        "couponId", "couponImages", "externalGameId", "rewardCouponId", "win")

    private val nullableTimestampAdapter: JsonAdapter<Timestamp?> = moshi.adapter(Timestamp::class.java, emptySet(), "attendedAt")

    /**
     * Shared by campaignId and externalGameId; fromJson turns a null result into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "campaignId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "couponId")

    private val nullableLocalizedImageAdapter: JsonAdapter<LocalizedImage?> = moshi.adapter(LocalizedImage::class.java, emptySet(), "couponImages")

    /**
     * Uses the primitive boolean type, so a JSON null for win is rejected instead of becoming
     * false.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "win")

    @Volatile
    private var constructorRef: Constructor<ExternalGameAttendanceDetails>? = null

    override fun toString(): String = buildString(51) {
            append("GeneratedJsonAdapter(").append("ExternalGameAttendanceDetails").append(')')
        }

    override fun fromJson(reader: JsonReader): ExternalGameAttendanceDetails? {
        var attendedAt: Timestamp? = null
        var campaignId: String? = null
        var couponId: String? = null
        var couponImages: LocalizedImage? = null
        var externalGameId: String? = null
        var rewardCouponId: String? = null
        // If win is absent, its bit stays set, so the default-argument constructor ignores this
        // false and uses the class default.
        var win: Boolean? = false

        // Each cleared bit marks a property read from JSON; bits still set fall back to the defaults
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    attendedAt = this.nullableTimestampAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    // A JSON null for this non-null String is an error, whereas a missing key
                    // leaves the bit set and the default applies.
                    campaignId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("campaignId",
                        "campaignId", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    couponId = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    couponImages = this.nullableLocalizedImageAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    externalGameId = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "externalGameId", "externalGameId", reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    rewardCouponId = this.nullableStringAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
                6 -> {
                    win = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("win", "win", reader)
                    mask = mask and 64.inv()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 to 6 of -1 gives -128, meaning all seven keys were read; the non-null
        // assertions hold because each branch that clears such a bit also assigned its variable.
        if (mask == -128) {
            return ExternalGameAttendanceDetails(attendedAt, campaignId!!, couponId, couponImages,
                externalGameId!!, rewardCouponId, win!!)
        }
        // Partial input takes this path. For example, if only campaignId was read, the mask is -1
        // and not 2, which is -3, so every property except campaignId takes its declared default.
        val localConstructor: Constructor<ExternalGameAttendanceDetails> = this.constructorRef ?:
            ExternalGameAttendanceDetails::class.java.getDeclaredConstructor(Timestamp::class.java,
                String::class.java, String::class.java, LocalizedImage::class.java, String::class.java,
                String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
        // Arguments follow the cached signature: the seven values, then the mask, then null for
        // the marker parameter.
        return localConstructor.newInstance(attendedAt, campaignId, couponId, couponImages, externalGameId,
            rewardCouponId, win, mask, null)
    }

    override fun toJson(writer: JsonWriter, value_: ExternalGameAttendanceDetails?) {
        // Null values are refused here; callers that need to write nulls wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Always writes all seven keys in declaration order, each through the same adapter that
        // fromJson uses.
        writer.beginObject()
        writer.name("attendedAt")
        this.nullableTimestampAdapter.toJson(writer, value_.attendedAt)
        writer.name("campaignId")
        this.stringAdapter.toJson(writer, value_.campaignId)
        writer.name("couponId")
        this.nullableStringAdapter.toJson(writer, value_.couponId)
        writer.name("couponImages")
        this.nullableLocalizedImageAdapter.toJson(writer, value_.couponImages)
        writer.name("externalGameId")
        this.stringAdapter.toJson(writer, value_.externalGameId)
        writer.name("rewardCouponId")
        this.nullableStringAdapter.toJson(writer, value_.rewardCouponId)
        writer.name("win")
        this.booleanAdapter.toJson(writer, value_.win)
        writer.endObject()
    }
}
