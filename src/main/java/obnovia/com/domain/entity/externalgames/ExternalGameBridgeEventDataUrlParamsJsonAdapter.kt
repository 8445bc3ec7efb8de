/*
 * Converts ExternalGameBridgeEventDataUrlParams to and from a JSON object with the optional string
 * keys "lang" and "userId", using one nullable String adapter for both. fromJson records in a bit
 * mask which keys appeared, then chooses between the plain constructor and a reflective
 * constructor that fills in defaults. The reflective lookup is cached in constructorRef. toJson
 * always writes both keys in the same order.
 */
package obnovia.com.domain.entity.externalgames

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExternalGameBridgeEventDataUrlParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExternalGameBridgeEventDataUrlParams>() {
  /**
   * Index 0 is "lang" and index 1 is "userId", and the when branches in fromJson depend on this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("lang", "userId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "lang")

  @Volatile
  private var constructorRef: Constructor<ExternalGameBridgeEventDataUrlParams>? = null

  override fun toString(): String = buildString {
    append("GeneratedJsonAdapter(").append("ExternalGameBridgeEventDataUrlParams").append(')')
  }

  override fun fromJson(reader: JsonReader): ExternalGameBridgeEventDataUrlParams {
    var lang: String? = null
    var userId: String? = null
    // Starts with every bit set, and each key that is read clears its own bit. A key given as JSON
    // null still counts as read, so null is passed rather than the default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          lang = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          userId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When both bits are cleared the mask is 0xfffffffc. If only "lang" arrived, mask0 is
    // 0xfffffffe, and the still-set bit 1 makes the defaults constructor supply userId.
    if (mask0 == 0xfffffffc.toInt()) {
      // Every parameter was read, so the plain constructor applies.
      return ExternalGameBridgeEventDataUrlParams(
          lang = lang,
          userId = userId
      )
    }
    // The constructor taking the mask and a marker is looked up once and kept for later calls.
    // @Volatile makes the stored reference visible to other threads, and a concurrent first call
    // at worst repeats the lookup.
    val localConstructor: Constructor<ExternalGameBridgeEventDataUrlParams> =
        this.constructorRef ?: ExternalGameBridgeEventDataUrlParams::class.java.getDeclaredConstructor(String::class.java,
       String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
        }
     // The trailing null fills the marker parameter, which exists only to tell this constructor
     // apart from the plain one.
     return localConstructor.newInstance(
        lang,
        userId,
        mask0,
        null
      )
        }

  /**
   * A null value throws instead of writing JSON null, so nullable values need the nullSafe
   * wrapper.
   */
  override fun toJson(writer: JsonWriter, value_: ExternalGameBridgeEventDataUrlParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("lang")
    nullableStringAdapter.toJson(writer, value_.lang)
    writer.name("userId")
    nullableStringAdapter.toJson(writer, value_.userId)
    writer.endObject()
  }
}
