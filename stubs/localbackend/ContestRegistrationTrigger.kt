// Part of the local backend stand-in: the server's trigger on `contest/{id}/registrations/{uid}`
// documents (Cloud Functions and the server's triggers can't be had here). It listens, through the
// Firestore stand-in's snapshot listeners, to the registrations of every contest in the store and
// answers each one the app writes in state WAITING (AttendContest), as the app's code reads the
// answer (ContestRegistration.State, StashRewardCoupon):
//   ADDED_REWARD_COUPON  the contest's rewardCoupon goes into stash/{uid}.rewardCoupons under a new
//                        UUID (originId the contest, originType CONTEST)
//   UNKNOWN_ERROR        the contest has no reward coupon
// Times are epoch seconds, as the app compares them.
package localbackend

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import java.util.UUID

object ContestRegistrationTrigger {

    fun start(firestore: FirebaseFirestore) {
        val watched = mutableSetOf<String>()
        firestore.collection("contest").addSnapshotListener { contests, _ ->
            contests?.filter { watched.add(it.id) }?.forEach { contest ->
                contest.reference.collection("registrations")
                    .whereEqualTo("state", "WAITING")
                    .addSnapshotListener { waiting, _ -> waiting?.forEach { answer(firestore, it) } }
            }
        }
    }

    private fun answer(firestore: FirebaseFirestore, registration: DocumentSnapshot) {
        val contestId = registration.reference.path.split('/')[1]
        val userId = registration.id
        val rewardCoupon = firestore.collection("contest").document(contestId).get().result.getString("rewardCoupon")

        if (rewardCoupon.isNullOrEmpty()) {
            registration.reference.update("state", "UNKNOWN_ERROR")
            return
        }
        val stashReference = firestore.collection("stash").document(userId)
        val stash = stashReference.get().result.data.orEmpty().toMutableMap()
        stash["userId"] = userId
        stash["rewardCoupons"] = (stash["rewardCoupons"] as? Map<*, *>).orEmpty() + (UUID.randomUUID().toString() to mapOf(
            "createdOn" to ServerClock.now().epochSecond,
            "id" to rewardCoupon,
            "originId" to contestId,
            "originType" to "CONTEST"
        ))
        // The stash is written first, so the app has the reward coupon when it hears the answer.
        stashReference.set(stash)
        registration.reference.update("state", "ADDED_REWARD_COUPON")
    }
}
