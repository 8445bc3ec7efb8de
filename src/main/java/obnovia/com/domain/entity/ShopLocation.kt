/*
 * Models a shop location that Moshi fills from JSON and that Android can pass between components
 * as a Parcelable. Every constructor field is nullable, and the getters turn a missing value into
 * an empty string, an empty list or zero. The label property maps the first label to a GasStation
 * constant, and getOpeningHours joins the localized opening-hour lines. writeToParcel and
 * Creator.createFromParcel must handle the fields in exactly the same order, because the parcel
 * carries no field names.
 */
package obnovia.com.domain.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.LinkedHashMap
import java.util.Locale

@JsonClass(generateAdapter = true)
data class ShopLocation(
    @Json(name = "brands")
    internal val brands: List<String>?,

    @Json(name = "labels")
    internal val labels: List<String>?,

    @Json(name = "languages")
    internal val languages: List<String>?,

    @Json(name = "formattedOpeningHours")
    internal val formattedOpeningHours: List<LocalizedString>?,

    @Json(name = "formattedSpecialOpeningHours")
    internal val formattedSpecialOpeningHours: Map<String, LocalizedString>?,

    @Json(name = BUSINESS_ID)
    internal val businessId: Int?,

    @Json(name = "id")
    internal val id: Int?,

    @Json(name = "lat")
    internal val latitude: Double?,

    @Json(name = "lng")
    internal val longitude: Double?,

    @Json(name = FIREBASE_ID)
    internal val firebaseId: String?,

    @Json(name = "identifier")
    internal val identifier: String?,

    @Json(name = "name")
    internal val name: String?,

    @Json(name = "streetAndNumber")
    internal val streetAndNumber: String?,

    @Json(name = "city")
    internal val city: String?,

    @Json(name = "zip")
    internal val zip: String?,

    @Json(name = "province")
    internal val province: String?,

    @Json(name = "country")
    internal val country: String?,

    @Json(name = STATUS)
    internal val status: String?,

    @Json(name = "phone")
    internal val phone: String?,
) : Parcelable {

    fun getBrands(): List<String> = brands.orEmpty()

    fun getLanguages(): List<String> = languages.orEmpty()

    /**
     * A missing number reads as 0 and a missing coordinate as 0.0, so these getters return the
     * same value for an absent field and a real zero.
     */
    fun getBusinessId(): Int = businessId ?: 0

    fun getId(): Int = id ?: 0

    fun getLatitude(): Double = latitude ?: 0.0

    fun getLongitude(): Double = longitude ?: 0.0

    fun getFirebaseId(): String = firebaseId.orEmpty()

    fun getIdentifier(): String = identifier.orEmpty()

    fun getName(): String = name.orEmpty()

    fun getStreetAndNumber(): String = streetAndNumber.orEmpty()

    fun getCity(): String = city.orEmpty()

    fun getZip(): String = zip.orEmpty()

    fun getProvince(): String = province.orEmpty()

    fun getCountry(): String = country.orEmpty()

    fun getStatus(): String = status.orEmpty()

    fun getPhone(): String = phone.orEmpty()

    /**
     * Java callers see this method under the name getOpeningHours.
     */
    @JvmName("getOpeningHours")
    fun getOpeningHours(locale: String): String {
        return generateOpeningHours(formattedOpeningHours, locale)
    }

    /**
     * Unlike the getters, this returns the raw map, which is null when the JSON had no such key.
     */
    val specialOpeningHours: Map<String, LocalizedString>? get() = formattedSpecialOpeningHours

    /**
     * Matching is exact against the constant names. For example, labels ["socar"] becomes "SOCAR"
     * and gives SOCAR, while ["bp"] becomes "BP", matches nothing and falls back to OBNOVIA.
     */
    val label: GasStation get() = prepareLabel().let { label -> GasStation.values().firstOrNull { it.name == label } } ?: GasStation.OBNOVIA

    companion object {
        const val BUSINESS_ID = "businessId"
        const val FIREBASE_ID = "firebaseId"
        const val STATUS = "status"
        const val OBNOVIA_BUSINESS_ID = 287892
        const val MIO_BUSINESS_ID = 1066213

        @JvmField
        val CREATOR: Parcelable.Creator<ShopLocation> = Creator()
    }

    /**
     * The constant names are what prepareLabel output is compared against, so renaming a constant
     * changes which labels match it.
     */
    enum class GasStation {
        OBNOVIA, MIGROL, PICCADILLY, SOCAR, SHELL, SHELL_NEW
    }

    private fun prepareLabel(): String {
        // An empty or null label list becomes the text "NULL", and label reads that, like any first
        // label that is not an enum constant name, as OBNOVIA. For example, "shell-new" becomes
        // "SHELL_NEW". Locale.ROOT keeps the uppercasing independent of the
        // device language, so "i" never turns into a dotted capital.
        return labels?.getOrNull(0).toString().replace("-", "_").uppercase(Locale.ROOT)
    }

    /**
     * A null list gives "". Otherwise each entry's text for the locale goes on its own line, and
     * trim drops the trailing newline, so ["Mo-Fr 6-22", "Sa 7-20"] gives "Mo-Fr 6-22\nSa 7-20"
     * and an empty list gives "".
     */
    private fun generateOpeningHours(formattedOpeningHours: List<LocalizedString>?, locale: String): String {
        formattedOpeningHours ?: return ""
        return buildString {
            formattedOpeningHours.forEach { openingHours ->
                appendLine(openingHours.stringByLocale(locale))
            }
        }.trim()
    }

    override fun describeContents(): Int = 0

    /**
     * The order of writes here is the parcel layout, and createFromParcel reads it back in the
     * same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeStringList(brands)
        writeStringList(labels)
        writeStringList(languages)
        // A null list is written as a single 0. A present list is written as 1, then its size,
        // then each element, so the reader knows how many elements to read.
        if (formattedOpeningHours == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(formattedOpeningHours.size)
            formattedOpeningHours.forEach { it.writeToParcel(this, flags) }
        }
        if (formattedSpecialOpeningHours == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(formattedSpecialOpeningHours.size)
            // Entries are written in the map's iteration order, each as the key string followed by
            // the value.
            formattedSpecialOpeningHours.entries.forEach {
                writeString(it.key)
                it.value.writeToParcel(this, flags)
            }
        }
        // A 0 or 1 flag comes before each nullable number because writeInt and writeDouble cannot
        // write null.
        if (businessId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(businessId)
        }
        if (id == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(id)
        }
        if (latitude == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(latitude)
        }
        if (longitude == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(longitude)
        }
        // writeString writes null directly, so strings need no flag.
        writeString(firebaseId)
        writeString(identifier)
        writeString(name)
        writeString(streetAndNumber)
        writeString(city)
        writeString(zip)
        writeString(province)
        writeString(country)
        writeString(status)
        writeString(phone)
    }

    class Creator : Parcelable.Creator<ShopLocation> {
        /**
         * The cast is unchecked because the map is built with nullable String? keys from
         * readString but is typed as Map<String, LocalizedString>.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): ShopLocation {
            // Each readInt flag check consumes the next flag in the order writeToParcel wrote it,
            // so moving any argument would misread the rest of the parcel.
            return ShopLocation(
                brands = parcel.createStringArrayList(),
                labels = parcel.createStringArrayList(),
                languages = parcel.createStringArrayList(),
                formattedOpeningHours = if (parcel.readInt() == 0)
                    null else arrayListOf<LocalizedString>().apply {
                    repeat(parcel.readInt()) { add(LocalizedString.CREATOR.createFromParcel(parcel)) }
                },
                formattedSpecialOpeningHours = if (parcel.readInt() == 0)
                    null else {
                    val size = parcel.readInt()
                    // LinkedHashMap keeps the entries in the order they were written, sized up
                    // front from the count read just before.
                    LinkedHashMap<String?, LocalizedString>(size).apply {
                        repeat(size) {
                            put(parcel.readString(), LocalizedString.CREATOR.createFromParcel(parcel))
                        }
                    } as Map<String, LocalizedString>
                },
                businessId = if (parcel.readInt() == 0) null else parcel.readInt(),
                id = if (parcel.readInt() == 0) null else parcel.readInt(),
                latitude = if (parcel.readInt() == 0) null else parcel.readDouble(),
                longitude = if (parcel.readInt() == 0) null else parcel.readDouble(),
                firebaseId = parcel.readString(),
                identifier = parcel.readString(),
                name = parcel.readString(),
                streetAndNumber = parcel.readString(),
                city = parcel.readString(),
                zip = parcel.readString(),
                province = parcel.readString(),
                country = parcel.readString(),
                status = parcel.readString(),
                phone = parcel.readString(),
            )
        }

        /**
         * The array starts with every slot null.
         */
        override fun newArray(size: Int): Array<ShopLocation?> = arrayOfNulls(size)
    }
}
