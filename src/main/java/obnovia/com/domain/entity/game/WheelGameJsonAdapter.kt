/*
 * Converts WheelGame objects to and from JSON objects using Moshi. The constructor asks the Moshi
 * instance once for one child adapter per value type, and both directions reuse those adapters.
 * fromJson accepts the keys in any order and collects them into locals. It records in a bit mask
 * which of three defaulted constructor parameters were present, then builds the object through
 * either the plain constructor or Kotlin's default-argument constructor, which it finds by
 * reflection and caches in constructorRef. alreadyUsed is not a constructor argument, so it is
 * assigned to the built object afterwards.
 */
package obnovia.com.domain.entity.game

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import obnovia.com.domain.entity.Image
import obnovia.com.domain.entity.LocalizedString

/**
 * The Moshi instance is used only during construction to fetch child adapters, so any adapters
 * registered for Image, LocalizedString or GameAttendance must be in it before this adapter is
 * created.
 */
class WheelGameJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WheelGame>() {

    /**
     * selectName returns a key's position in this list, so the when branches in fromJson depend on
     * this exact order; inserting a key here shifts every later index. The JSON keys
     * "rewardCouponOne", "published" and so on differ from the constructor parameter names they
     * fill.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "winProbability",
        "titleOne",
        "titleTwo",
        "titleThree",
        "backgroundImage",
        "imageOne",
        "imageTwo",
        "imageThree",
        "rewardCouponOne",
        "rewardCouponTwo",
        "rewardCouponThree",
        "rewardCouponOneTitle",
        "rewardCouponTwoTitle",
        "rewardCouponThreeTitle",
        "id",
        "published",
        "dateValidityEnd",
        "dateValidityStart",
        "latestAttendance",
        "alreadyUsed",
    )

    /**
     * One child adapter per value type is shared by every field of that type. For example, this
     * one serves only winProbability, and the LocalizedString adapter serves all three titles.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi
        .adapter(
            Int::class.javaObjectType,
            emptySet(),
            "winProbability",
        )

    private val nullableLocalizedStringAdapter: JsonAdapter<LocalizedString?> = moshi
        .adapter(
            LocalizedString::class.java,
            emptySet(),
            "titleOne",
        )

    private val nullableImageAdapter: JsonAdapter<Image?> = moshi
        .adapter(
            Image::class.java,
            emptySet(),
            "backgroundImage",
        )

    /**
     * Serves the three coupon ids, the three coupon titles and id.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi
        .adapter(
            String::class.java,
            emptySet(),
            "rewardCouponOneId",
        )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi
        .adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "isPublished",
        )

    /**
     * This adapter is built for the primitive long type, so both date fields are non-null in the
     * object. The null checks in fromJson turn an explicit JSON null into a data error.
     */
    private val longAdapter: JsonAdapter<Long> = moshi
        .adapter(
            Long::class.javaPrimitiveType,
            emptySet(),
            "dateValidityEnd",
        )

    private val nullableGameAttendanceAdapter: JsonAdapter<GameAttendance?> = moshi
        .adapter(
            GameAttendance::class.java,
            emptySet(),
            "latestAttendance",
        )

    /**
     * Primitive boolean adapter for alreadyUsed, kept separate from the nullable one used for
     * "published".
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi
        .adapter(
            Boolean::class.javaPrimitiveType,
            emptySet(),
            "alreadyUsed",
        )

    /**
     * Holds the reflective default-argument constructor, looked up on first need. Volatile makes a
     * stored reference visible to other threads. Concurrent first calls may each do the lookup,
     * and the last write wins.
     */
    @Volatile
    private var constructorRef: Constructor<WheelGame>? = null

