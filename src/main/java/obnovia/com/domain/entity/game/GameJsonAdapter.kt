/*
 * Converts a Game to and from a JSON object with nine keys, handing each value to an adapter
 * fetched from the given Moshi instance. Reading matches each key against a fixed options table,
 * stores the value and, for eight of the keys, notes that the key was seen. It then builds a
 * default Game and overwrites only the fields whose keys appeared, so missing keys keep the Game
 * defaults. Writing emits the same nine keys in the same order.
 */
package obnovia.com.domain.entity.game

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import obnovia.com.domain.entity.Image

class GameJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Game>() {
  /**
   * The position of each name here is the index that selectName returns, and the when branches in
   * fromJson rely on it. Reordering this list without renumbering those branches would put values
   * into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("backgroundImage",
      "imageOne", "imageTwo", "imageThree", "rewardCouponOne", "rewardCouponTwo",
      "rewardCouponThree", "latestAttendance", "alreadyUsed")

  private val nullableImageAdapter: JsonAdapter<Image?> = moshi.adapter(Image::class.java,
      emptySet(), "backgroundImage")

  /**
   * One adapter instance serves all three coupon keys.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "rewardCouponOneId")

  private val nullableGameAttendanceAdapter: JsonAdapter<GameAttendance?> =
      moshi.adapter(GameAttendance::class.java, emptySet(), "latestAttendance")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "alreadyUsed")

  override fun toString(): String = buildString(26) {
      append("GeneratedJsonAdapter(").append("Game").append(')')
  }

  override fun fromJson(reader: JsonReader): Game {
    var backgroundImage: Image? = null
    var imageOne: Image? = null
    var imageTwo: Image? = null
    var imageThree: Image? = null
    var rewardCouponOneId: String? = null
    var rewardCouponTwoId: String? = null
    var rewardCouponThreeId: String? = null
    var latestAttendance: GameAttendance? = null
    var alreadyUsed: Boolean? = null
    // These flags tell a missing key apart from a key sent as null. An explicit null still sets
    // its flag, so it replaces the Game default with null, while a missing key leaves the default
    // untouched.
    var backgroundImage_set = 0
    var imageOne_set = 0
    var imageTwo_set = 0
    var imageThree_set = 0
    var rewardCouponOneId_set = 0
    var rewardCouponTwoId_set = 0
    var rewardCouponThreeId_set = 0
    var latestAttendance_set = 0
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          backgroundImage = nullableImageAdapter.fromJson(reader)
          backgroundImage_set = 1
        }
        1 -> {
          imageOne = nullableImageAdapter.fromJson(reader)
          imageOne_set = 1
        }
        2 -> {
          imageTwo = nullableImageAdapter.fromJson(reader)
          imageTwo_set = 1
        }
        3 -> {
          imageThree = nullableImageAdapter.fromJson(reader)
          imageThree_set = 1
        }
        4 -> {
          rewardCouponOneId = nullableStringAdapter.fromJson(reader)
          rewardCouponOneId_set = 1
        }
        5 -> {
          rewardCouponTwoId = nullableStringAdapter.fromJson(reader)
          rewardCouponTwoId_set = 1
        }
        6 -> {
          rewardCouponThreeId = nullableStringAdapter.fromJson(reader)
          rewardCouponThreeId_set = 1
        }
        7 -> {
          latestAttendance = nullableGameAttendanceAdapter.fromJson(reader)
          latestAttendance_set = 1
        }
        8 -> {
          alreadyUsed = booleanAdapter.fromJson(reader)
          if (alreadyUsed == null) {
            throw Util.unexpectedNull("alreadyUsed", "alreadyUsed", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys and their whole values, including nested objects or arrays, are
          // discarded, so extra fields do not stop parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This needs Game to have a no-argument constructor and settable properties, because the
    // fields are applied by assignment afterwards.
    val result = Game()
    if (backgroundImage_set !== 0) {
      result.backgroundImage = backgroundImage
    }
    if (imageOne_set !== 0) {
      result.imageOne = imageOne
    }
    if (imageTwo_set !== 0) {
      result.imageTwo = imageTwo
    }
    if (imageThree_set !== 0) {
      result.imageThree = imageThree
    }
    if (rewardCouponOneId_set !== 0) {
      result.rewardCouponOneId = rewardCouponOneId
    }
    if (rewardCouponTwoId_set !== 0) {
      result.rewardCouponTwoId = rewardCouponTwoId
    }
    if (rewardCouponThreeId_set !== 0) {
      result.rewardCouponThreeId = rewardCouponThreeId
    }
    if (latestAttendance_set !== 0) {
      result.latestAttendance = latestAttendance
    }
    // For example, {"alreadyUsed":true} stores true, while an object without that key keeps
    // whatever Game() set.
    result.alreadyUsed = alreadyUsed ?: result.alreadyUsed
    return result
  }

  /**
   * No presence tracking applies when writing: every property is passed to its adapter under the
   * same names listed in options, so the output can be read back by fromJson.
   */
  override fun toJson(writer: JsonWriter, value_: Game?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("backgroundImage")
    nullableImageAdapter.toJson(writer, value_.backgroundImage)

    writer.name("imageOne")
    nullableImageAdapter.toJson(writer, value_.imageOne)

    writer.name("imageTwo")
    nullableImageAdapter.toJson(writer, value_.imageTwo)

    writer.name("imageThree")
    nullableImageAdapter.toJson(writer, value_.imageThree)

    // The JSON key drops the Id suffix that the property has, so it must stay equal to the
    // matching entry in options.
    writer.name("rewardCouponOne")
    nullableStringAdapter.toJson(writer, value_.rewardCouponOneId)

    writer.name("rewardCouponTwo")
    nullableStringAdapter.toJson(writer, value_.rewardCouponTwoId)

    writer.name("rewardCouponThree")
    nullableStringAdapter.toJson(writer, value_.rewardCouponThreeId)

    writer.name("latestAttendance")
    nullableGameAttendanceAdapter.toJson(writer, value_.latestAttendance)

    writer.name("alreadyUsed")
    booleanAdapter.toJson(writer, value_.alreadyUsed)

    writer.endObject()
  }
}
