// Stand-in for Firebase Auth (a sign-in service, not served here), with the members the app calls.
// Accounts live in memory for the process. E-mail/password accounts come from a seed: the host
// calls FirebaseAuth.getInstance().loadAccounts(text of stubs/seed/auth.json), whose "accounts"
// list reads [{"uid": .. (optional, else derived from the e-mail), "email": .., "password": ..,
// "disabled": false (optional)}], or [{"uid": .., "phoneNumber": ..}] for a phone account. The host's
// restoreSession(uid) signs in a seeded account as the session an earlier run left on the device.
// A phone number (PhoneAuthProvider) or a Google account
// (GoogleAuthProvider, a token of the Google sign-in stand-in) gets its account at its first sign-in,
// with a uid derived from the number or the Google subject. The signed-in user stays until signOut()
// or FirebaseUser.delete(). Password reset mails are written to the log (tag LocalMailGateway).
// The local backend hears each deleted account (phone number, e-mail) through onAccountDeleted, as
// the server's trigger on deleted accounts does.
// Tasks are real play-services-tasks Tasks; their listeners run on the main thread.
package com.google.firebase.auth

import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.security.MessageDigest
import java.util.Locale
import localbackend.UnsignedJwt
import localgooglesignin.LocalGoogleAccounts
import org.json.JSONArray
import org.json.JSONObject

class FirebaseAuth private constructor() {

    private class Account(
        val uid: String,
        val email: String?,
        val password: String?,
        val phoneNumber: String?,
        val providerId: String,
        val disabled: Boolean = false,
    )

    private val accounts = LinkedHashMap<String, Account>()

    @Volatile
    var currentUser: FirebaseUser? = null
        private set

    /** Backend hook: called with the phone number and e-mail of each deleted account. */
    @Volatile
    internal var onAccountDeleted: ((phoneNumber: String?, email: String?) -> Unit)? = null

    @Volatile
    internal var languageCode: String? = null
        private set

    /** Host hook: replaces every account with the seed's "accounts" list and signs out. */
    fun loadAccounts(json: String) {
        val list = JSONObject(json).optJSONArray("accounts") ?: JSONArray()
        synchronized(this) {
            accounts.clear()
            currentUser = null
            for (i in 0 until list.length()) {
                val entry = list.getJSONObject(i)
                if (entry.has("phoneNumber")) {
                    val uid = entry.getString("uid")
                    accounts[uid] = Account(uid, null, null, entry.getString("phoneNumber"), PhoneAuthProvider.PROVIDER_ID)
                    continue
                }
                val email = entry.getString("email")
                val uid = entry.optString("uid").ifEmpty { derivedUid(EmailAuthProvider.PROVIDER_ID, email.lowercase()) }
                accounts[uid] = Account(
                    uid = uid,
                    email = email,
                    password = entry.getString("password"),
                    phoneNumber = null,
                    providerId = EmailAuthProvider.PROVIDER_ID,
                    disabled = entry.optBoolean("disabled", false),
                )
            }
        }
    }

    /** Host hook: the seeded account [uid] is signed in, as an earlier run on the device left it. */
    fun restoreSession(uid: String) {
        val account = synchronized(this) { accounts[uid] } ?: error("No account $uid in stubs/seed/auth.json")
        currentUser = FirebaseUser(this, account.uid, account.email, account.phoneNumber, account.providerId)
    }

    fun setLanguageCode(languageCode: String) {
        this.languageCode = languageCode
    }

    fun useAppLanguage() {
        languageCode = Locale.getDefault().language
    }

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> =
        signInWithCredential(EmailAuthProvider.getCredential(email, password))

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> = attempt {
        val account = verify(credential)
        if (account.disabled) {
            throw FirebaseAuthInvalidUserException("ERROR_USER_DISABLED", "The user account has been disabled by an administrator.")
        }
        accounts[account.uid] = account
        val user = FirebaseUser(this, account.uid, account.email, account.phoneNumber, account.providerId)
        currentUser = user
        AuthResult(user)
    }

    fun sendPasswordResetEmail(email: String): Task<Void> = attemptVoid {
        val account = findByEmail(email) ?: throw userNotFound()
        Log.i(MAIL_TAG, "Mail to ${account.email} (language ${languageCode ?: "default"}): reset the password of your account.")
    }

    fun signOut() {
        currentUser = null
    }

