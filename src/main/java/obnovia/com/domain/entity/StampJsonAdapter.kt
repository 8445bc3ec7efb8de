/*
 * Reads and writes Stamp JSON with Moshi. fromJson records each present key by clearing its bit in
 * a mask, then either calls the Stamp constructor directly or, when some key was missing, calls
 * Kotlin's defaults constructor through reflection so the missing parameters get their declared
 * defaults. That constructor is looked up once and cached in constructorRef. toJson writes all
 * seven keys in a fixed order.
 */
package obnovia.com.domain.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class StampJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Stamp>() {
  /**
   * 27 is the label's exact length: 21 for the prefix, 5 for Stamp and 1 for the closing
   * parenthesis.
   */
  public override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Stamp").append(')')
    }

  private val options: JsonReader.Options = JsonReader.Options.of("id", "userId", "discountCardId",
      "scannedCode", "timeStamp", "state", "nfcCardNumber")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "timestamp")

  /**
   * Volatile so a constructor cached by one thread is seen by others; two threads racing on the
   * first lookup only repeat the same reflection call.
   */
  @Volatile
  private var constructorRef: Constructor<Stamp>? = null

  public override fun fromJson(reader: JsonReader): Stamp {
    var id: String? = null
    var userId: String? = null
    var discountCardId: String? = null
    var scannedCode: String? = null
    var timestamp: Long? = null
    var state: String? = null
    var nfcCardNumber: String? = null
    // A set bit marks a parameter that keeps its default value
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          id = this.nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value is JSON null, so a present null overrides the
          // default; for example an explicit null state stays null instead of becoming WAITING.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          userId = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          discountCardId = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          scannedCode = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          timestamp = this.nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          state = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          nfcCardNumber = this.nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // This is -1 with bits 0 to 6 cleared. A match means every defaulted key was present, so the
    // plain constructor is called with no defaults.
    if (mask0 == 0xffffff80.toInt()) {
      return Stamp(
          id = id,
          userId = userId,
          discountCardId = discountCardId,
          scannedCode = scannedCode,
          timestamp = timestamp,
          state = state,
          nfcCardNumber = nfcCardNumber
          )
    }
    // Example: a body with only id and state leaves mask0 at 0xffffffde, so bits 1 to 4 and 6 stay
    // set and userId, discountCardId, scannedCode, timestamp and nfcCardNumber take their
    // defaults.
    val localConstructor: Constructor<Stamp> = this.constructorRef ?: Stamp::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, String::class.java, Long::class.javaObjectType, String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // The mask goes in the Int slot and null fills the marker parameter, matching the parameter
    // list looked up above.
    return localConstructor.newInstance(
        id,
        userId,
        discountCardId,
        scannedCode,
        timestamp,
        state,
        nfcCardNumber,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: Stamp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    this.nullableStringAdapter.toJson(writer, value_.id)
    writer.name("userId")
    this.nullableStringAdapter.toJson(writer, value_.userId)
    writer.name("discountCardId")
    this.nullableStringAdapter.toJson(writer, value_.discountCardId)
    writer.name("scannedCode")
    this.nullableStringAdapter.toJson(writer, value_.scannedCode)
    // The JSON key is timeStamp while the property is timestamp.
    writer.name("timeStamp")
    this.nullableLongAdapter.toJson(writer, value_.timestamp)
    writer.name("state")
    this.nullableStringAdapter.toJson(writer, value_.state)
    writer.name("nfcCardNumber")
    this.nullableStringAdapter.toJson(writer, value_.nfcCardNumber)
    writer.endObject()
  }
}
