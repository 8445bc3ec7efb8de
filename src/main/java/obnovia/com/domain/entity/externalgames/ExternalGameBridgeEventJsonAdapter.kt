/*
 * Reads and writes ExternalGameBridgeEvent as a JSON object with "eventName" (string) and "data"
 * (a nested ExternalGameBridgeEventData object). Both fields are optional. Moshi resolves the
 * nested object's adapter, so parsing "data" recurses into whichever adapter is registered for
 * that type. As in the other adapters, fromJson tracks the keys it has seen in a bit mask, and a
 * missing key sends construction through a cached reflective constructor that applies defaults.
 */
package obnovia.com.domain.entity.externalgames

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExternalGameBridgeEventJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExternalGameBridgeEvent>() {
  /**
   * The position of each name here is the branch number returned by selectName, so reordering the
   * names would swap the two fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("eventName", "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "eventName")

  /**
   * The nested event payload is parsed by whatever adapter Moshi supplies for
   * ExternalGameBridgeEventData, and JSON null is accepted.
   */
  private val nullableExternalGameBridgeEventDataAdapter:
      JsonAdapter<ExternalGameBridgeEventData?> = moshi.adapter(ExternalGameBridgeEventData::class.java,
      emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<ExternalGameBridgeEvent>? = null

  override fun toString(): String = buildString {
    append("GeneratedJsonAdapter(").append("ExternalGameBridgeEvent").append(')')
  }

  override fun fromJson(reader: JsonReader): ExternalGameBridgeEvent {
    var eventName: String? = null
    var `data`: ExternalGameBridgeEventData? = null
    // Bit 0 stands for eventName and bit 1 for data. A key that repeats simply overwrites the
    // earlier value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          eventName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          `data` = nullableExternalGameBridgeEventDataAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName and skipValue together discard an unrecognised key and its whole value,
          // including any nested object or array, so extra fields never cause a failure.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, input holding only "data" leaves mask0 at 0xfffffffe, which fails this check,
    // so eventName comes from its default through the reflective path.
    if (mask0 == 0xfffffffc.toInt()) {
      // Every parameter was read, so the plain constructor applies.
      return ExternalGameBridgeEvent(
          eventName = eventName,
          `data` = `data`
      )
    }
    // The parameter list has to match the constructor exactly: the two field types, then an int
    // for the mask, then the marker type. Otherwise getDeclaredConstructor throws
    // NoSuchMethodException.
    val localConstructor: Constructor<ExternalGameBridgeEvent> =
        this.constructorRef ?: ExternalGameBridgeEvent::class.java.getDeclaredConstructor(String::class.java,
       ExternalGameBridgeEventData::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
        }
     return localConstructor.newInstance(
        eventName,
        `data`,
        mask0,
        null
      )
        }

  /**
   * Writes both keys every time, and the nested data object is delegated back to its own adapter.
   */
  override fun toJson(writer: JsonWriter, value_: ExternalGameBridgeEvent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("eventName")
    nullableStringAdapter.toJson(writer, value_.eventName)
    writer.name("data")
    nullableExternalGameBridgeEventDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