    internal fun idToken(user: FirebaseUser): Task<GetTokenResult> = attempt {
        val account = accounts[user.uid] ?: throw userNotFound()
        val now = System.currentTimeMillis() / 1000
        val claims = JSONObject()
            .put("iss", TOKEN_ISSUER)
            .put("sub", account.uid)
            .put("sign_in_provider", account.providerId)
            .put("iat", now)
            .put("exp", now + TOKEN_LIFETIME_SECONDS)
        account.email?.let { claims.put("email", it) }
        account.phoneNumber?.let { claims.put("phone_number", it) }
        GetTokenResult(UnsignedJwt.encode(claims))
    }

    internal fun delete(user: FirebaseUser): Task<Void> = attemptVoid {
        val account = accounts.remove(user.uid) ?: throw userNotFound()
        if (currentUser?.uid == user.uid) currentUser = null
        onAccountDeleted?.invoke(account.phoneNumber, account.email)
    }

    internal fun reauthenticate(user: FirebaseUser, credential: AuthCredential): Task<Void> = attemptVoid {
        if (verify(credential).uid != user.uid) {
            throw FirebaseAuthInvalidUserException("ERROR_USER_MISMATCH", "The credential does not belong to the signed-in user.")
        }
    }

    /** The account a credential proves, new for a first phone or Google sign-in (not stored yet). */
    private fun verify(credential: AuthCredential): Account = when (credential) {
        is EmailAuthCredential -> {
            val account = findByEmail(credential.email) ?: throw userNotFound()
            if (account.password != credential.password) {
                throw FirebaseAuthInvalidCredentialsException(
                    "ERROR_WRONG_PASSWORD",
                    "The password is invalid or the user does not have a password.",
                )
            }
            account
        }
        is PhoneAuthCredential -> {
            val number = PhoneAuthProvider.confirm(credential)
            accounts.values.firstOrNull { it.phoneNumber == number }
                ?: Account(derivedUid(PhoneAuthProvider.PROVIDER_ID, number), null, null, number, PhoneAuthProvider.PROVIDER_ID)
        }
        is GoogleAuthCredential -> {
            val claims = UnsignedJwt.decode(credential.idToken)
            val subject = claims?.optString("sub").orEmpty()
            val valid = claims != null && claims.optString("iss") == LocalGoogleAccounts.ISSUER &&
                subject.isNotEmpty() && claims.optLong("exp") > System.currentTimeMillis() / 1000
            if (!valid) {
                throw FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL", "The Google ID token is malformed or has expired.")
            }
            val uid = derivedUid(GoogleAuthProvider.PROVIDER_ID, subject)
            accounts[uid] ?: Account(uid, claims!!.optString("email").ifEmpty { null }, null, null, GoogleAuthProvider.PROVIDER_ID)
        }
        else -> throw FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL", "Unsupported credential.")
    }

    private fun findByEmail(email: String): Account? = accounts.values.firstOrNull {
        it.providerId == EmailAuthProvider.PROVIDER_ID && it.email.equals(email.trim(), ignoreCase = true)
    }

    private fun userNotFound() = FirebaseAuthInvalidUserException(
        "ERROR_USER_NOT_FOUND",
        "There is no user record corresponding to this identifier. The user may have been deleted.",
    )

    private fun <T> attempt(block: () -> T): Task<T> =
        try {
            Tasks.forResult(synchronized(this) { block() })
        } catch (e: FirebaseAuthException) {
            Tasks.forException(e)
        }

    private fun attemptVoid(block: () -> Unit): Task<Void> =
        try {
            synchronized(this) { block() }
            Tasks.forResult<Void>(null)
        } catch (e: FirebaseAuthException) {
            Tasks.forException(e)
        }

    companion object {
        private const val MAIL_TAG = "LocalMailGateway"
        private const val TOKEN_ISSUER = "local-firebase-auth"
        private const val TOKEN_LIFETIME_SECONDS = 3600L

        private val shared by lazy { FirebaseAuth() }

        @JvmStatic
        fun getInstance(): FirebaseAuth = shared

        /** A stable 28-character uid for an account key (a phone number, a Google subject, an e-mail). */
        private fun derivedUid(providerId: String, key: String): String =
            MessageDigest.getInstance("SHA-256").digest("$providerId:$key".toByteArray())
                .joinToString("") { "%02x".format(it) }.take(28)
    }
}
