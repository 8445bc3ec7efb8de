/*
 * Reads and writes a DiscountCard as one JSON object with Moshi. The constructor asks Moshi once
 * for a delegate adapter per value type, and both directions reuse those delegates. fromJson walks
 * the object's keys, matches each one against the options table by index and keeps the value in a
 * local. It then checks the two required validity dates, builds the card and sets alreadyUsed on
 * it afterwards. toJson writes all 27 keys in a fixed order under the same JSON names, so its
 * output reads back through fromJson. Several JSON names differ from the Kotlin properties; for
 * example, amountOfStamps feeds stampsRequired.
 */
package obnovia.com.domain.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi passed in must be able to supply adapters for LocalizedString, LocalizedImage and
 * Image, because the field initializers request them eagerly. A lookup failure therefore surfaces
 * when this adapter is constructed, not on the first parse.
 */
class DiscountCardJsonAdapter(moshi: Moshi) : JsonAdapter<DiscountCard>() {

    @Volatile
    private var constructorRef: Constructor<DiscountCard>? = null

    /**
     * The position of each name is the number selectName returns and the branch that handles it in
     * fromJson. Inserting, removing or reordering a name means renumbering every later branch; for
     * example, "amountOfStamps" is index 12 and lands in stampsRequired.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("utcStart",
            "utcEnd",
            "dateLastUpdate",
            "dateCreation",
            "overviewTitle",
            "discountNotice",
            "expired",
            "isFrozen",
            "hasCoupon",
            "published",
            "multiFill",
            "publishedNew",
            "amountOfStamps",
            "couponTitle",
            "qrCodeValueOne",
            "qrCodeValueTwo",
            "rewardCoupon",
            "isOver18DiscountCard",
            "dateValidityStart",
            "dateValidityEnd",
            "localizedImages",
            "unlocalizedImage",
            "id",
            "title",
            "disclaimer",
            "productRange",
            "alreadyUsed")

    /**
     * Shared by the four timestamp keys, where a JSON null and a missing key both leave the
     * property null. The third argument is only the property name Moshi uses in its messages.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "dateUtcStart")

    /**
     * Shared by the five localized text keys: overviewTitle, discountNotice, title, disclaimer and
     * productRange.
     */
    private val nullableLocalizedStringAdapter: JsonAdapter<LocalizedString?> = moshi.adapter(
            LocalizedString::class.java, emptySet(), "overviewTitle")

