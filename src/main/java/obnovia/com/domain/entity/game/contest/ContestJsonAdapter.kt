/*
 * Converts Contest objects to and from JSON with Moshi, mapping the server's key names (such as
 * utcStart, userNeedsToBeAdult, rewardCoupon) onto the constructor's parameters. fromJson matches
 * each key against the options list by index and hands its value to one of the per-type adapters
 * held in fields. It collects every value in locals before building the object. A bitmask records
 * whether originalId was present, and that decides between a direct constructor call and a
 * reflective call to the mask-taking constructor, which is looked up once and cached. alreadyUsed
 * is not a constructor argument and is assigned after construction; toJson writes the same keys
 * back in the same order.
 */
package obnovia.com.domain.entity.game.contest

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import obnovia.com.domain.entity.Image
import obnovia.com.domain.entity.LocalizedImage
import obnovia.com.domain.entity.LocalizedString

/**
 * All delegate adapters are resolved from the given Moshi once, when this adapter is built, and
 * reused for every read and write.
 */
class ContestJsonAdapter(
        moshi: Moshi,
) : JsonAdapter<Contest>() {

    /**
     * Holds the mask-taking constructor after the first reflective lookup; volatile so a value
     * stored by one thread is seen by others, and until one is stored each call repeats the
     * lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Contest>? = null

    /**
     * selectName returns the position of the matched key in this list, so the when branches in
     * fromJson depend on this exact order: inserting or moving a key shifts every index after it.
     * These are JSON keys and differ from the property names in several places, e.g.
     * localizedImages fills localizedImage.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "utcStart", 
            "utcEnd", 
            "dateCreation", 
            "dateLastUpdate", 
            "userNeedsToBeAdult", 
            "published", 
            "expired", 
            "hasCoupon", 
            "isFrozen", 
            "titleOverview", 
            "subtitleOverview", 
            "linkToGTC", 
            "couponTitle", 
            "rewardCoupon", 
            "isExternalContest", 
            "externalContestURI", 
            "dateValidityStart", 
            "dateValidityEnd", 
            "localizedImages", 
            "unlocalizedImage",

            "id",
            "title",
            "disclaimer",
            "productRange",
            "originalId",
            "alreadyUsed"
    )

    /**
     * Shared by all four nullable timestamps; the last argument names only one property and serves
     * Moshi's error messages.
     */
    private val nullableLongAdapter = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(),
            "dateUtcStart")

    /**
     * Shared by every nullable Boolean key, not only userNeedsToBeAdult.
     */
    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
            emptySet(), "isAdultsOnly")

    /**
     * Used for all seven LocalizedString keys.
     */
    private val nullableLocalizedStringAdapter =
        moshi.adapter<LocalizedString?>(LocalizedString::class.java, emptySet(), "titleOverview")

    /**
     * Used for the four nullable string keys: couponTitle, rewardCoupon, id and originalId.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(),
            "couponTitle")

    /**
     * Primitive long adapter for the two validity dates; callers turn a null result into an
     * exception rather than storing it.
     */
    private val longAdapter = moshi.adapter<Long>(Long::class.javaPrimitiveType!!, emptySet(),
            "dateValidityStart")

    private val nullableLocalizedImageAdapter =
        moshi.adapter<LocalizedImage?>(LocalizedImage::class.java, emptySet(), "localizedImage")

    private val nullableImageAdapter = moshi.adapter<Image?>(Image::class.java, emptySet(),
            "unlocalizedImage")

    /**
     * Primitive boolean adapter for alreadyUsed, which unlike the other flags may not be null.
     */
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!,
            emptySet(), "alreadyUsed")

    /**
     * Capacity 29 is the exact length of the result: a 20-character prefix, the two parentheses
     * and the 7 letters of Contest.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Contest").append(')')
    }

    /**
     * Reads one JSON object; keys may come in any order, unknown keys are skipped, and for a
     * repeated key the last value wins. Throws when a validity date is missing or null, or when
     * alreadyUsed is null.
     */
    override fun fromJson(reader: JsonReader): Contest {
        reader.beginObject()
        // Every property starts as null so that an absent key can be told apart from a parsed
        // value after the loop.
        var isAdultsOnly: Boolean? = null
        var isPublished: Boolean? = null
        var isExpired: Boolean? = null
        var hasCoupon: Boolean? = null
        var isFrozen: Boolean? = null
        var titleOverview: LocalizedString? = null
        var subtitleOverview: LocalizedString? = null
        var linkToGTC: LocalizedString? = null
        var couponTitle: String? = null
        var rewardCouponId: String? = null
        var isExternalContest: Boolean? = null
        var externalContestUrl: LocalizedString? = null
        var localizedImage: LocalizedImage? = null
        var unlocalizedImage: Image? = null
        var dateUtcStart: Long? = null
        var dateUtcEnd: Long? = null
        var dateCreation: Long? = null
        var dateLastUpdate: Long? = null
        var id: String? = null
        var title: LocalizedString? = null
        var disclaimer: LocalizedString? = null
        var productRange: LocalizedString? = null
        var originalId: String? = null
        var alreadyUsed: Boolean? = null
        var dateValidityStart: Long? = null
        var dateValidityEnd: Long? = null
        // Bit 24 is cleared once originalId is read; set bits make the constructor use its default
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and the value of an unknown key must be consumed so the reader
                    // stays positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                
                0 -> dateUtcStart = nullableLongAdapter.fromJson(reader)
                1 -> dateUtcEnd = nullableLongAdapter.fromJson(reader)
                2 -> dateCreation = nullableLongAdapter.fromJson(reader)
                3 -> dateLastUpdate = nullableLongAdapter.fromJson(reader)
                4 -> isAdultsOnly = nullableBooleanAdapter.fromJson(reader)
                5 -> isPublished = nullableBooleanAdapter.fromJson(reader)
                6 -> isExpired = nullableBooleanAdapter.fromJson(reader)
                7 -> hasCoupon = nullableBooleanAdapter.fromJson(reader)
                8 -> isFrozen = nullableBooleanAdapter.fromJson(reader)
                
                9 -> titleOverview = nullableLocalizedStringAdapter.fromJson(reader)
                10 -> subtitleOverview = nullableLocalizedStringAdapter.fromJson(reader)
                11 -> linkToGTC = nullableLocalizedStringAdapter.fromJson(reader)
                12 -> couponTitle = nullableStringAdapter.fromJson(reader)
                13 -> rewardCouponId = nullableStringAdapter.fromJson(reader)

                14 -> isExternalContest = nullableBooleanAdapter.fromJson(reader)
                15 -> externalContestUrl = nullableLocalizedStringAdapter.fromJson(reader)
                // An explicit null is rejected here; an absent key is detected only after the
                // loop, when the constructor arguments are built.
                16 -> dateValidityStart = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "dateValidityStart", "dateValidityStart", reader)
                17 -> dateValidityEnd = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "dateValidityEnd", "dateValidityEnd", reader)
                18 -> localizedImage = nullableLocalizedImageAdapter.fromJson(reader)
                19 -> unlocalizedImage = nullableImageAdapter.fromJson(reader)

                20 -> id = nullableStringAdapter.fromJson(reader)
                21 -> title = nullableLocalizedStringAdapter.fromJson(reader)
                22 -> disclaimer = nullableLocalizedStringAdapter.fromJson(reader)
                23 -> productRange = nullableLocalizedStringAdapter.fromJson(reader)
                // The bit is cleared even when the value is null, so "originalId": null still
                // counts as present and leads to the direct constructor call with a null
                // originalId.
                24 -> {
                    originalId = nullableStringAdapter.fromJson(reader)
                    // 0xfeffffff has every bit except bit 24 set, so -1 and this gives 0xfeffffff
                    // (-16777217 as Int); a repeated key leaves it unchanged.
                    mask0 = mask0 and 0xfeffffff.toInt()
                }
                // alreadyUsed may be absent but not null; absence is handled after construction.
                25 -> alreadyUsed = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("alreadyUsed", "alreadyUsed", reader)
            }
        }
        reader.endObject()
        // This holds only when originalId was read, since no other branch touches mask0; every
        // argument is then known and the plain constructor is called.
        if (mask0 == 0xfeffffff.toInt()) {
            return Contest(
                    dateUtcStart,
                    dateUtcEnd,
                    dateCreation,
                    dateLastUpdate,
                    isAdultsOnly,
                    isPublished,
                    isExpired,
                    hasCoupon,
                    isFrozen,
                    titleOverview,
                    subtitleOverview,
                    linkToGTC,
                    couponTitle,
                    rewardCouponId,
                    isExternalContest,
                    externalContestUrl,
                    dateValidityStart ?: throw Util.missingProperty("dateValidityStart",
                            "dateValidityStart", reader),
                    dateValidityEnd ?: throw Util.missingProperty("dateValidityEnd", "dateValidityEnd",
                            reader),
                    localizedImage,
                    unlocalizedImage,
                    
                    id,
                    title,
                    disclaimer,
                    productRange,
                    originalId
            ).apply {
                // Keeps whatever value Contest set itself when the key was absent; otherwise the
                // parsed value replaces it.
                this.alreadyUsed = alreadyUsed ?: this.alreadyUsed
            }
        } else {
            // The parameter list must mirror Contest's constructor exactly: 25 properties in
            // order, with the two validity dates as primitive long, then the Int mask and the
            // marker type. Any mismatch makes getDeclaredConstructor throw NoSuchMethodException.
            val localConstructor: Constructor<Contest> = this.constructorRef
                ?: Contest::class.java.getDeclaredConstructor(
                        Long::class.javaObjectType,
                        Long::class.javaObjectType,
                        Long::class.javaObjectType,
                        Long::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType,
                        LocalizedString::class.java,
                        LocalizedString::class.java,
                        LocalizedString::class.java,
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaObjectType,
                        LocalizedString::class.java,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        LocalizedImage::class.java,
                        Image::class.java,
                        String::class.java,
                        LocalizedString::class.java,
                        LocalizedString::class.java,
                        LocalizedString::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Reached when originalId was absent, so mask0 is still -1 with every bit set; the
            // trailing null fills the marker parameter.
            return localConstructor.newInstance(
                    dateUtcStart,
                    dateUtcEnd,
                    dateCreation,
                    dateLastUpdate,
                    isAdultsOnly,
                    isPublished,
                    isExpired,
                    hasCoupon,
                    isFrozen,
                    titleOverview,
                    subtitleOverview,
                    linkToGTC,
                    couponTitle,
                    rewardCouponId,
                    isExternalContest,
                    externalContestUrl,
                    dateValidityStart ?: throw Util.missingProperty("dateValidityStart",
                            "dateValidityStart", reader),
                    dateValidityEnd ?: throw Util.missingProperty("dateValidityEnd", "dateValidityEnd",
                            reader),
                    localizedImage,
                    unlocalizedImage,
                    id,
                    title,
                    disclaimer,
                    productRange,
                    originalId,
                    mask0,
                    null
            ).apply {
                this.alreadyUsed = alreadyUsed ?: this.alreadyUsed
            }
        }
    }

    /**
     * Writes every property under the key fromJson reads it from, so the output parses back into
     * an equal set of values. Nulls are passed on to the delegates, and whether a null key appears
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: Contest?) {
        // A null Contest is refused outright; writing nullable values needs this adapter wrapped.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("utcStart")
        nullableLongAdapter.toJson(writer, value_.dateUtcStart)
        writer.name("utcEnd")
        nullableLongAdapter.toJson(writer, value_.dateUtcEnd)
        writer.name("dateCreation")
        nullableLongAdapter.toJson(writer, value_.dateCreation)
        writer.name("dateLastUpdate")
        nullableLongAdapter.toJson(writer, value_.dateLastUpdate)

        writer.name("userNeedsToBeAdult")
        nullableBooleanAdapter.toJson(writer, value_.isAdultsOnly)
        writer.name("published")
        nullableBooleanAdapter.toJson(writer, value_.isPublished)
        writer.name("expired")
        nullableBooleanAdapter.toJson(writer, value_.isExpired)
        writer.name("hasCoupon")
        nullableBooleanAdapter.toJson(writer, value_.hasCoupon)
        writer.name("isFrozen")
        nullableBooleanAdapter.toJson(writer, value_.isFrozen)

        writer.name("titleOverview")
        nullableLocalizedStringAdapter.toJson(writer, value_.titleOverview)
        writer.name("subtitleOverview")
        nullableLocalizedStringAdapter.toJson(writer, value_.subtitleOverview)
        writer.name("linkToGTC")
        // Property linkToGtc goes out under linkToGTC, the key at index 11 in options.
        nullableLocalizedStringAdapter.toJson(writer, value_.linkToGtc)

        writer.name("couponTitle")
        nullableStringAdapter.toJson(writer, value_.couponTitle)
        // rewardCouponId and externalContestUrl are written under keys unlike their property
        // names; renaming a key here without changing options breaks reading it back.
        writer.name("rewardCoupon")
        nullableStringAdapter.toJson(writer, value_.rewardCouponId)

        writer.name("isExternalContest")
        nullableBooleanAdapter.toJson(writer, value_.isExternalContest)
        writer.name("externalContestURI")
        nullableLocalizedStringAdapter.toJson(writer, value_.externalContestUrl)

        writer.name("dateValidityStart")
        // Primitive longs, so these two keys always carry a number.
        longAdapter.toJson(writer, value_.dateValidityStart)
        writer.name("dateValidityEnd")
        longAdapter.toJson(writer, value_.dateValidityEnd)

        // The plural key localizedImages carries the single localizedImage property.
        writer.name("localizedImages")
        nullableLocalizedImageAdapter.toJson(writer, value_.localizedImage)
        writer.name("unlocalizedImage")
        nullableImageAdapter.toJson(writer, value_.unlocalizedImage)

        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("title")
        nullableLocalizedStringAdapter.toJson(writer, value_.title)
        writer.name("disclaimer")
        nullableLocalizedStringAdapter.toJson(writer, value_.disclaimer)
        writer.name("productRange")
        nullableLocalizedStringAdapter.toJson(writer, value_.productRange)
        writer.name("originalId")
        nullableStringAdapter.toJson(writer, value_.originalId)
        // Written even though, when read back, it is assigned after construction rather than
        // passed to the constructor.
        writer.name("alreadyUsed")
        booleanAdapter.toJson(writer, value_.alreadyUsed)
        writer.endObject()
    }
}
