// Stand-in for Firebase Auth's GoogleAuthProvider (see FirebaseAuth.kt): a credential from a Google
// ID token, as the Google sign-in stand-in (localgooglesignin) issues it. FirebaseAuth checks the
// token when it signs in with it.
package com.google.firebase.auth

object GoogleAuthProvider {
    const val PROVIDER_ID = "google.com"

    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential = GoogleAuthCredential(idToken, accessToken)
}

internal class GoogleAuthCredential(val idToken: String?, val accessToken: String?) : AuthCredential()
