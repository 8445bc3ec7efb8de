// Part of the local backend stand-in: the server's trigger on `stamp` documents (Cloud Functions and
// the server's triggers can't be had here). It listens, through the Firestore stand-in's snapshot
// listeners, for the stamp documents the app adds in state WAITING and answers each one from the
// data in the store, as the app's code reads the answer (Stamp.State, the stash, DiscountCard):
//   USER_NOT_FOUND            no user/{userId}
//   DISCOUNT_CARD_NOT_FOUND   no published, unexpired discountCard/{discountCardId}, or a single-fill
//                             card that already made its reward coupon on an earlier day
//   INVALID_TIME              the server's time lies outside the card's validity
//   INVALID_CODE              the scanned code is neither qrCodeValueOne nor qrCodeValueTwo, whole
//                             or as the last part of the tag's link
//   CARD_FILLED_TODAY_ALREADY the card was filled today (the stash's blockedUntil has not passed)
//   ADDED                     stash/{userId}.discountCards.{cardId}.stamps goes up by one
//   FULL_CARD                 the last stamp: a reward coupon under a new UUID in the stash's
//                             rewardCoupons (its base coupon is the card's rewardCoupon), the card's
//                             lastCreatedRewardCouponUUID, filledOn now, blocked until the end of
//                             the day, full counted up; a multi-fill card starts again at 0 stamps
// Stash times are epoch seconds, as the app compares them; a day ends at midnight in Europe/Zurich.
// An accepted stamp also gets the code it matched as its nfcCardNumber.
package localbackend

import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import java.util.UUID

object StampTrigger {

    fun start(firestore: FirebaseFirestore) {
        firestore.collection("stamp")
            .whereEqualTo("state", "WAITING")
            .addSnapshotListener { waiting, _ -> waiting?.forEach { answer(firestore, it) } }
    }

    private fun answer(firestore: FirebaseFirestore, stamp: DocumentSnapshot) {
        val userId = stamp.getString("userId").orEmpty()
        val cardId = stamp.getString("discountCardId").orEmpty()
        val code = stamp.getString("scannedCode").orEmpty()
        val now = ServerClock.now()
        val nowSeconds = now.epochSecond

        val user = if (userId.isEmpty()) null else firestore.collection("user").document(userId).get().result
        val card = if (cardId.isEmpty()) null else firestore.collection("discountCard").document(cardId).get().result
        val stashReference = firestore.collection("stash").document(userId.ifEmpty { "-" })
        val stash = stashReference.get().result.data.orEmpty().toMutableMap()
        val stashCard = (stash["discountCards"] as? Map<*, *>)?.get(cardId) as? Map<*, *> ?: emptyMap<String, Any?>()

        val multiFill = card?.get("multiFill") == true
        val blockedUntil = (stashCard["blockedUntil"] as? Number)?.toLong() ?: 0L
        val matched = listOf(card?.getString("qrCodeValueOne"), card?.getString("qrCodeValueTwo"))
            .firstOrNull { !it.isNullOrEmpty() && (code == it || code.substringAfterLast('/') == it) }

        val state = when {
            user == null || !user.exists() -> "USER_NOT_FOUND"
            card == null || !card.exists() || card.get("published") != true || card.get("expired") == true ->
                "DISCOUNT_CARD_NOT_FOUND"
            nowSeconds < number(card, "dateValidityStart") || nowSeconds > number(card, "dateValidityEnd") -> "INVALID_TIME"
            matched == null -> "INVALID_CODE"
            nowSeconds < blockedUntil -> "CARD_FILLED_TODAY_ALREADY"
            !multiFill && stashCard["lastCreatedRewardCouponUUID"] != null -> "DISCOUNT_CARD_NOT_FOUND"
            else -> {
                val stamps = ((stashCard["stamps"] as? Number)?.toInt() ?: 0) + 1
                val newCard = stashCard.entries.associate { it.key.toString() to it.value }.toMutableMap()
                val required = number(card, "amountOfStamps").toInt()
                if (stamps < required) {
                    newCard["stamps"] = stamps.toLong()
                    saveStash(stashReference, stash, userId, cardId, newCard, null)
                    "ADDED"
                } else {
                    val uuid = UUID.randomUUID().toString()
                    val endOfDay = ServerClock.endOfDaySeconds(now)
                    newCard["stamps"] = if (multiFill) 0L else required.toLong()
                    newCard["full"] = ((stashCard["full"] as? Number)?.toLong() ?: 0L) + 1
                    newCard["filledOn"] = nowSeconds
                    newCard["blockedUntil"] = endOfDay
                    newCard["lastCreatedRewardCouponUUID"] = uuid
                    val rewardCoupon = mapOf(
                        "createdOn" to nowSeconds,
                        "discountCardId" to cardId,
                        "id" to card.getString("rewardCoupon"),
                        "originId" to cardId,
                        "originType" to "DISCOUNT_CARD"
                    )
                    saveStash(stashReference, stash, userId, cardId, newCard, uuid to rewardCoupon)
                    "FULL_CARD"
                }
            }
        }

        // The stash is written first, so the app has the new stamps (and the reward coupon) when it
        // hears the answer.
        val answer = mutableMapOf<String, Any?>("state" to state)
        if (state == "ADDED" || state == "FULL_CARD") answer["nfcCardNumber"] = matched
        stamp.reference.update(answer)
    }

    private fun saveStash(
        reference: DocumentReference,
        stash: MutableMap<String, Any?>,
        userId: String,
        cardId: String,
        card: Map<String, Any?>,
        rewardCoupon: Pair<String, Map<String, Any?>>?
    ) {
        stash["userId"] = userId
        stash["discountCards"] = (stash["discountCards"] as? Map<*, *>).orEmpty() + (cardId to card)
        if (rewardCoupon != null) {
            stash["rewardCoupons"] = (stash["rewardCoupons"] as? Map<*, *>).orEmpty() + rewardCoupon
        }
        reference.set(stash)
    }

    private fun number(document: DocumentSnapshot, field: String): Long = (document.get(field) as? Number)?.toLong() ?: 0L
}