    /**
     * The initial capacity of 31 matches the returned text, "GeneratedJsonAdapter(WheelGame)".
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(")
        append("WheelGame")
        append(')')
    }

    /**
     * Expects the reader to be positioned at a JSON object and consumes it whole. If a key
     * repeats, the last value wins, because each branch simply overwrites its local.
     */
    override fun fromJson(
        reader: JsonReader,
    ): WheelGame {
        // Starts with all bits set. A set bit tells the default-argument constructor to use the
        // parameter's default. Reading a defaulted key clears its bit: bit 16 for dateValidityEnd,
        // 17 for dateValidityStart and 18 for latestAttendance.
        var mask0: Int = -1
        var winProbabilityValue: Int? = null
        var titleOneValue: LocalizedString? = null
        var titleTwoValue: LocalizedString? = null
        var titleThreeValue: LocalizedString? = null
        var backgroundImageValue: Image? = null
        var imageOneValue: Image? = null
        var imageTwoValue: Image? = null
        var imageThreeValue: Image? = null
        var rewardCouponOneIdValue: String? = null
        var rewardCouponTwoIdValue: String? = null
        var rewardCouponThreeIdValue: String? = null
        var rewardCouponOneTitleValue: String? = null
        var rewardCouponTwoTitleValue: String? = null
        var rewardCouponThreeTitleValue: String? = null
        var idValue: String? = null
        var isPublishedValue: Boolean? = null
        // The 0L start values are placeholders so the locals can be passed to the reflective
        // constructor. When a key is absent, its mask bit stays set and the constructor ignores
        // the placeholder.
        var dateValidityEndValue: Long? = 0L
        var dateValidityStartValue: Long? = 0L
        var latestAttendanceValue: GameAttendance? = null
        var alreadyUsedValue: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // -1 means the key is not in options.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its value are skipped, so unknown keys are tolerated and
                    // do not break the read loop.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> winProbabilityValue = nullableIntAdapter.fromJson(reader)
                1 -> titleOneValue = nullableLocalizedStringAdapter.fromJson(reader)
                2 -> titleTwoValue = nullableLocalizedStringAdapter.fromJson(reader)
                3 -> titleThreeValue = nullableLocalizedStringAdapter.fromJson(reader)
                4 -> backgroundImageValue = nullableImageAdapter.fromJson(reader)
                5 -> imageOneValue = nullableImageAdapter.fromJson(reader)
                6 -> imageTwoValue = nullableImageAdapter.fromJson(reader)
                7 -> imageThreeValue = nullableImageAdapter.fromJson(reader)
                8 -> rewardCouponOneIdValue = nullableStringAdapter.fromJson(reader)
                9 -> rewardCouponTwoIdValue = nullableStringAdapter.fromJson(reader)
                10 -> rewardCouponThreeIdValue = nullableStringAdapter.fromJson(reader)
                11 -> rewardCouponOneTitleValue = nullableStringAdapter.fromJson(reader)
                12 -> rewardCouponTwoTitleValue = nullableStringAdapter.fromJson(reader)
                13 -> rewardCouponThreeTitleValue = nullableStringAdapter.fromJson(reader)
                14 -> idValue = nullableStringAdapter.fromJson(reader)
                15 -> isPublishedValue = nullableBooleanAdapter.fromJson(reader)
                16 -> {
                    dateValidityEndValue = longAdapter.fromJson(reader)
                    if (dateValidityEndValue == null) {
                        throw Util.unexpectedNull(
                            "dateValidityEnd",
                            "dateValidityEnd",
                            reader,
                        )
                    }

                    // Clearing bit 16 only after the null check means an explicit null never
                    // reaches construction. The exception leaves the read unfinished.
                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    dateValidityStartValue = longAdapter.fromJson(reader)
                    if (dateValidityStartValue == null) {
                        throw Util.unexpectedNull(
                            "dateValidityStart",
                            "dateValidityStart",
                            reader,
                        )
                    }

                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    latestAttendanceValue = nullableGameAttendanceAdapter.fromJson(reader)

                    // latestAttendance has no null check, so an explicit JSON null still clears
                    // bit 18 and passes null instead of the default.
                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    // alreadyUsed changes no mask bit because it is not a constructor parameter;
                    // an explicit null is rejected here.
                    alreadyUsedValue = booleanAdapter.fromJson(reader)
                    if (alreadyUsedValue == null) {
                        throw Util.unexpectedNull(
                            "alreadyUsed",
                            "alreadyUsed",
                            reader,
                        )
                    }
                }
                else -> Unit
            }
        }
        // endObject runs before construction, so a malformed object fails before any WheelGame is
        // created.
        reader.endObject()
        // All defaulted parameters were present: call the primary constructor directly
        return if (mask0 == 0xfff8ffff.toInt()) {
            // 0xfff8ffff is -1 with bits 16 to 18 cleared, which happens only when all three keys
            // were read. The !! assertions hold because reading either date key either stores a
            // non-null value or throws.
            WheelGame(
                winProbabilityRaw = winProbabilityValue,
                titleOneRaw = titleOneValue,
                titleTwoRaw = titleTwoValue,
                titleThreeRaw = titleThreeValue,
                backgroundImageRaw = backgroundImageValue,
                imageOne = imageOneValue,
                imageTwo = imageTwoValue,
                imageThree = imageThreeValue,
                rewardCouponOneId = rewardCouponOneIdValue,
                rewardCouponTwoId = rewardCouponTwoIdValue,
                rewardCouponThreeId = rewardCouponThreeIdValue,
                rewardCouponOneTitleRaw = rewardCouponOneTitleValue,
                rewardCouponTwoTitleRaw = rewardCouponTwoTitleValue,
                rewardCouponThreeTitleRaw = rewardCouponThreeTitleValue,
                idRaw = idValue,
                publishedRaw = isPublishedValue,
                dateValidityEnd = dateValidityEndValue!!,
                dateValidityStart = dateValidityStartValue!!,
                latestAttendance = latestAttendanceValue,
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            var localConstructor = constructorRef
            if (localConstructor == null) {
                // Kotlin's default-argument constructor takes the declared parameters, then an int
                // mask and a marker. This type list must follow the primary constructor's
                // parameter order exactly.
                localConstructor = WheelGame::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    LocalizedString::class.java,
                    LocalizedString::class.java,
                    LocalizedString::class.java,
                    Image::class.java,
                    Image::class.java,
                    Image::class.java,
                    Image::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    GameAttendance::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            }
            // For example, JSON with only dateValidityEnd among the three gives mask 0xfffeffff.
            // Bits 17 and 18 stay set, so dateValidityStart and latestAttendance take their
            // declared defaults, and the 0L placeholder is ignored. The trailing null fills the
            // marker slot.
            localConstructor.newInstance(
                winProbabilityValue,
                titleOneValue,
                titleTwoValue,
                titleThreeValue,
                backgroundImageValue,
                imageOneValue,
                imageTwoValue,
                imageThreeValue,
                rewardCouponOneIdValue,
                rewardCouponTwoIdValue,
                rewardCouponThreeIdValue,
                rewardCouponOneTitleValue,
                rewardCouponTwoTitleValue,
                rewardCouponThreeTitleValue,
                idValue,
                isPublishedValue,
                dateValidityEndValue,
                dateValidityStartValue,
                latestAttendanceValue,
                mask0,
                null,
            )
        }.apply {
            // If the key was absent, the object keeps the alreadyUsed value it got from
            // construction.
            alreadyUsed = alreadyUsedValue ?: alreadyUsed
        }
    }

    /**
     * Writes every key in the same order as options, including "alreadyUsed". A null WheelGame is
     * rejected; callers that may pass null must wrap the adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: WheelGame?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("winProbability")
        // Reads winProbability, titleOne and similar properties rather than the Raw-named
        // constructor parameters, so the output depends on how WheelGame exposes those accessors.
        nullableIntAdapter.toJson(writer, value_.winProbability)
        writer.name("titleOne")
        nullableLocalizedStringAdapter.toJson(writer, value_.titleOne)
        writer.name("titleTwo")
        nullableLocalizedStringAdapter.toJson(writer, value_.titleTwo)
        writer.name("titleThree")
        nullableLocalizedStringAdapter.toJson(writer, value_.titleThree)
        writer.name("backgroundImage")
        nullableImageAdapter.toJson(writer, value_.backgroundImage)
        writer.name("imageOne")
        nullableImageAdapter.toJson(writer, value_.imageOne)
        writer.name("imageTwo")
        nullableImageAdapter.toJson(writer, value_.imageTwo)
        writer.name("imageThree")
        nullableImageAdapter.toJson(writer, value_.imageThree)
        writer.name("rewardCouponOne")
        // The rewardCouponOneId property is written under the key "rewardCouponOne", the key
        // fromJson reads back into rewardCouponOneId.
        nullableStringAdapter.toJson(writer, value_.rewardCouponOneId)
        writer.name("rewardCouponTwo")
        nullableStringAdapter.toJson(writer, value_.rewardCouponTwoId)
        writer.name("rewardCouponThree")
        nullableStringAdapter.toJson(writer, value_.rewardCouponThreeId)
        writer.name("rewardCouponOneTitle")
        nullableStringAdapter.toJson(writer, value_.rewardCouponOneTitle)
        writer.name("rewardCouponTwoTitle")
        nullableStringAdapter.toJson(writer, value_.rewardCouponTwoTitle)
        writer.name("rewardCouponThreeTitle")
        nullableStringAdapter.toJson(writer, value_.rewardCouponThreeTitle)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("published")
        // isPublished is written under "published", matching options index 15, which fills
        // publishedRaw.
        nullableBooleanAdapter.toJson(writer, value_.isPublished)
        writer.name("dateValidityEnd")
        longAdapter.toJson(writer, value_.dateValidityEnd)
        writer.name("dateValidityStart")
        longAdapter.toJson(writer, value_.dateValidityStart)
        writer.name("latestAttendance")
        nullableGameAttendanceAdapter.toJson(writer, value_.latestAttendance)
        writer.name("alreadyUsed")
        // alreadyUsed is written last. fromJson applies it after construction, so reading this
        // output back restores it.
        booleanAdapter.toJson(writer, value_.alreadyUsed)
        writer.endObject()
    }
}
