/*
 * Contest entity: its nullable flags and overview texts become non-null properties when it is
 * built, while the GTC link and external URL stay nullable and get empty defaults only through
 * their getters. Parcelling is a single JSON string, written and read by the same generated
 * adapter, so a contest taken from a parcel is a new object parsed from that string.
 */
package obnovia.com.domain.entity.game.contest

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import obnovia.com.domain.entity.Image
import obnovia.com.domain.entity.LocalizedImage
import obnovia.com.domain.entity.LocalizedString
import obnovia.com.domain.entity.base.ProductRangeEntity

/**
 * A contest of the games list. The JSON fields are read by ContestJsonAdapter; absent flags read
 * as false and absent texts as empty ones.
 */
@JsonClass(generateAdapter = true)
class Contest(
    internal val dateUtcStart: Long?,
    internal val dateUtcEnd: Long?,
    internal val dateCreation: Long?,
    internal val dateLastUpdate: Long?,
    isAdultsOnly: Boolean?,
    internal val isPublished: Boolean?,
    internal val isExpired: Boolean?,
    internal val hasCoupon: Boolean?,
    internal val isFrozen: Boolean?,
    titleOverview: LocalizedString?,
    subtitleOverview: LocalizedString?,
    internal val linkToGtc: LocalizedString?,
    internal val couponTitle: String?,
    val rewardCouponId: String?,
    isExternalContest: Boolean?,
    internal val externalContestUrl: LocalizedString?,
    override val dateValidityStart: Long,
    override val dateValidityEnd: Long,
    override val rawLocalizedImage: LocalizedImage?,
    override val rawUnlocalizedImage: Image?,
    override val rawId: String?,
    override val rawTitle: LocalizedString?,
    override val rawDisclaimer: LocalizedString?,
    override val rawProductRange: LocalizedString?,
    override var originalId: String? = rawId
) : ProductRangeEntity(), Parcelable {

    /**
     * An absent isAdultsOnly reads the same as an explicit false.
     */
    val isAdultsOnly: Boolean = isAdultsOnly ?: false
    val isExternalContest: Boolean = isExternalContest ?: false
    val titleOverview: LocalizedString = titleOverview ?: LocalizedString("", "", "")
    val subtitleOverview: LocalizedString = subtitleOverview ?: LocalizedString("", "", "")

    /**
     * The field stays as received; callers get an empty LocalizedString instead of null.
     */
    fun getLinkToGtc(): LocalizedString = linkToGtc ?: LocalizedString("", "", "")

    fun externalContestUrl(): LocalizedString = externalContestUrl ?: LocalizedString("", "", "")

    override fun describeContents() = 0

    // The contest travels as the JSON its adapter writes, alreadyUsed and originalId included.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The whole contest goes into one string, so createFromParcel reads nothing else from the
        // parcel.
        dest.writeString(jsonAdapter.toJson(this))
    }

    companion object {
        /**
         * Created on first use and shared by writeToParcel and CREATOR.
         */
        private val jsonAdapter by lazy { ContestJsonAdapter(Moshi.Builder().build()) }

        @JvmField
        val CREATOR = object : Parcelable.Creator<Contest> {
            // Throws NullPointerException if the string or the parsed result is null.
            override fun createFromParcel(source: Parcel): Contest = jsonAdapter.fromJson(source.readString()!!)!!

            override fun newArray(size: Int) = arrayOfNulls<Contest>(size)
        }
    }
}
