/*
 * Converts between JSON objects and ShopLocation values using Moshi, with nested adapters for
 * lists, the map of localized strings, numbers and strings fetched once from the Moshi instance at
 * construction. fromJson walks the object's keys, matches each against the options table by index
 * and stores the decoded value in a local, then builds ShopLocation from all nineteen locals.
 * toJson writes the same keys, in the same order, from the value's properties. The JSON keys lat
 * and lng correspond to the latitude and longitude properties.
 */
package obnovia.com.domain.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class ShopLocationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ShopLocation>() {
  /**
   * The buffer size 34 is the label's exact length: 21 characters for the prefix, 12 for
   * ShopLocation and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("ShopLocation").append(')')
    }

  /**
   * selectName returns a key's position in this list, so this order must match the numbered
   * branches in fromJson; moving a key would route its value into the wrong field.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("brands", "labels", "languages",
      "formattedOpeningHours", "formattedSpecialOpeningHours", "businessId", "id", "lat", "lng",
      "firebaseId", "identifier", "name", "streetAndNumber", "city", "zip", "province", "country",
      "status", "phone")

  /**
   * One adapter instance serves brands, labels and languages; the last argument is the field name
   * Moshi reports if the lookup fails.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "brands")

  private val nullableListOfLocalizedStringAdapter: JsonAdapter<List<LocalizedString>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LocalizedString::class.java),
      emptySet(), "formattedOpeningHours")

  private val nullableMapOfStringLocalizedStringAdapter: JsonAdapter<Map<String,
      LocalizedString>?> = moshi.adapter(Types.newParameterizedType(MutableMap::class.java,
      String::class.java, LocalizedString::class.java), emptySet(), "formattedSpecialOpeningHours")

  /**
   * The boxed Int type lets JSON null decode to null; the same instance reads both businessId and
   * id.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "businessId")

  /**
   * Shared by latitude and longitude.
   */
  private val nullableDoubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "latitude")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "firebaseId")

  public override fun fromJson(reader: JsonReader): ShopLocation {
    // Every field starts null and stays null when its key is absent, because all nineteen values
    // are passed to the constructor explicitly, so no ShopLocation default ever applies here.
    var brands: List<String>? = null
    var labels: List<String>? = null
    var languages: List<String>? = null
    var formattedOpeningHours: List<LocalizedString>? = null
    var formattedSpecialOpeningHours: Map<String, LocalizedString>? = null
    var businessId: Int? = null
    var id: Int? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var firebaseId: String? = null
    var identifier: String? = null
    var name: String? = null
    var streetAndNumber: String? = null
    var city: String? = null
    var zip: String? = null
    var province: String? = null
    var country: String? = null
    var status: String? = null
    var phone: String? = null
    // beginObject fails when the next token is not an object; a repeated key overwrites the
    // earlier value, so the last occurrence wins.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> brands = this.nullableListOfStringAdapter.fromJson(reader)
        1 -> labels = this.nullableListOfStringAdapter.fromJson(reader)
        2 -> languages = this.nullableListOfStringAdapter.fromJson(reader)
        3 -> formattedOpeningHours = this.nullableListOfLocalizedStringAdapter.fromJson(reader)
        4 -> formattedSpecialOpeningHours =
            this.nullableMapOfStringLocalizedStringAdapter.fromJson(reader)
        5 -> businessId = this.nullableIntAdapter.fromJson(reader)
        6 -> id = this.nullableIntAdapter.fromJson(reader)
        7 -> latitude = this.nullableDoubleAdapter.fromJson(reader)
        8 -> longitude = this.nullableDoubleAdapter.fromJson(reader)
        9 -> firebaseId = this.nullableStringAdapter.fromJson(reader)
        10 -> identifier = this.nullableStringAdapter.fromJson(reader)
        11 -> name = this.nullableStringAdapter.fromJson(reader)
        12 -> streetAndNumber = this.nullableStringAdapter.fromJson(reader)
        13 -> city = this.nullableStringAdapter.fromJson(reader)
        14 -> zip = this.nullableStringAdapter.fromJson(reader)
        15 -> province = this.nullableStringAdapter.fromJson(reader)
        16 -> country = this.nullableStringAdapter.fromJson(reader)
        17 -> status = this.nullableStringAdapter.fromJson(reader)
        18 -> phone = this.nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown keys give -1, and both the name and the value must be skipped to keep the
          // reader positioned on the next key.
          reader.skipName()
          reader.skipValue()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    return ShopLocation(
        brands = brands,
        labels = labels,
        languages = languages,
        formattedOpeningHours = formattedOpeningHours,
        formattedSpecialOpeningHours = formattedSpecialOpeningHours,
        businessId = businessId,
        id = id,
        latitude = latitude,
        longitude = longitude,
        firebaseId = firebaseId,
        identifier = identifier,
        name = name,
        streetAndNumber = streetAndNumber,
        city = city,
        zip = zip,
        province = province,
        country = country,
        status = status,
        phone = phone
        )
  }

  /**
   * writer.name is called for every key even when the property is null, and the nested adapter
   * then writes the null, which the writer may drop together with its name depending on its
   * null-serialization setting.
   */
  public override fun toJson(writer: JsonWriter, value_: ShopLocation?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("brands")
    this.nullableListOfStringAdapter.toJson(writer, value_.brands)
    writer.name("labels")
    this.nullableListOfStringAdapter.toJson(writer, value_.labels)
    writer.name("languages")
    this.nullableListOfStringAdapter.toJson(writer, value_.languages)
    writer.name("formattedOpeningHours")
    this.nullableListOfLocalizedStringAdapter.toJson(writer, value_.formattedOpeningHours)
    writer.name("formattedSpecialOpeningHours")
    this.nullableMapOfStringLocalizedStringAdapter.toJson(writer,
        value_.formattedSpecialOpeningHours)
    writer.name("businessId")
    this.nullableIntAdapter.toJson(writer, value_.businessId)
    writer.name("id")
    this.nullableIntAdapter.toJson(writer, value_.id)
    writer.name("lat")
    this.nullableDoubleAdapter.toJson(writer, value_.latitude)
    writer.name("lng")
    this.nullableDoubleAdapter.toJson(writer, value_.longitude)
    writer.name("firebaseId")
    this.nullableStringAdapter.toJson(writer, value_.firebaseId)
    writer.name("identifier")
    this.nullableStringAdapter.toJson(writer, value_.identifier)
    writer.name("name")
    this.nullableStringAdapter.toJson(writer, value_.name)
    writer.name("streetAndNumber")
    this.nullableStringAdapter.toJson(writer, value_.streetAndNumber)
    writer.name("city")
    this.nullableStringAdapter.toJson(writer, value_.city)
    writer.name("zip")
    this.nullableStringAdapter.toJson(writer, value_.zip)
    writer.name("province")
    this.nullableStringAdapter.toJson(writer, value_.province)
    writer.name("country")
    this.nullableStringAdapter.toJson(writer, value_.country)
    writer.name("status")
    this.nullableStringAdapter.toJson(writer, value_.status)
    writer.name("phone")
    this.nullableStringAdapter.toJson(writer, value_.phone)
    writer.endObject()
  }
}
