/*
 * Converts ExternalGameBridgeEventData to and from a JSON object with Moshi, delegating nested
 * objects to the Moshi adapters for the url-params and integration types and all string fields to
 * one shared String adapter. fromJson collects values into locals and a presence mask, then builds
 * the object through the plain constructor when all seven keys appeared, or through a cached
 * reflective default-argument constructor otherwise. toJson writes all seven keys in a fixed
 * order.
 */
package obnovia.com.domain.entity.externalgames

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExternalGameBridgeEventDataJsonAdapter(moshi: Moshi) :
    JsonAdapter<ExternalGameBridgeEventData>() {
    /**
     * selectName returns the position in this list, so the order here must match the when branches
     * 0 to 6 below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("urlParams", "outcomeTitle",
            "outcomeText", "outcomeId", "integration", "campaignId", "campaignType")

    private val nullableExternalGameBridgeEventDataUrlParamsAdapter:
            JsonAdapter<ExternalGameBridgeEventDataUrlParams?> =
            moshi.adapter(ExternalGameBridgeEventDataUrlParams::class.java, emptySet(), "urlParams")

    /**
     * Shared by outcomeTitle, outcomeText, outcomeId, campaignId and campaignType.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "outcomeTitle")

    private val nullableExternalGameBridgeEventDataIntegrationAdapter:
            JsonAdapter<ExternalGameBridgeEventDataIntegration?> =
            moshi.adapter(ExternalGameBridgeEventDataIntegration::class.java, emptySet(),
                            "integration")

    /**
     * Looked up on first need and reused afterward; volatile makes the stored value visible to
     * other threads.
     */
    @Volatile
    private var constructorRef: Constructor<ExternalGameBridgeEventData>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ExternalGameBridgeEventData)"

    override fun fromJson(reader: JsonReader): ExternalGameBridgeEventData {
        reader.beginObject()
        var urlParams: ExternalGameBridgeEventDataUrlParams? = null
        var outcomeTitle: String? = null
        var outcomeText: String? = null
        var outcomeId: String? = null
        var integration: ExternalGameBridgeEventDataIntegration? = null
        var campaignId: String? = null
        var campaignType: String? = null
        // Bit i (values 0x01 to 0x40) marks property i as not yet read; -1 starts with every bit
        // set.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    urlParams = nullableExternalGameBridgeEventDataUrlParamsAdapter.fromJson(reader)
                    // Each branch clears its own bit after reading, and does so even for an
                    // explicit JSON null.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    outcomeTitle = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    outcomeText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    outcomeId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    integration = nullableExternalGameBridgeEventDataIntegrationAdapter.fromJson(reader)
                    mask0 = mask0 and (0x10.inv())
                }
                5 -> {
                    campaignId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x20.inv())
                }
                6 -> {
                    campaignType = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0x40.inv())
                }
                -1 -> {
                    // Keys not in the options list are skipped together with their whole value,
                    // nested objects included.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only when all seven bits are cleared does mask0 equal 0x7f.inv(); for example, an object
        // with only outcomeId and campaignId leaves mask0 as 0x28.inv() and takes the else branch.
        if (mask0 == 0x7f.inv()) {
            return ExternalGameBridgeEventData(
                    urlParams = urlParams,
                            outcomeTitle = outcomeTitle,
                            outcomeText = outcomeText,
                            outcomeId = outcomeId,
                            integration = integration,
                            campaignId = campaignId,
                            campaignType = campaignType)
        } else {
            // Kotlin's default-argument constructor takes the seven properties, then the int mask,
            // then a marker parameter; the types must match exactly for getDeclaredConstructor to
            // find it.
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<ExternalGameBridgeEventData> =
                    this.constructorRef ?: ExternalGameBridgeEventData::class.java.getDeclaredConstructor(ExternalGameBridgeEventDataUrlParams::class.java,
                            java.lang.String::class.java, java.lang.String::class.java, java.lang.String::class.java,
                            ExternalGameBridgeEventDataIntegration::class.java, java.lang.String::class.java,
                            java.lang.String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // Set bits in mask0 make the constructor ignore the passed null for those properties
            // and use their declared defaults; the final null fills the marker slot.
            return localConstructor.newInstance(urlParams,
                    outcomeTitle,
                    outcomeText,
                    outcomeId,
                    integration,
                    campaignId,
                    campaignType,
                    mask0,
                    null
            )
        }
    }

    /**
     * Rejects a null value with NullPointerException, then writes every key even when its value is
     * null; whether null pairs reach the output depends on the writer's serializeNulls setting.
     */
    override
    fun toJson(writer: JsonWriter, value_: ExternalGameBridgeEventData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("urlParams")
        nullableExternalGameBridgeEventDataUrlParamsAdapter.toJson(writer, value_.urlParams)
        writer.name("outcomeTitle")
        nullableStringAdapter.toJson(writer, value_.outcomeTitle)
        writer.name("outcomeText")
        nullableStringAdapter.toJson(writer, value_.outcomeText)
        writer.name("outcomeId")
        nullableStringAdapter.toJson(writer, value_.outcomeId)
        writer.name("integration")
        nullableExternalGameBridgeEventDataIntegrationAdapter.toJson(writer, value_.integration)
        writer.name("campaignId")
        nullableStringAdapter.toJson(writer, value_.campaignId)
        writer.name("campaignType")
        nullableStringAdapter.toJson(writer, value_.campaignType)
        writer.endObject()
    }
}
