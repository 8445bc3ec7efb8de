/*
 * Converts the legacy User to and from JSON by hand, matching field names through a fixed Options
 * table and skipping unknown names. fromJson records in a bit mask which defaulted fields the JSON
 * supplied. If all were supplied it calls the User constructor directly; otherwise it uses the
 * synthetic defaults constructor, found by reflection and cached in constructorRef. toJson writes
 * all eight fields in declaration order.
 */
package obnovia.com.data.preference

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppPreferencesCompat_UserJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AppPreferencesCompat.User>() {
  /**
   * The position of each name is the index that selectName returns, so reordering this list
   * requires matching changes to the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "token", "email", "cumulus",
      "birthdate", "contestEmail", "phoneNumber", "pushTokensMap")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "token")

  private val nullableMapOfStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      String::class.java), emptySet(), "pushTokensMap")

  /**
   * Threads that race may each resolve the constructor, but they store equivalent values, so at
   * worst the lookup is repeated.
   */
  @Volatile
  private var constructorRef:
      Constructor<AppPreferencesCompat.User>? = null

  /**
   * 47 is the exact length of "GeneratedJsonAdapter(AppPreferencesCompat.User)": 21 plus 25 plus 1
   * characters.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("AppPreferencesCompat.User").append(')')
  }

  override fun fromJson(reader: JsonReader): AppPreferencesCompat.User {
    // A set bit n means constructor parameter n was not supplied. Each defaulted field clears its
    // bit when read; for example, email at index 2 clears 0x4. An explicit JSON null still clears
    // the bit, so it overrides the default.
    var mask0 = -1
    reader.beginObject()
    var id: String? = null
    var token: String? = null
    var email: String? = null
    var cumulus: String? = null
    var birthdate: String? = null
    var contestEmail: String? = null
    var phoneNumber: String? = null
    var pushTokensMap: Map<String, String>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for id fails here, while a missing id fails later with missingProperty.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> token = nullableStringAdapter.fromJson(reader)
        2 -> {
          email = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          cumulus = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          birthdate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          contestEmail = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          phoneNumber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          pushTokensMap = nullableMapOfStringStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffff03 keeps only bits 0 and 1 set (id and token, which have no defaults), so it means
    // all six defaulted fields were present. JSON with only id and email leaves 0xfffffffb, which
    // does not match, so defaults are needed.
    if (mask0 == 0xffffff03.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AppPreferencesCompat.User(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          token = token,
          email = email,
          cumulus = cumulus,
          birthdate = birthdate,
          contestEmail = contestEmail,
          phoneNumber = phoneNumber,
          pushTokensMap = pushTokensMap
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (once)
      val localConstructor: Constructor<AppPreferencesCompat.User> =
          this.constructorRef ?:
          AppPreferencesCompat.User::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Map::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The synthetic constructor applies the default for each parameter whose mask bit is still
      // set and ignores the null passed for it. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          token,
          email,
          cumulus,
          birthdate,
          contestEmail,
          phoneNumber,
          pushTokensMap,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Null fields are handed to the nullable adapters; whether their names appear in the output
   * depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: AppPreferencesCompat.User?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("token")
    nullableStringAdapter.toJson(writer, value_.token)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("cumulus")
    nullableStringAdapter.toJson(writer, value_.cumulus)
    writer.name("birthdate")
    nullableStringAdapter.toJson(writer, value_.birthdate)
    writer.name("contestEmail")
    nullableStringAdapter.toJson(writer, value_.contestEmail)
    writer.name("phoneNumber")
    nullableStringAdapter.toJson(writer, value_.phoneNumber)
    writer.name("pushTokensMap")
    nullableMapOfStringStringAdapter.toJson(writer, value_.pushTokensMap)
    writer.endObject()
  }
}
