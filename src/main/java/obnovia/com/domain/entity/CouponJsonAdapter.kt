/*
 * Converts Coupon objects to and from JSON for Moshi, mapping JSON keys such as utcStart, expired,
 * isIQOS and localizedImages onto differently named Coupon properties. fromJson matches each key
 * against a fixed options table and dispatches on its index to one of the delegate adapters built
 * in the constructor. It holds the results in local variables until the object ends, then calls
 * the Coupon constructor. dateValidityStart and dateValidityEnd must be present and non-null.
 * alreadyUsed must not be null but may be absent, in which case Coupon keeps its own value. toJson
 * writes every property back under the same keys.
 */
package obnovia.com.domain.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CouponJsonAdapter(moshi: Moshi) : JsonAdapter<Coupon>() {

    /**
     * Each name's position is the index selectName returns, so this list must stay in step with
     * the when branches 0 to 30 in fromJson. For example, "expired" is index 10 and fills
     * isExpired, and "localizedImages" is index 24. Names not listed give -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("utcStart", "utcEnd",
        "dateCreation", "dateLastUpdate", "availableLocations", "upperSubtitle", "lowerSubtitle",
        "originalPrice", "discountedPrice", "ean", "expired", "isFrozen", "isIQOS",
        "isOver18Coupon", "isRewardCoupon", "published", "publishedNew", "reusable", "timer",
        "selectedLocations", "importance", "dynamicLink", "dateValidityStart", "dateValidityEnd",
        "localizedImages", "unlocalizedImage", "id", "title", "disclaimer", "productRange",
        "alreadyUsed")

    /**
     * The last argument to each moshi.adapter call is a field name Moshi attaches to its error
     * messages. One delegate serves every property of its type: this one reads utcStart, utcEnd,
     * dateCreation and dateLastUpdate.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "dateUtcStart")

    /**
     * Shared by the seven LocalizedString properties: availableLocations, upperSubtitle,
     * lowerSubtitle, dynamicLink, title, disclaimer and productRange.
     */
    private val nullableLocalizedStringAdapter: JsonAdapter<LocalizedString?> =
        moshi.adapter(LocalizedString::class.java, emptySet(), "availableLocations")

    /**
     * Used for originalPrice, discountedPrice, ean and id.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "originalPrice")

    /**
     * Boxed Boolean, so it accepts JSON null. It serves the eight optional flags from expired to
     * reusable.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isExpired")

    /**
     * Used for both timer and importance.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "timer")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "selectedLocations")

    /**
     * Primitive type: Moshi does not wrap it null-safe, so a JSON null fails inside the adapter.
     * It serves only the two required validity dates, as booleanAdapter does for alreadyUsed.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "dateValidityStart")

    private val nullableLocalizedImageAdapter: JsonAdapter<LocalizedImage?> =
        moshi.adapter(LocalizedImage::class.java, emptySet(), "localizedImage")

    private val nullableImageAdapter: JsonAdapter<Image?> =
        moshi.adapter(Image::class.java, emptySet(), "unlocalizedImage")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "alreadyUsed")

    @Volatile
    private var constructorRef: Constructor<Coupon>? = null

    /**
     * Capacity 28 is exactly the length of "GeneratedJsonAdapter(Coupon)": 21 + 6 + 1 characters.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Coupon").append(')') }

    override fun fromJson(reader: JsonReader): Coupon {
        reader.beginObject()

        // Every property starts as null, so after the loop null means either absent or explicitly
        // null. Required ones are checked only when the Coupon is built.
        var dateUtcStart: Long? = null
        var dateUtcEnd: Long? = null
        var dateCreation: Long? = null
        var dateLastUpdate: Long? = null
        var availableLocations: LocalizedString? = null
        var upperSubtitle: LocalizedString? = null
        var lowerSubtitle: LocalizedString? = null
        var originalPrice: String? = null
        var discountedPrice: String? = null
        var ean: String? = null
        var isExpired: Boolean? = null
        var isFrozen: Boolean? = null
        var isIqos: Boolean? = null
        var isOver18Coupon: Boolean? = null
        var isRewardCoupon: Boolean? = null
        var isPublished: Boolean? = null
        var isPublishedNew: Boolean? = null
        var isReusable: Boolean? = null
        var timer: Int? = null
        var selectedLocations: List<String>? = null
        var importance: Int? = null
        var dynamicLink: LocalizedString? = null
        var dateValidityStart: Long? = null
        var dateValidityEnd: Long? = null
        var localizedImage: LocalizedImage? = null
        var unlocalizedImage: Image? = null
        var id: String? = null
        var title: LocalizedString? = null
        var disclaimer: LocalizedString? = null
        var productRange: LocalizedString? = null
        var alreadyUsed: Boolean? = null

        // Keys may come in any order. A repeated key overwrites the earlier value, so the last one
        // wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> dateUtcStart = nullableLongAdapter.fromJson(reader)

                1 -> dateUtcEnd = nullableLongAdapter.fromJson(reader)

                2 -> dateCreation = nullableLongAdapter.fromJson(reader)

                3 -> dateLastUpdate = nullableLongAdapter.fromJson(reader)

                4 -> availableLocations = nullableLocalizedStringAdapter.fromJson(reader)

                5 -> upperSubtitle = nullableLocalizedStringAdapter.fromJson(reader)

                6 -> lowerSubtitle = nullableLocalizedStringAdapter.fromJson(reader)

                7 -> originalPrice = nullableStringAdapter.fromJson(reader)

                8 -> discountedPrice = nullableStringAdapter.fromJson(reader)

                9 -> ean = nullableStringAdapter.fromJson(reader)

                10 -> isExpired = nullableBooleanAdapter.fromJson(reader)

                11 -> isFrozen = nullableBooleanAdapter.fromJson(reader)

                12 -> isIqos = nullableBooleanAdapter.fromJson(reader)

                13 -> isOver18Coupon = nullableBooleanAdapter.fromJson(reader)

                14 -> isRewardCoupon = nullableBooleanAdapter.fromJson(reader)

                15 -> isPublished = nullableBooleanAdapter.fromJson(reader)

                16 -> isPublishedNew = nullableBooleanAdapter.fromJson(reader)

                17 -> isReusable = nullableBooleanAdapter.fromJson(reader)

                18 -> timer = nullableIntAdapter.fromJson(reader)

                19 -> selectedLocations = nullableListOfStringAdapter.fromJson(reader)

                20 -> importance = nullableIntAdapter.fromJson(reader)

                21 -> dynamicLink = nullableLocalizedStringAdapter.fromJson(reader)

                // A required date. A JSON null here is reported as unexpectedNull, naming both the
                // property and its JSON key.
                22 -> {
                    dateValidityStart = longAdapter.fromJson(reader)
                    if (dateValidityStart == null) {
                        throw Util.unexpectedNull("dateValidityStart", "dateValidityStart", reader)
                    }
                }

                23 -> {
                    dateValidityEnd = longAdapter.fromJson(reader)
                    if (dateValidityEnd == null) {
                        throw Util.unexpectedNull("dateValidityEnd", "dateValidityEnd", reader)
                    }
                }

                24 -> localizedImage = nullableLocalizedImageAdapter.fromJson(reader)

                25 -> unlocalizedImage = nullableImageAdapter.fromJson(reader)

                26 -> id = nullableStringAdapter.fromJson(reader)

                27 -> title = nullableLocalizedStringAdapter.fromJson(reader)

                28 -> disclaimer = nullableLocalizedStringAdapter.fromJson(reader)

                29 -> productRange = nullableLocalizedStringAdapter.fromJson(reader)

                // alreadyUsed is not a constructor argument. It is collected here and applied
                // after construction.
                30 -> {
                    alreadyUsed = booleanAdapter.fromJson(reader)
                    if (alreadyUsed == null) {
                        throw Util.unexpectedNull("alreadyUsed", "alreadyUsed", reader)
                    }
                }

                -1 -> {
                    // selectName returned -1 without consuming the unknown name, so skipName must
                    // come before skipValue. skipValue then skips the whole value, even a nested
                    // object or array.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Closes the beginObject above; any unread trailing key would already have been skipped by
        // the loop.
        reader.endObject()

        // Arguments are positional, so their order must match Coupon's primary constructor. A
        // validity date that never appeared throws missingProperty here, only after the whole
        // object has been read.
        return Coupon(
            dateUtcStart,
            dateUtcEnd,
            dateCreation,
            dateLastUpdate,
            availableLocations,
            upperSubtitle,
            lowerSubtitle,
            originalPrice,
            discountedPrice,
            ean,
            isExpired,
            isFrozen,
            isIqos,
            isOver18Coupon,
            isRewardCoupon,
            isPublished,
            isPublishedNew,
            isReusable,
            timer,
            selectedLocations,
            importance,
            dynamicLink,
            dateValidityStart ?: throw Util.missingProperty(
                "dateValidityStart", "dateValidityStart", reader),
            dateValidityEnd ?: throw Util.missingProperty(
                "dateValidityEnd", "dateValidityEnd", reader),
            localizedImage,
            unlocalizedImage,
            id,
            title,
            disclaimer,
            productRange
        ).apply {
            // When the key was absent, the Elvis keeps whatever value Coupon initialised
            // alreadyUsed to.
            this.alreadyUsed = alreadyUsed ?: this.alreadyUsed
        }
    }

    /**
     * Writes all 31 keys, using the same names fromJson accepts, so its output can be read back by
     * this adapter. Property names differ from keys, e.g. isExpired is written as expired and
     * localizedImage as localizedImages.
     */
    override fun toJson(writer: JsonWriter, value: Coupon?) {
        if (value == null) {
            // Top-level nulls are refused; callers with a nullable Coupon must use nullSafe() on
            // this adapter.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in the same order as the options table; the order does not matter for
        // reading.
        writer.beginObject()
        writer.name("utcStart")
        nullableLongAdapter.toJson(writer, value.dateUtcStart)

        writer.name("utcEnd")
        nullableLongAdapter.toJson(writer, value.dateUtcEnd)

        writer.name("dateCreation")
        nullableLongAdapter.toJson(writer, value.dateCreation)

        writer.name("dateLastUpdate")
        nullableLongAdapter.toJson(writer, value.dateLastUpdate)

        writer.name("availableLocations")
        nullableLocalizedStringAdapter.toJson(writer, value.availableLocations)

        writer.name("upperSubtitle")
        nullableLocalizedStringAdapter.toJson(writer, value.upperSubtitle)

        writer.name("lowerSubtitle")
        nullableLocalizedStringAdapter.toJson(writer, value.lowerSubtitle)

        writer.name("originalPrice")
        nullableStringAdapter.toJson(writer, value.originalPrice)

        writer.name("discountedPrice")
        nullableStringAdapter.toJson(writer, value.discountedPrice)

        writer.name("ean")
        nullableStringAdapter.toJson(writer, value.ean)

        writer.name("expired")
        nullableBooleanAdapter.toJson(writer, value.isExpired)

        writer.name("isFrozen")
        nullableBooleanAdapter.toJson(writer, value.isFrozen)

        writer.name("isIQOS")
        nullableBooleanAdapter.toJson(writer, value.isIqos)

        writer.name("isOver18Coupon")
        nullableBooleanAdapter.toJson(writer, value.isOver18Coupon)

        writer.name("isRewardCoupon")
        nullableBooleanAdapter.toJson(writer, value.isRewardCoupon)

        writer.name("published")
        nullableBooleanAdapter.toJson(writer, value.isPublished)

        writer.name("publishedNew")
        nullableBooleanAdapter.toJson(writer, value.isPublishedNew)

        writer.name("reusable")
        nullableBooleanAdapter.toJson(writer, value.isReusable)

        writer.name("timer")
        nullableIntAdapter.toJson(writer, value.timer)

        writer.name("selectedLocations")
        nullableListOfStringAdapter.toJson(writer, value.selectedLocations)

        writer.name("importance")
        nullableIntAdapter.toJson(writer, value.importance)

        writer.name("dynamicLink")
        nullableLocalizedStringAdapter.toJson(writer, value.dynamicLink)

        // The two validity dates and alreadyUsed go through primitive adapters, matching their
        // required status in fromJson.
        writer.name("dateValidityStart")
        longAdapter.toJson(writer, value.dateValidityStart)

        writer.name("dateValidityEnd")
        longAdapter.toJson(writer, value.dateValidityEnd)

        writer.name("localizedImages")
        nullableLocalizedImageAdapter.toJson(writer, value.localizedImage)

        writer.name("unlocalizedImage")
        nullableImageAdapter.toJson(writer, value.unlocalizedImage)

        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)

        writer.name("title")
        nullableLocalizedStringAdapter.toJson(writer, value.title)

        writer.name("disclaimer")
        nullableLocalizedStringAdapter.toJson(writer, value.disclaimer)

        writer.name("productRange")
        nullableLocalizedStringAdapter.toJson(writer, value.productRange)

        writer.name("alreadyUsed")
        booleanAdapter.toJson(writer, value.alreadyUsed)
        // Closes the object opened by beginObject; every name written above must be followed by
        // exactly one value, or the writer fails.
        writer.endObject()
    }
}
