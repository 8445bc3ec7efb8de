/*
 * Holds a dice game's configuration: up to three titles, images, reward coupons and their titles,
 * a dice color, a win probability, publish state and a validity window. Moshi fills the raw
 * constructor fields from JSON, and the class also moves across Android process or component
 * boundaries through Parcel. writeToParcel and CREATOR.createFromParcel must walk the fields in
 * exactly the same order with the same encodings, or every later field is read misaligned.
 */
package obnovia.com.domain.entity.game

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import obnovia.com.domain.entity.Image
import obnovia.com.domain.entity.LocalizedString

/**
 * Moshi builds a JsonAdapter for this class; each Json name maps a JSON key to a constructor
 * parameter, and keys absent from the JSON fall back to the Kotlin defaults, such as 0L for the
 * validity dates and null for latestAttendance.
 */
@JsonClass(generateAdapter = true)
data class DiceGame (
    @param: Json(name = "winProbability") internal override val winProbabilityRaw: Int?,
    @param: Json(name = "titleOne") internal override val titleOneRaw: LocalizedString?,
    @param: Json(name = "titleTwo") internal override val titleTwoRaw: LocalizedString?,
    @param: Json(name = "titleThree") internal override val titleThreeRaw: LocalizedString?,
    @param: Json(name = "backgroundImage") internal override var backgroundImageRaw: Image?,
    @param: Json(name = "imageOne") internal override var imageOne: Image?,
    @param: Json(name = "imageTwo") internal override var imageTwo: Image?,
    @param: Json(name = "imageThree") internal override var imageThree: Image?,
    @param: Json(name = "rewardCouponOne") internal override var rewardCouponOneId: String?,
    @param: Json(name = "rewardCouponTwo") internal override var rewardCouponTwoId: String?,
    @param: Json(name = "rewardCouponThree") internal override var rewardCouponThreeId: String?,
    @param: Json(name = "rewardCouponOneTitle") internal override val rewardCouponOneTitleRaw: String?,
    @param: Json(name = "rewardCouponTwoTitle") internal override val rewardCouponTwoTitleRaw: String?,
    @param: Json(name = "rewardCouponThreeTitle") internal override val rewardCouponThreeTitleRaw: String?,
    @param: Json(name = "diceColor") var diceColor: String?,
    @param: Json(name = "id") internal override val idRaw: String?,
    @param: Json(name = "published") internal override val publishedRaw: Boolean?,
    override val dateValidityEnd: Long = 0L,
    override val dateValidityStart: Long = 0L,
    override var latestAttendance: GameAttendance? = null
) : Game(), Parcelable {


  // Zero declares that the parcel carries no special objects such as file descriptors.
  override fun describeContents() = 0

  @Suppress("DEPRECATION")
  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    // Nullable values take a presence flag first: null writes a single 0, while a value writes 1
    // followed by the value itself, so a probability of 30 becomes 1, 30.
    winProbability?.let {
      writeInt(1)
      writeInt(it)
    } ?: writeInt(0)

    titleOne?.let {
      writeInt(1)
      it.writeToParcel(dest, flags)
    } ?: writeInt(0)

    titleTwo?.let {
      writeInt(1)
      it.writeToParcel(dest, flags)
    } ?: writeInt(0)

    titleThree?.let {
      writeInt(1)
      it.writeToParcel(dest, flags)
    } ?: writeInt(0)

    backgroundImage?.let {
      writeInt(1)
      it.writeToParcel(dest, flags)
    } ?: writeInt(0)

    imageOne?.let {
      writeInt(1)
      it.writeToParcel(dest, flags)
    } ?: writeInt(0)

    imageTwo?.let {
      writeInt(1)
      it.writeToParcel(dest, flags)
    } ?: writeInt(0)

    imageThree?.let {
      writeInt(1)
      it.writeToParcel(dest, flags)
    } ?: writeInt(0)

    // writeString accepts null itself, so the string fields need no presence flag and are written
    // back to back.
    writeString(rewardCouponOneId)
    writeString(rewardCouponTwoId)
    writeString(rewardCouponThreeId)
    writeString(rewardCouponOneTitle)
    writeString(rewardCouponTwoTitle)
    writeString(rewardCouponThreeTitle)
    writeString(diceColor)
    writeString(id)

    // The flag and the value both use ints, so true becomes 1, 1, false becomes 1, 0, and null
    // becomes 0 alone.
    isPublished?.let {
      writeInt(1)
      writeInt(if (it) 1 else 0)
    } ?: writeInt(0)

    writeLong(dateValidityEnd)
    writeLong(dateValidityStart)

    latestAttendance?.let {
      writeInt(1)
      it.writeToParcel(dest, flags)
    } ?: writeInt(0)
  }

  // Android looks up the static field named CREATOR to rebuild DiceGame instances from a Parcel.
  companion object CREATOR : Parcelable.Creator<DiceGame> {
    @Suppress("DEPRECATION")
    override fun createFromParcel(parcel: Parcel) = with(parcel) {
      // Kotlin evaluates these named arguments in the order they are written, and that order sets
      // the sequence of reads, so they must stay in the same order as the writes in writeToParcel;
      // each flag is read before its value is read.
      DiceGame(
          winProbabilityRaw = if (readInt() != 0) readInt() else null,
              titleOneRaw = if (readInt() != 0) LocalizedString.CREATOR.createFromParcel(parcel) else null,
              titleTwoRaw = if (readInt() != 0) LocalizedString.CREATOR.createFromParcel(parcel) else null,
              titleThreeRaw = if (readInt() != 0) LocalizedString.CREATOR.createFromParcel(parcel) else null,
              backgroundImageRaw = if (readInt() != 0) Image.CREATOR.createFromParcel(parcel) else null,
              imageOne = if (readInt() != 0) Image.CREATOR.createFromParcel(parcel) else null,
              imageTwo = if (readInt() != 0) Image.CREATOR.createFromParcel(parcel) else null,
              imageThree = if (readInt() != 0) Image.CREATOR.createFromParcel(parcel) else null,
              rewardCouponOneId = readString(),
              rewardCouponTwoId = readString(),
              rewardCouponThreeId = readString(),
              rewardCouponOneTitleRaw = readString(),
              rewardCouponTwoTitleRaw = readString(),
              rewardCouponThreeTitleRaw = readString(),
              diceColor = readString(),
              idRaw = readString(),
              publishedRaw = if (readInt() != 0) readInt() != 0 else null,
              dateValidityEnd = readLong(),
              dateValidityStart = readLong(),
              latestAttendance = if (readInt() != 0) GameAttendance.CREATOR.createFromParcel(parcel) else null
      )
    }

    /**
     * Returns an array of the requested size with every slot null, for code that unparcels arrays
     * of DiceGame.
     */
    override fun newArray(size: Int) = arrayOfNulls<DiceGame>(size)
  }
}
