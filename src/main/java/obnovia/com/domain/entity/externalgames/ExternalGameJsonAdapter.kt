/*
 * Converts ExternalGame to and from JSON with nine keys. Seven of them are constructor parameters,
 * and two (gameId and alreadyUsed) are properties assigned after construction. campaignId and name
 * must be non-null LocalizedString values, gameId must be a non-null string and alreadyUsed a
 * non-null boolean. The remaining keys accept null. fromJson builds the object through the plain
 * constructor only when all seven constructor keys were present. Otherwise it uses a cached
 * reflective constructor that applies defaults. Either way, it then copies in gameId and
 * alreadyUsed if they were read.
 */
package obnovia.com.domain.entity.externalgames

import com.google.firebase.Timestamp
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import obnovia.com.domain.entity.LocalizedImage
import obnovia.com.domain.entity.LocalizedString

@Suppress("FunctionName")
class ExternalGameJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ExternalGame>() {
  /**
   * The index of each name is its when branch in fromJson. Indices 0 to 6 match constructor
   * parameters and mask bits 0 to 6, while 7 and 8 are the post-construction properties.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bannerImages",
      "baseUrl",
      "campaignId",
      "name",
      "publishedFrom",
      "publishedTo",
      "updatedAt",
      "gameId",
      "alreadyUsed")

  private val nullableLocalizedImageAdapter: JsonAdapter<LocalizedImage?> = moshi.adapter(LocalizedImage::class.java,
      emptySet(), "bannerImages")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "baseUrl")

  /**
   * A single non-null adapter is shared by campaignId and name, and its null results are turned
   * into errors in fromJson.
   */
  private val localizedStringAdapter: JsonAdapter<LocalizedString> =
      moshi.adapter(LocalizedString::class.java, emptySet(), "campaignId")

  private val nullableTimestampAdapter: JsonAdapter<Timestamp?> =
      moshi.adapter(Timestamp::class.java, emptySet(), "publishedFrom")

  /**
   * Because this adapter and booleanAdapter are non-null, a JSON null for gameId or alreadyUsed is
   * rejected.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "gameId")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "alreadyUsed")

  @Volatile
  private var constructorRef: Constructor<ExternalGame>? = null

  override fun toString(): String = buildString {
    append("GeneratedJsonAdapter(").append("ExternalGame").append(')')
  }

  override fun fromJson(reader: JsonReader): ExternalGame {
    var bannerImages: LocalizedImage? = null
    var baseUrl: String? = null
    var campaignId: LocalizedString? = null
    var name: LocalizedString? = null
    var publishedFrom: Timestamp? = null
    var publishedTo: Timestamp? = null
    var updatedAt: Timestamp? = null
    var _gameId: String? = null
    var alreadyUsed: Boolean? = null
    // Bits 0 to 6 stand for the seven constructor parameters in declaration order. gameId and
    // alreadyUsed have no bit because they are never passed to a constructor.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          bannerImages = nullableLocalizedImageAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          baseUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // An explicit null fails with a JsonDataException that names the field and the reader
          // path. A key that is simply absent is not an error here and is left to the
          // constructor's defaults.
          campaignId = localizedStringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("campaignId", "campaignId", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          name = localizedStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
              "name", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          publishedFrom = nullableTimestampAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          publishedTo = nullableTimestampAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          updatedAt = nullableTimestampAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        // Only a local is recorded here. The property is set on the finished object, and the mask
        // is not touched.
        7 -> _gameId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("gameId", "gameId", reader)
        8 -> alreadyUsed = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("alreadyUsed", "alreadyUsed", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff80 means bits 0 to 6 are all cleared. If only updatedAt is missing, mask0 is
    // 0xffffffc0, which fails this check, and the reflective constructor supplies updatedAt. The
    // !! below cannot fail, because bits 2 and 3 are cleared only after a non-null value is
    // assigned.
    if (mask0 == 0xffffff80.toInt()) {
      // Every constructor parameter was read, so the plain constructor applies.
      val _result = ExternalGame(
          bannerImages = bannerImages,
          baseUrl = baseUrl,
          campaignId = campaignId!!,
          name = name!!,
          publishedFrom = publishedFrom,
          publishedTo = publishedTo,
          updatedAt = updatedAt
      )
      // When gameId was absent, the property keeps whatever value the constructor gave it.
      if (_gameId != null) {
        _result.gameId = _gameId
      }

       alreadyUsed?.also { _result.alreadyUsed = it }
       return _result
      }
    // Seven field types followed by the int mask and the marker must match the constructor
    // exactly. The result is cached in constructorRef for later calls.
    val localConstructor: Constructor<ExternalGame> = this.constructorRef ?:
        ExternalGame::class.java.getDeclaredConstructor(LocalizedImage::class.java,
       String::class.java, LocalizedString::class.java, LocalizedString::class.java,
       Timestamp::class.java, Timestamp::class.java, Timestamp::class.java, Integer.TYPE,
       Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
    val _result = localConstructor.newInstance(
        bannerImages,
        baseUrl,
        campaignId,
        name,
        publishedFrom,
        publishedTo,
        updatedAt,
        mask0,
        null
      )
        // The same post-construction assignments run on this path, so both paths treat gameId and
        // alreadyUsed identically.
        if (_gameId != null) {
        _result.gameId = _gameId
      }

       alreadyUsed?.also { _result.alreadyUsed = it }
       return _result
      }

  /**
   * All nine keys are written in a fixed order. gameId and alreadyUsed go through the non-null
   * adapters, so they are always written as a string and a boolean.
   */
  override fun toJson(writer: JsonWriter, value_: ExternalGame?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("bannerImages")
    nullableLocalizedImageAdapter.toJson(writer, value_.bannerImages)
    writer.name("baseUrl")
    nullableStringAdapter.toJson(writer, value_.baseUrl)
    writer.name("campaignId")
    localizedStringAdapter.toJson(writer, value_.campaignId)
    writer.name("name")
    localizedStringAdapter.toJson(writer, value_.name)
    writer.name("publishedFrom")
    nullableTimestampAdapter.toJson(writer, value_.publishedFrom)
    writer.name("publishedTo")
    nullableTimestampAdapter.toJson(writer, value_.publishedTo)
    writer.name("updatedAt")
    nullableTimestampAdapter.toJson(writer, value_.updatedAt)
    writer.name("gameId")
    stringAdapter.toJson(writer, value_.gameId)
    writer.name("alreadyUsed")
    booleanAdapter.toJson(writer, value_.alreadyUsed)
    writer.endObject()
  }
}
