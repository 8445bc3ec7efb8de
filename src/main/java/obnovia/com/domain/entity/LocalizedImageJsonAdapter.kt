/*
 * Turns a JSON object with "de", "it" and "fr" keys into a LocalizedImage and back, handing every
 * value to one nullable Image adapter from Moshi. While reading, a bitmask records which keys
 * appeared. If all three appeared, the primary constructor is called. Otherwise Kotlin's synthetic
 * defaults constructor is found by reflection, cached, and given the mask. Writing names all three
 * keys in a fixed order.
 */
package obnovia.com.domain.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LocalizedImageJsonAdapter(moshi: Moshi) : JsonAdapter<LocalizedImage>() {
    private val options: JsonReader.Options = JsonReader.Options.of("de", "it", "fr")

    /**
     * One adapter is shared by all three language fields, since each holds the same nullable Image
     * type.
     */
    private val nullableImageAdapter: JsonAdapter<Image?> = moshi.adapter<Image>(Image::class.java, emptySet(), "de")

    /**
     * Caches the reflective constructor lookup. If two threads race here, both look it up and each
     * stores an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<LocalizedImage>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(${"LocalizedImage"})".toString()
    }

    override fun fromJson(reader: JsonReader): LocalizedImage {
        var de: Image? = null
        var it: Image? = null
        var fr: Image? = null

        // Each bit still set marks a parameter that takes its default value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    de = nullableImageAdapter.fromJson(reader)
                    // Clearing bit 0 marks "de" as read. A JSON null still clears it, so the value
                    // stays null and no default is used.
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    it = nullableImageAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    fr = nullableImageAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                -1 -> {
                    // Keys outside the options, such as "en", are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three keys clear bits 0 to 2, turning -1 into 0xfffffff8. Reading only "de" leaves
        // 0xfffffffe, which sends bits 1 and 2 to the defaults constructor for "it" and "fr".
        return if (mask == 0xfffffff8.toInt()) {
            LocalizedImage(de, it, fr)
        } else {
            val localConstructor: Constructor<LocalizedImage> = this.constructorRef ?: LocalizedImage::class.java.getDeclaredConstructor(
                Image::class.java,
                Image::class.java,
                Image::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
            // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER slot, which only tells this
            // synthetic constructor apart from others.
            localConstructor.newInstance(de, it, fr, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: LocalizedImage?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("de")
        nullableImageAdapter.toJson(writer, value.de)
        writer.name("it")
        nullableImageAdapter.toJson(writer, value.it)
        writer.name("fr")
        nullableImageAdapter.toJson(writer, value.fr)
        writer.endObject()
    }
}
