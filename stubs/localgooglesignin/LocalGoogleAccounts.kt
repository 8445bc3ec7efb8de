// Part of the Google sign-in stand-in (see LocalGoogleSignInProvider.kt): the Google accounts on
// this device and the ID tokens issued for them. The host seeds the accounts with
// LocalGoogleAccounts.load(text of stubs/seed/auth.json), which reads its "googleAccounts" list:
// [{"email": .., "sub": .. (optional, else derived from the e-mail), "name": .. (optional)}].
// A token is an unsigned JWT (localbackend.UnsignedJwt) whose issuer is ISSUER; the Firebase Auth
// stand-in's GoogleAuthProvider accepts it.
package localgooglesignin

import java.math.BigInteger
import java.security.MessageDigest
import localbackend.UnsignedJwt
import org.json.JSONObject

object LocalGoogleAccounts {

    const val ISSUER = "local-google-signin"
    private const val TOKEN_LIFETIME_SECONDS = 3600L

    class Account(val email: String, val subject: String, val displayName: String?)

    private val accounts = mutableListOf<Account>()

    /**
     * Host/test hook standing for the user's choice in the account chooser: the e-mail of the
     * account to answer with. Null (or an unknown e-mail) picks the first account.
     */
    @Volatile
    var pickedEmail: String? = null

    /** Replaces the device's Google accounts with the "googleAccounts" list of the seed. */
    @Synchronized
    fun load(json: String) {
        accounts.clear()
        val list = JSONObject(json).optJSONArray("googleAccounts") ?: return
        for (i in 0 until list.length()) {
            val entry = list.getJSONObject(i)
            val email = entry.getString("email")
            accounts += Account(
                email = email,
                subject = entry.optString("sub").ifEmpty { subjectFor(email) },
                displayName = entry.optString("name").ifEmpty { null },
            )
        }
    }

    @Synchronized
    internal fun pick(): Account? =
        accounts.firstOrNull { it.email.equals(pickedEmail, ignoreCase = true) } ?: accounts.firstOrNull()

    internal fun issueIdToken(account: Account, audience: String, nonce: String?): String {
        val now = System.currentTimeMillis() / 1000
        val claims = JSONObject()
            .put("iss", ISSUER)
            .put("aud", audience)
            .put("sub", account.subject)
            .put("email", account.email)
            .put("email_verified", true)
            .put("iat", now)
            .put("exp", now + TOKEN_LIFETIME_SECONDS)
        account.displayName?.let { claims.put("name", it) }
        nonce?.let { claims.put("nonce", it) }
        return UnsignedJwt.encode(claims)
    }

    /** A stable numeric subject for an account seeded without one. */
    private fun subjectFor(email: String): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(email.lowercase().toByteArray())
        return BigInteger(1, digest).toString().take(21)
    }
}
