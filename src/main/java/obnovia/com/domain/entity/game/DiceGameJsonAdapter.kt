/*
 * Converts DiceGame objects to and from JSON with Moshi. fromJson matches each key against a fixed
 * name table and reads its value with one of the per-type delegate adapters built from the Moshi
 * instance, collecting the values in locals and skipping unknown keys. It then builds the object
 * in one of two ways: it calls the DiceGame constructor directly when dateValidityEnd,
 * dateValidityStart and latestAttendance all appeared, or otherwise uses a default-argument
 * constructor found by reflection and cached in constructorRef. alreadyUsed is set afterwards, and
 * toJson writes the same keys in the same order from the object's raw properties.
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

class DiceGameJsonAdapter(moshi: Moshi) : JsonAdapter<DiceGame>() {
    /**
     * The order of the keys fixes the indices that selectName returns and that fromJson matches,
     * so inserting or reordering a name shifts every branch after it. The three rewardCoupon keys
     * lack the Id suffix of the properties they fill.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of(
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
                    "diceColor",
                    "id",
                    "published",
                    "dateValidityEnd",
                    "dateValidityStart",
                    "latestAttendance",
                    "alreadyUsed"
            )

    /**
     * One adapter per distinct type is shared by every field of that type, and the trailing string
     * only labels the field in Moshi lookup errors.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "winProbability")

    private val nullableLocalizedStringAdapter: JsonAdapter<LocalizedString?> =
            moshi.adapter(LocalizedString::class.java, emptySet(), "titleOne")

    private val nullableImageAdapter: JsonAdapter<Image?> =
            moshi.adapter(Image::class.java, emptySet(), "backgroundImage")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "rewardCouponOneId")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isPublished")

    /**
     * Long::class.java is the primitive long type in Kotlin, and this adapter serves the two
     * non-null date fields.
     */
    private val longAdapter: JsonAdapter<Long> =
            moshi.adapter(Long::class.java, emptySet(), "dateValidityEnd")

    private val nullableGameAttendanceAdapter: JsonAdapter<GameAttendance?> =
            moshi.adapter(GameAttendance::class.java, emptySet(), "latestAttendance")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "alreadyUsed")

    @Volatile
    private var constructorRef: Constructor<DiceGame>? = null

    override fun toString(): String = "GeneratedJsonAdapter(DiceGame)"

    /**
     * A missing or JSON-null key leaves its local null, except the two dates, which start at 0L. A
     * null read for dateValidityEnd, dateValidityStart or alreadyUsed throws through
     * Util.unexpectedNull.
     */
    override fun fromJson(reader: JsonReader): DiceGame {
        var winProbability: Int? = null
        var titleOne: LocalizedString? = null
        var titleTwo: LocalizedString? = null
        var titleThree: LocalizedString? = null
        var backgroundImage: Image? = null
        var imageOne: Image? = null
        var imageTwo: Image? = null
        var imageThree: Image? = null
        var rewardCouponOneId: String? = null
        var rewardCouponTwoId: String? = null
        var rewardCouponThreeId: String? = null
        var rewardCouponOneTitle: String? = null
        var rewardCouponTwoTitle: String? = null
        var rewardCouponThreeTitle: String? = null
        var diceColor: String? = null
        var id: String? = null
        var published: Boolean? = null
        // The dates start at 0L rather than null because the reflective constructor below takes
        // them as primitive long arguments, which cannot receive null.
        var dateValidityEnd: Long? = 0L
        var dateValidityStart: Long? = 0L
        var latestAttendance: GameAttendance? = null
        var alreadyUsed: Boolean? = null

        // A cleared bit marks a defaulted constructor parameter that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returned -1 for a key outside options, so both the name and its
                    // whole value, however nested, are consumed to keep the reader on the next
                    // key.
                    reader.skipName(); reader.skipValue()
                }
                0 -> winProbability = nullableIntAdapter.fromJson(reader)
                1 -> titleOne = nullableLocalizedStringAdapter.fromJson(reader)
                2 -> titleTwo = nullableLocalizedStringAdapter.fromJson(reader)
                3 -> titleThree = nullableLocalizedStringAdapter.fromJson(reader)
                4 -> backgroundImage = nullableImageAdapter.fromJson(reader)
                5 -> imageOne = nullableImageAdapter.fromJson(reader)
                6 -> imageTwo = nullableImageAdapter.fromJson(reader)
                7 -> imageThree = nullableImageAdapter.fromJson(reader)
                8 -> rewardCouponOneId = nullableStringAdapter.fromJson(reader)
                9 -> rewardCouponTwoId = nullableStringAdapter.fromJson(reader)
                10 -> rewardCouponThreeId = nullableStringAdapter.fromJson(reader)
                11 -> rewardCouponOneTitle = nullableStringAdapter.fromJson(reader)
                12 -> rewardCouponTwoTitle = nullableStringAdapter.fromJson(reader)
                13 -> rewardCouponThreeTitle = nullableStringAdapter.fromJson(reader)
                14 -> diceColor = nullableStringAdapter.fromJson(reader)
                15 -> id = nullableStringAdapter.fromJson(reader)
                16 -> published = nullableBooleanAdapter.fromJson(reader)
                17 -> {
                    dateValidityEnd =
                            longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                                    "dateValidityEnd",
                                    "dateValidityEnd",
                                    reader
                            )
                    // Clears bit 17, the position of dateValidityEnd among the constructor
                    // parameters, where winProbability is bit 0. Starting from -1 (0xffffffff),
                    // reading only this date leaves 0xfffdffff.
                    mask = mask and 0xfffdffff.toInt()
                }
                18 -> {
                    dateValidityStart =
                            longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                                    "dateValidityStart",
                                    "dateValidityStart",
                                    reader
                            )
                    mask = mask and 0xfffbffff.toInt()
                }
                19 -> {
                    latestAttendance = nullableGameAttendanceAdapter.fromJson(reader)
                    // Bit 19 is cleared even when the value is JSON null, so an explicit null
                    // reaches the constructor instead of its default.
                    mask = mask and 0xfff7ffff.toInt()
                }
                // Unlike the fields above, a JSON null here throws. A missing key leaves the local
                // null, so the value DiceGame sets for itself survives construction.
                20 -> alreadyUsed =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                                "alreadyUsed",
                                "alreadyUsed",
                                reader
                        )
            }
        }
        reader.endObject()

        val result: DiceGame
        // 0xfff1ffff is -1 with bits 17, 18 and 19 cleared, so this branch runs only when both
        // dates and latestAttendance were present. If only dateValidityEnd is missing, the mask
        // ends as 0xfff3ffff and the reflective path is taken.
        if (mask == 0xfff1ffff.toInt()) {
            // The !! on both dates cannot fail here, because reaching this branch means each date
            // was read and a null would already have thrown.
            result = DiceGame(
                    winProbability,
                    titleOne,
                    titleTwo,
                    titleThree,
                    backgroundImage,
                    imageOne,
                    imageTwo,
                    imageThree,
                    rewardCouponOneId,
                    rewardCouponTwoId,
                    rewardCouponThreeId,
                    rewardCouponOneTitle,
                    rewardCouponTwoTitle,
                    rewardCouponThreeTitle,
                    diceColor,
                    id,
                    published,
                    dateValidityEnd!!,
                    dateValidityStart!!,
                    latestAttendance
            )
        } else {
            // The parameter list matches Kotlin's default-argument constructor: the twenty
            // declared parameters, then an int bitmask and a DefaultConstructorMarker.
            // javaPrimitiveType selects primitive long for the dates and primitive int for the
            // mask.
            val cached = constructorRef ?: run {
                val constructor = DiceGame::class.java.getDeclaredConstructor(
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
                        String::class.java,
                        Boolean::class.javaObjectType,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        GameAttendance::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructor
                constructor
            }

            // Kotlin's default-argument constructor uses a parameter's declared default wherever
            // its mask bit is set, and it reads only the bits of parameters that declare defaults.
            // Bits 17 to 19 therefore decide whether the dates and latestAttendance fall back, and
            // the trailing null fills the marker slot.
            result = cached.newInstance(
                    winProbability,
                    titleOne,
                    titleTwo,
                    titleThree,
                    backgroundImage,
                    imageOne,
                    imageTwo,
                    imageThree,
                    rewardCouponOneId,
                    rewardCouponTwoId,
                    rewardCouponThreeId,
                    rewardCouponOneTitle,
                    rewardCouponTwoTitle,
                    rewardCouponThreeTitle,
                    diceColor,
                    id,
                    published,
                    dateValidityEnd,
                    dateValidityStart,
                    latestAttendance,
                    mask,
                    null
            )
        }

        // alreadyUsed is not a constructor parameter, so it is applied after construction
        result.alreadyUsed = alreadyUsed ?: result.alreadyUsed
        return result
    }

    /**
     * Writes every key from options in the same order, emitting JSON null for empty nullable
     * fields. A null DiceGame throws, so callers that need null output wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: DiceGame?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("winProbability")
        // The Raw properties are written instead of their defaulting getters, so an absent
        // winProbability goes out as null rather than 0 and reads back as null.
        nullableIntAdapter.toJson(writer, value_.winProbabilityRaw)
        writer.name("titleOne")
        nullableLocalizedStringAdapter.toJson(writer, value_.titleOneRaw)
        writer.name("titleTwo")
        nullableLocalizedStringAdapter.toJson(writer, value_.titleTwoRaw)
        writer.name("titleThree")
        nullableLocalizedStringAdapter.toJson(writer, value_.titleThreeRaw)
        writer.name("backgroundImage")
        nullableImageAdapter.toJson(writer, value_.backgroundImageRaw)
        writer.name("imageOne")
        nullableImageAdapter.toJson(writer, value_.imageOne)
        writer.name("imageTwo")
        nullableImageAdapter.toJson(writer, value_.imageTwo)
        writer.name("imageThree")
        nullableImageAdapter.toJson(writer, value_.imageThree)
        writer.name("rewardCouponOne")
        // Properties ending in Id are written under the shorter rewardCoupon keys, which are the
        // names fromJson accepts.
        nullableStringAdapter.toJson(writer, value_.rewardCouponOneId)
        writer.name("rewardCouponTwo")
        nullableStringAdapter.toJson(writer, value_.rewardCouponTwoId)
        writer.name("rewardCouponThree")
        nullableStringAdapter.toJson(writer, value_.rewardCouponThreeId)
        writer.name("rewardCouponOneTitle")
        nullableStringAdapter.toJson(writer, value_.rewardCouponOneTitleRaw)
        writer.name("rewardCouponTwoTitle")
        nullableStringAdapter.toJson(writer, value_.rewardCouponTwoTitleRaw)
        writer.name("rewardCouponThreeTitle")
        nullableStringAdapter.toJson(writer, value_.rewardCouponThreeTitleRaw)
        writer.name("diceColor")
        nullableStringAdapter.toJson(writer, value_.diceColor)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.idRaw)
        writer.name("published")
        nullableBooleanAdapter.toJson(writer, value_.publishedRaw)
        writer.name("dateValidityEnd")
        longAdapter.toJson(writer, value_.dateValidityEnd)
        writer.name("dateValidityStart")
        longAdapter.toJson(writer, value_.dateValidityStart)
        writer.name("latestAttendance")
        nullableGameAttendanceAdapter.toJson(writer, value_.latestAttendance)
        writer.name("alreadyUsed")
        // alreadyUsed is written with the other keys, although fromJson applies it to the object
        // only after construction.
        booleanAdapter.toJson(writer, value_.alreadyUsed)

        writer.endObject()
    }
}
