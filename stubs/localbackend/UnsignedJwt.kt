// Part of the local sign-in stand-ins (Firebase Auth and the Google sign-in provider can't be had
// here): ID tokens in the JWT layout (header.payload.signature, base64url JSON) but unsigned
// ("alg": "none", empty signature). The Google sign-in stand-in issues them, the Firebase Auth
// stand-in reads them and issues its own for its users.
package localbackend

import android.util.Base64
import org.json.JSONException
import org.json.JSONObject

object UnsignedJwt {

    private const val FLAGS = Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP

    fun encode(claims: JSONObject): String {
        val header = JSONObject().put("alg", "none").put("typ", "JWT")
        return "${part(header)}.${part(claims)}."
    }

    /** The claims of a token made by [encode], or null if the text is no such token. */
    fun decode(token: String?): JSONObject? {
        val parts = token?.split('.') ?: return null
        if (parts.size != 3) return null
        return try {
            JSONObject(String(Base64.decode(parts[1], FLAGS), Charsets.UTF_8))
        } catch (e: IllegalArgumentException) {
            null
        } catch (e: JSONException) {
            null
        }
    }

    private fun part(json: JSONObject) = Base64.encodeToString(json.toString().toByteArray(Charsets.UTF_8), FLAGS)
}
