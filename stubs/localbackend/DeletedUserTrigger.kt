// Part of the local backend stand-in: the server's trigger on deleted sign-in accounts (Cloud
// Functions and the server's triggers can't be had here). For each deleted account of the Firebase
// Auth stand-in it writes `deletedUsers/{id}` with `deletedOn` (epoch seconds, the server's clock)
// for the account's phone number and e-mail, where id is the MD5 hex of that identifier, as the
// app's block check (RegistrationViewModel) reads it together with `deletedUsers/config`.
package localbackend

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import java.security.MessageDigest

object DeletedUserTrigger {

    fun start(firestore: FirebaseFirestore) {
        FirebaseAuth.getInstance().onAccountDeleted = { phoneNumber, email ->
            listOfNotNull(phoneNumber, email).filter { it.isNotEmpty() }.forEach { identifier ->
                firestore.collection("deletedUsers").document(md5(identifier))
                    .set(mapOf("deletedOn" to ServerClock.now().epochSecond))
            }
        }
    }

    private fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
