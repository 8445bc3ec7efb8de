/*
 * Converts GameAttendance to and from a JSON object keyed by the entity's @Json names. fromJson
 * matches each key against a fixed options table and reads its value with a per-type delegate
 * adapter obtained from Moshi. It also records in a bit mask which defaulted parameters were seen.
 * From that mask it either calls the constructor directly or reflectively calls the Kotlin
 * defaults constructor, so absent fields take their declared defaults. toJson writes the
 * properties under the same keys.
 */
package obnovia.com.domain.entity.game

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GameAttendanceJsonAdapter(moshi: Moshi) : JsonAdapter<GameAttendance>() {
  /**
   * The position of each name in this list is what selectName returns, so the when branches in
   * fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "attendance",
      "userId", "win", "played", "replay", "coupon", "rewardCouponId", "state", "game")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "lastAttendanceEndOfDay")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "didWin")

  private val stateAdapter: JsonAdapter<GameAttendance.State> = moshi.adapter(GameAttendance.State::class.java,
      emptySet(), "state")

  private val nullableGameAdapter: JsonAdapter<Game?> = moshi.adapter(Game::class.java, emptySet(),
      "game")

  @Volatile
  private var constructorRef: Constructor<GameAttendance>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("GameAttendance").append(')') }

  override fun fromJson(reader: JsonReader): GameAttendance {
    var id: String? = null
    var lastAttendanceEndOfDay: Long? = null
    var userId: String? = null
    var didWin: Boolean? = null
    var hasAlreadyPlayed: Boolean? = null
    var mayReplay: Boolean? = null
    var couponId: String? = null
    var rewardCouponId: String? = null
    var state: GameAttendance.State? = null
    var game: Game? = null
    // Starts with every bit set. Each seen key clears its parameter's bit, and any bit still set
    // tells the defaults constructor to use that parameter's default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x1.inv() }
        1 -> {
          lastAttendanceEndOfDay = nullableLongAdapter.fromJson(reader)
          mask = mask and 0x2.inv() }
        // userId has no default in the entity, so it clears no bit and stays null when the key is
        // absent.
        2 -> userId = nullableStringAdapter.fromJson(reader)
        3 -> {
          didWin = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0x8.inv() }
        4 -> {
          hasAlreadyPlayed = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0x10.inv() }
        5 -> {
          mayReplay = nullableBooleanAdapter.fromJson(reader)
          mask = mask and 0x20.inv() }
        6 -> {
          couponId = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x40.inv() }
        7 -> {
          rewardCouponId = nullableStringAdapter.fromJson(reader)
          mask = mask and 0x80.inv() }
        8 -> {
          // An explicit JSON null for state throws instead of becoming null, because the entity's
          // state is non-nullable.
          state = stateAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("state", "state", reader)
          mask = mask and 0x100.inv() }
        9 -> {
          game = nullableGameAdapter.fromJson(reader)
          mask = mask and 0x200.inv() }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bits 0x1, 0x2 and 0x8 through 0x200 removes 1+2+8+16+32+64+128+256+512 = 1019 from
    // -1, which gives -1020. This branch therefore runs only when every defaulted key appeared, so
    // state was read non-null and the cast holds.
    if (mask == -1020) {
      // All parameters with defaults are set, invoke the constructor directly
      return GameAttendance(
          id = id,
          lastAttendanceEndOfDay = lastAttendanceEndOfDay,
          userId = userId,
          didWin = didWin,
          hasAlreadyPlayed = hasAlreadyPlayed,
          mayReplay = mayReplay,
          couponId = couponId,
          rewardCouponId = rewardCouponId,
          state = state as GameAttendance.State,
          game = game)
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor: Constructor<GameAttendance> = this.constructorRef ?:
        GameAttendance::class.java.getDeclaredConstructor(String::class.java,
        Long::class.javaObjectType, String::class.java, Boolean::class.javaObjectType,
        Boolean::class.javaObjectType, Boolean::class.javaObjectType, String::class.java,
        String::class.java, GameAttendance.State::class.java, Game::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Passes the mask so that unseen parameters get their defaults. For example, a payload with
    // only userId and state leaves the mask at -257, so id, the flags, the coupons and the game
    // take their null defaults while the parsed state is kept. The trailing null fills the marker
    // parameter.
    return localConstructor.newInstance(
        id,
        lastAttendanceEndOfDay,
        userId,
        didWin,
        hasAlreadyPlayed,
        mayReplay,
        couponId,
        rewardCouponId,
        state,
        game,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: GameAttendance?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each property is written under the same key that fromJson reads for it, in constructor
    // order.
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("attendance")
    nullableLongAdapter.toJson(writer, value.lastAttendanceEndOfDay)
    writer.name("userId")
    nullableStringAdapter.toJson(writer, value.userId)
    writer.name("win")
    nullableBooleanAdapter.toJson(writer, value.didWin)
    writer.name("played")
    nullableBooleanAdapter.toJson(writer, value.hasAlreadyPlayed)
    writer.name("replay")
    nullableBooleanAdapter.toJson(writer, value.mayReplay)
    writer.name("coupon")
    nullableStringAdapter.toJson(writer, value.couponId)
    writer.name("rewardCouponId")
    nullableStringAdapter.toJson(writer, value.rewardCouponId)
    writer.name("state")
    stateAdapter.toJson(writer, value.state)
    writer.name("game")
    nullableGameAdapter.toJson(writer, value.game)
    writer.endObject()
  }
}
