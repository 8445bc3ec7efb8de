/*
 * Converts between JSON and Push with Moshi. fromJson reads ten known keys into nullable locals
 * and passes them straight to the Push constructor, and toJson writes the same ten keys back in
 * the same order. No presence mask or reflection is used, because every field is simply null when
 * its key is absent.
 */
package obnovia.com.domain.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PushJsonAdapter(moshi: Moshi) : JsonAdapter<Push>() {
    /**
     * The positions here are the indices fromJson switches on; "linkedCoupon" is the wire name of
     * linkedCouponId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "dateCreation", "dateLastUpdate", "pushDate", "linkedCoupon", "localizedImages", "title", "subtitle", "deeplinkId", "deeplinkAction")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * javaObjectType requests the boxed Long adapter, which accepts JSON null; this one adapter
     * serves all three timestamps.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType, emptySet(), "dateCreation")
    private val nullableLocalizedImageAdapter: JsonAdapter<LocalizedImage?> = moshi.adapter(LocalizedImage::class.java, emptySet(), "localizedImages")
    private val nullableLocalizedStringAdapter: JsonAdapter<LocalizedString?> = moshi.adapter(LocalizedString::class.java, emptySet(), "title")
    private val nullableRemoteDeepLinkActionAdapter: JsonAdapter<RemoteDeepLinkAction?> = moshi.adapter(RemoteDeepLinkAction::class.java, emptySet(), "deepLinkAction")

    /**
     * The capacity of 26 is the exact length of "GeneratedJsonAdapter(Push)": 21 + 4 + 1.
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Push").append(')')
    }

    override fun fromJson(reader: JsonReader): Push {
        var id: String? = null
        var dateCreation: Long? = null
        var dateLastUpdate: Long? = null
        var pushDate: Long? = null
        var linkedCouponId: String? = null
        var localizedImages: LocalizedImage? = null
        var title: LocalizedString? = null
        var subtitle: LocalizedString? = null
        var deepLinkId: String? = null
        var deepLinkAction: RemoteDeepLinkAction? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A later duplicate key overwrites the earlier value, and a JSON null and a missing
            // key both leave the local null.
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 ->  dateCreation = nullableLongAdapter.fromJson(reader)
                2 -> dateLastUpdate = nullableLongAdapter.fromJson(reader)
                3 -> pushDate = nullableLongAdapter.fromJson(reader)
                4 -> linkedCouponId = nullableStringAdapter.fromJson(reader)
                5 -> localizedImages = nullableLocalizedImageAdapter.fromJson(reader)
                6 -> title = nullableLocalizedStringAdapter.fromJson(reader)
                7 -> subtitle = nullableLocalizedStringAdapter.fromJson(reader)
                8 -> deepLinkId = nullableStringAdapter.fromJson(reader)
                9 -> deepLinkAction = nullableRemoteDeepLinkActionAdapter.fromJson(reader)
                -1 -> {
                    // selectName leaves an unknown name unread, so it is skipped together with its
                    // value before the next hasNext.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No defaults apply here; absent keys reach the constructor as null and are replaced only
        // by the getters on Push.
        return Push(
            id = id,
            dateCreation = dateCreation,
            dateLastUpdate = dateLastUpdate,
            pushDate = pushDate,
            linkedCouponId = linkedCouponId,
            localizedImages = localizedImages,
            title = title,
            subtitle = subtitle,
            deepLinkId = deepLinkId,
            deepLinkAction = deepLinkAction,
        )
    }

    override fun toJson(writer: JsonWriter, value: Push?) {
        // Rejects null; wrapping the adapter with nullSafe() writes a JSON null instead.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // All ten keys are written on every call; null fields are emitted or dropped according to
        // the writer's serializeNulls setting.
        writer.name("id")
        nullableStringAdapter.toJson(
            writer,
            value.id
        )
        writer.name("dateCreation")
        nullableLongAdapter.toJson(
            writer,
            value.dateCreation
        )
        writer.name("dateLastUpdate")
        nullableLongAdapter.toJson(
            writer,
            value.dateLastUpdate
        )
        writer.name("pushDate")
        nullableLongAdapter.toJson(
            writer,
            value.pushDate
        )
        writer.name("linkedCoupon")
        nullableStringAdapter.toJson(
            writer,
            value.linkedCouponId
        )
        writer.name("localizedImages")
        nullableLocalizedImageAdapter.toJson(
            writer,
            value.localizedImages
        )
        writer.name("title")
        nullableLocalizedStringAdapter.toJson(
            writer,
            value.title
        )
        writer.name("subtitle")
        nullableLocalizedStringAdapter.toJson(
            writer,
            value.subtitle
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