    /**
     * Shared by the seven optional flag keys.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "isExpired")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
            "stampsRequired")

    /**
     * Shared by couponTitle, both QR code values, rewardCoupon and id.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "couponTitle")

    /**
     * Unlike the nullable adapters, this one targets the primitive long type and serves only the
     * two validity dates that the card requires.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "dateValidityStart")

    private val nullableLocalizedImageAdapter: JsonAdapter<LocalizedImage?> =
            moshi.adapter(LocalizedImage::class.java, emptySet(), "localizedImage")

    private val nullableImageAdapter: JsonAdapter<Image?> = moshi.adapter(Image::class.java,
            emptySet(), "unlocalizedImage")

    /**
     * Primitive boolean for alreadyUsed; fromJson rejects a JSON null for that key instead of
     * treating it as absent.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "alreadyUsed")

    /**
     * A capacity of 34 is exactly the length of the appended text: 21 for the prefix, 12 for
     * DiscountCard and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("DiscountCard").append(')')
    }

    override fun fromJson(reader: JsonReader): DiscountCard {
        // Every property starts as null, so after the loop null means the key was absent or held
        // JSON null. Only the three non-null keys tell the two cases apart, by throwing on an
        // explicit null.
        var dateUtcStart: Long? = null
        var dateUtcEnd: Long? = null
        var dateLastUpdate: Long? = null
        var dateCreation: Long? = null
        var overviewTitle: LocalizedString? = null
        var discountNotice: LocalizedString? = null
        var isExpired: Boolean? = null
        var isFrozen: Boolean? = null
        var hasCoupon: Boolean? = null
        var isPublished: Boolean? = null
        var isMultiFill: Boolean? = null
        var isPublishedNew: Boolean? = null
        var stampsRequired: Int? = null
        var couponTitle: String? = null
        var qrCodeValueOne: String? = null
        var qrCodeValueTwo: String? = null
        var rewardCoupon: String? = null
        var isOver18DiscountCard: Boolean? = null
        var dateValidityStart: Long? = null
        var dateValidityEnd: Long? = null
        var localizedImage: LocalizedImage? = null
        var unlocalizedImage: Image? = null
        var id: String? = null
        var title: LocalizedString? = null
        var disclaimer: LocalizedString? = null
        var productRange: LocalizedString? = null
        var alreadyUsed: Boolean? = null
        reader.beginObject()
        // A key repeated in the input is read again, and the last value wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> dateUtcStart = nullableLongAdapter.fromJson(reader)
                1 -> dateUtcEnd = nullableLongAdapter.fromJson(reader)
                2 -> dateLastUpdate = nullableLongAdapter.fromJson(reader)
                3 -> dateCreation = nullableLongAdapter.fromJson(reader)
                4 -> overviewTitle = nullableLocalizedStringAdapter.fromJson(reader)
                5 -> discountNotice = nullableLocalizedStringAdapter.fromJson(reader)
                6 -> isExpired = nullableBooleanAdapter.fromJson(reader)
                7 -> isFrozen = nullableBooleanAdapter.fromJson(reader)
                8 -> hasCoupon = nullableBooleanAdapter.fromJson(reader)
                9 -> isPublished = nullableBooleanAdapter.fromJson(reader)
                10 -> isMultiFill = nullableBooleanAdapter.fromJson(reader)
                11 -> isPublishedNew = nullableBooleanAdapter.fromJson(reader)
                12 -> stampsRequired = nullableIntAdapter.fromJson(reader)
                13 -> couponTitle = nullableStringAdapter.fromJson(reader)
                14 -> qrCodeValueOne = nullableStringAdapter.fromJson(reader)
                15 -> qrCodeValueTwo = nullableStringAdapter.fromJson(reader)
                16 -> rewardCoupon = nullableStringAdapter.fromJson(reader)
                17 -> isOver18DiscountCard = nullableBooleanAdapter.fromJson(reader)
                18 -> {
                    // An explicit null here fails at once with the reader's path, while an absent
                    // key is caught after the loop by missingProperty.
                    dateValidityStart = longAdapter.fromJson(reader)
                    if (dateValidityStart == null) {
                        throw Util.unexpectedNull("dateValidityStart", "dateValidityStart", reader)
                    }
                }
                19 -> {
                    dateValidityEnd = longAdapter.fromJson(reader)
                    if (dateValidityEnd == null) {
                        throw Util.unexpectedNull("dateValidityEnd", "dateValidityEnd", reader)
                    }
                }
                20 -> localizedImage = nullableLocalizedImageAdapter.fromJson(reader)
                21 -> unlocalizedImage = nullableImageAdapter.fromJson(reader)
                22 -> id = nullableStringAdapter.fromJson(reader)
                23 -> title = nullableLocalizedStringAdapter.fromJson(reader)
                24 -> disclaimer = nullableLocalizedStringAdapter.fromJson(reader)
                25 -> productRange = nullableLocalizedStringAdapter.fromJson(reader)
                26 -> {
                    alreadyUsed = booleanAdapter.fromJson(reader)
                    if (alreadyUsed == null) {
                        throw Util.unexpectedNull("alreadyUsed", "alreadyUsed", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Without skipValue the reader would still sit on the value, and the next
                    // selectName would fail.
                    reader.skipValue()
                }
            }
        }
        // The required values are checked only after the closing brace is consumed, so a missing
        // date is reported once the whole object has been read.
        reader.endObject()
        val result: DiscountCard
        // dateValidityStart is checked first, so an object lacking both dates reports only
        // dateValidityStart.
        if (dateValidityStart == null) {
            throw Util.missingProperty("dateValidityStart", "dateValidityStart", reader)
        } else if (dateValidityEnd == null) {
            throw Util.missingProperty("dateValidityEnd", "dateValidityEnd", reader)
        } else {
            // alreadyUsed is not a constructor argument here; it is assigned to the finished card
            // below.
            result = DiscountCard(
                    dateUtcStart = dateUtcStart,
                    dateUtcEnd = dateUtcEnd,
                    dateLastUpdate = dateLastUpdate,
                    dateCreation = dateCreation,
                    overviewTitle = overviewTitle,
                    discountNotice = discountNotice,
                    isExpired = isExpired,
                    isFrozen = isFrozen,
                    hasCoupon = hasCoupon,
                    isPublished = isPublished,
                    isMultiFill = isMultiFill,
                    isPublishedNew = isPublishedNew,
                    stampsRequired = stampsRequired,
                    couponTitle = couponTitle,
                    qrCodeValueOne = qrCodeValueOne,
                    qrCodeValueTwo = qrCodeValueTwo,
                    rewardCoupon = rewardCoupon,
                    isOver18DiscountCard = isOver18DiscountCard,
                    dateValidityStart = dateValidityStart,
                    dateValidityEnd = dateValidityEnd,
                    localizedImage = localizedImage,
                    unlocalizedImage = unlocalizedImage,
                    id = id,
                    title = title,
                    disclaimer = disclaimer,
                    productRange = productRange
            )
        }
        // When alreadyUsed was absent from the JSON, the card keeps whatever value its
        // construction gave it; when present, the parsed value overrides it. Example:
        // {"dateValidityStart":1,"dateValidityEnd":2} yields a card with those two dates, every
        // nullable property null and alreadyUsed unchanged from construction.
        result.alreadyUsed = alreadyUsed ?: result.alreadyUsed
        return result
    }

    override fun toJson(writer: JsonWriter, value: DiscountCard?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null properties are handed to the delegates as they are, and the writer's serializeNulls
        // setting decides whether such a key appears as a JSON null or is dropped.
        writer.beginObject()
        writer.name("utcStart")
        nullableLongAdapter.toJson(writer, value.dateUtcStart)
        writer.name("utcEnd")
        nullableLongAdapter.toJson(writer, value.dateUtcEnd)
        writer.name("dateLastUpdate")
        nullableLongAdapter.toJson(writer, value.dateLastUpdate)
        writer.name("dateCreation")
        nullableLongAdapter.toJson(writer, value.dateCreation)
        writer.name("overviewTitle")
        nullableLocalizedStringAdapter.toJson(writer, value.overviewTitle)
        writer.name("discountNotice")
        nullableLocalizedStringAdapter.toJson(writer, value.discountNotice)
        writer.name("expired")
        nullableBooleanAdapter.toJson(writer, value.isExpired)
        writer.name("isFrozen")
        nullableBooleanAdapter.toJson(writer, value.isFrozen)
        writer.name("hasCoupon")
        nullableBooleanAdapter.toJson(writer, value.hasCoupon)
        writer.name("published")
        nullableBooleanAdapter.toJson(writer, value.isPublished)
        writer.name("multiFill")
        nullableBooleanAdapter.toJson(writer, value.isMultiFill)
        writer.name("publishedNew")
        nullableBooleanAdapter.toJson(writer, value.isPublishedNew)
        writer.name("amountOfStamps")
        nullableIntAdapter.toJson(writer, value.stampsRequired)
        writer.name("couponTitle")
        nullableStringAdapter.toJson(writer, value.couponTitle)
        writer.name("qrCodeValueOne")
        nullableStringAdapter.toJson(writer, value.qrCodeValueOne)
        writer.name("qrCodeValueTwo")
        nullableStringAdapter.toJson(writer, value.qrCodeValueTwo)
        writer.name("rewardCoupon")
        nullableStringAdapter.toJson(writer, value.rewardCoupon)
        writer.name("isOver18DiscountCard")
        nullableBooleanAdapter.toJson(writer, value.isOver18DiscountCard)
        // Written through longAdapter, so these two keys always carry numbers.
        writer.name("dateValidityStart")
        longAdapter.toJson(writer, value.dateValidityStart)
        writer.name("dateValidityEnd")
        longAdapter.toJson(writer, value.dateValidityEnd)
        // The JSON name is plural although the property is localizedImage; fromJson expects the
        // same spelling at index 20.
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
        writer.endObject()
    }
}
