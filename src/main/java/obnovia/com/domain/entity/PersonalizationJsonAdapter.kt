/*
 * Converts between JSON objects and Personalization values with Moshi. fromJson reads each key
 * once and dispatches it by its index in options to one of four nullable delegate adapters,
 * skipping unknown keys. An int mask records whether "id" appeared, which decides between the
 * primary constructor and a cached reflective one that applies the class's defaults. toJson writes
 * the same ten keys in the same order.
 */
package obnovia.com.domain.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PersonalizationJsonAdapter(moshi: Moshi) : JsonAdapter<Personalization>() {
    /**
     * The position of each name is what selectName returns, so this order must match the when
     * branches in fromJson; keys match exactly, so "subTitle" and "imageDE" are the wire
     * spellings.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "title", "subTitle", "buttonLabel", "imageDE", "imageIT", "imageFR", "coupon", "deeplinkId", "deeplinkAction")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")
    private val nullableLocalizedStringAdapter: JsonAdapter<LocalizedString?> = moshi.adapter(LocalizedString::class.java, emptySet(), "title")
    private val nullableImageAdapter: JsonAdapter<Image?> = moshi.adapter(Image::class.java, emptySet(), "imageDe")
    private val nullableRemoteDeepLinkActionAdapter: JsonAdapter<RemoteDeepLinkAction?> = moshi.adapter(RemoteDeepLinkAction::class.java, emptySet(), "deepLinkAction")

    /**
     * The capacity of 37 is the exact length of "GeneratedJsonAdapter(Personalization)": 21 + 15 +
     * 1.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("Personalization").append(')')
    }

    override fun fromJson(reader: JsonReader): Personalization {
        var id: String? = null
        var title: LocalizedString? = null
        var subtitle: LocalizedString? = null
        var buttonLabel: LocalizedString? = null
        var imageDe: Image? = null
        var imageIt: Image? = null
        var imageFr: Image? = null
        var coupon: String? = null
        var deepLinkId: String? = null
        var deepLinkAction: RemoteDeepLinkAction? = null
        // Starts with every bit set, and a set bit tells the defaults-aware constructor to use
        // that parameter's default; only bit 0, for id, is ever cleared here.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, and a JSON null leaves the field null
            // just as a missing key does; only id's presence is tracked.
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    // A cleared bit 0 means "id" was present, so its default value is not needed
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> title = nullableLocalizedStringAdapter.fromJson(reader)
                2 -> subtitle = nullableLocalizedStringAdapter.fromJson(reader)
                3 -> buttonLabel = nullableLocalizedStringAdapter.fromJson(reader)
                4 -> imageDe = nullableImageAdapter.fromJson(reader)
                5 -> imageIt = nullableImageAdapter.fromJson(reader)
                6 -> imageFr = nullableImageAdapter.fromJson(reader)
                7 -> coupon = nullableStringAdapter.fromJson(reader)
                8 -> deepLinkId = nullableStringAdapter.fromJson(reader)
                9 -> deepLinkAction = nullableRemoteDeepLinkActionAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 without consuming the unmatched name, so both the name
                    // and its value must be skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with "id" present, -1 and 0xfffffffe give 0xfffffffe, so no default is needed
        // and reflection is avoided.
        if (mask == 0xfffffffe.toInt()) {
            return Personalization(
                id = id,
                title = title,
                subtitle = subtitle,
                buttonLabel = buttonLabel,
                imageDe = imageDe,
                imageIt = imageIt,
                imageFr = imageFr,
                coupon = coupon,
                deepLinkId = deepLinkId,
                deepLinkAction = deepLinkAction,
            )
        } else {
            // The parameter types must match the constructor's in order, followed by the int mask
            // and Moshi's marker type; the lookup runs once and its result is stored in
            // constructorRef.
            @Suppress("UNCHECKED_CAST") val localConstructorRef = constructorRef ?: Personalization::class.java.getDeclaredConstructor(
                String::class.java,
                LocalizedString::class.java,
                LocalizedString::class.java,
                LocalizedString::class.java,
                Image::class.java,
                Image::class.java,
                Image::class.java,
                String::class.java,
                String::class.java,
                RemoteDeepLinkAction::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            // Passes the mask so that parameters whose bits remain set take their declared
            // defaults, with null in the marker slot.
            return localConstructorRef.newInstance(id, title, subtitle, buttonLabel, imageDe, imageIt, imageFr, coupon, deepLinkId, deepLinkAction, mask, null)
        }
    }

    /**
     * Volatile, so a constructor cached by one thread is visible to others; two threads on first
     * use may each look it up and store it.
     */
    @Volatile
    private var constructorRef: Constructor<Personalization>? = null

    override fun toJson(writer: JsonWriter, value: Personalization?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Every key is written on each call, null or not; how a null value appears depends on the
        // writer's null-serialization setting.
        writer.name("id")
        nullableStringAdapter.toJson(
            writer,
            value.id
        )
        writer.name("title")
        nullableLocalizedStringAdapter.toJson(
            writer,
            value.title
        )
        writer.name("subTitle")
        nullableLocalizedStringAdapter.toJson(
            writer,
            value.subtitle
        )
        writer.name("buttonLabel")
        nullableLocalizedStringAdapter.toJson(
            writer,
            value.buttonLabel
        )
        writer.name("imageDE")
        nullableImageAdapter.toJson(
            writer,
            value.imageDe
        )
        writer.name("imageIT")
        nullableImageAdapter.toJson(
            writer,
            value.imageIt
        )
        writer.name("imageFR")
        nullableImageAdapter.toJson(
            writer,
            value.imageFr
        )
        writer.name("coupon")
        nullableStringAdapter.toJson(
            writer,
            value.coupon
        )
        writer.name("deeplinkId")
        nullableStringAdapter.toJson(
            writer,
            value.deepLinkId
        )
        writer.name("deeplinkAction")
        nullableRemoteDeepLinkActionAdapter.toJson(
            writer,
            value.deepLinkAction
        )
        writer.endObject()
    }
}
