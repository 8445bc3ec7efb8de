// Part of the local backend stand-in: the server's trigger on `gameAttendance` documents (Cloud
// Functions and the server's triggers can't be had here). It listens, through the Firestore
// stand-in's snapshot listeners, for the attendances the app adds in state WAITING (InitGame:
// userId and state) and answers each one from the data in the store, as the app's code reads the
// answer (GameAttendance, StashLastGameAttendance, StashRewardCoupon, GameConfig):
//   NO_AVAILABLE_GAME     gameConfig/content names no current game ("wheelOfLuck" or "dice"), or
//                         game/{currentGame} does not exist
//   PLAYED_TODAY_ALREADY  the stash's lastGameAttendance.attendance (the end of the day of the last
//                         game) has not passed
//   WON                   drawn with the game's winProbability (percent) among games that have a
//                         reward coupon: one of rewardCouponOne/Two/Three goes into the stash's
//                         rewardCoupons under a new UUID (originType WHEEL_OF_LUCK, the only game
//                         origin StashRewardCoupon knows), and into lastGameAttendance
//   LOST                  otherwise; lastGameAttendance is set too
// A played game's answer carries attendance (end of the day), win, coupon (the game's reward coupon
// id), rewardCouponId (the stash key) and the game itself, whose images the result screen shows.
// The app then plays the game and marks the attendance `played`. Times are epoch seconds, as the
// app compares them; a day ends at midnight in Europe/Zurich.
package localbackend

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import java.util.UUID
import kotlin.random.Random

object GameAttendanceTrigger {

    fun start(firestore: FirebaseFirestore) {
        firestore.collection("gameAttendance")
            .whereEqualTo("state", "WAITING")
            .addSnapshotListener { waiting, _ -> waiting?.forEach { answer(firestore, it) } }
    }

    private fun answer(firestore: FirebaseFirestore, attendance: DocumentSnapshot) {
        val userId = attendance.getString("userId").orEmpty()
        val now = ServerClock.now()
        val nowSeconds = now.epochSecond

        val currentGame = firestore.collection("gameConfig").document("content").get().result.getString("currentGame")
        val game = currentGame?.takeIf { it == "wheelOfLuck" || it == "dice" }
            ?.let { firestore.collection("game").document(it).get().result }
            ?.takeIf { it.exists() }
        val stashReference = firestore.collection("stash").document(userId.ifEmpty { "-" })
        val stash = stashReference.get().result.data.orEmpty().toMutableMap()
        val lastAttendance = (stash["lastGameAttendance"] as? Map<*, *>)?.get("attendance") as? Number

        if (game == null) {
            attendance.reference.update("state", "NO_AVAILABLE_GAME")
            return
        }
        if (lastAttendance != null && nowSeconds <= lastAttendance.toLong()) {
            attendance.reference.update("state", "PLAYED_TODAY_ALREADY")
            return
        }

        val endOfDay = ServerClock.endOfDaySeconds(now)
        val gameData = game.data.orEmpty()
        val rewardCoupons = listOf("rewardCouponOne", "rewardCouponTwo", "rewardCouponThree")
            .mapNotNull { game.getString(it)?.takeIf(String::isNotEmpty) }
        val winProbability = (game.get("winProbability") as? Number)?.toInt() ?: 0
        val coupon = if (rewardCoupons.isNotEmpty() && Random.nextInt(100) < winProbability) rewardCoupons.random() else null

        val result = mutableMapOf<String, Any?>("attendance" to endOfDay, "win" to (coupon != null), "game" to gameData)
        if (coupon != null) {
            val uuid = UUID.randomUUID().toString()
            result["coupon"] = coupon
            result["rewardCouponId"] = uuid
            stash["rewardCoupons"] = (stash["rewardCoupons"] as? Map<*, *>).orEmpty() + (uuid to mapOf(
                "createdOn" to nowSeconds,
                "id" to coupon,
                "originId" to game.id,
                "originType" to "WHEEL_OF_LUCK"
            ))
        }
        stash["userId"] = userId
        stash["lastGameAttendance"] = result.toMap()
        // The stash is written first, so the app has the reward coupon when it hears the answer.
        stashReference.set(stash)
        attendance.reference.update(result + ("state" to if (coupon != null) "WON" else "LOST"))
    }
}
