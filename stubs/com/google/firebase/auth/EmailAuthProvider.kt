// Stand-in for Firebase Auth's EmailAuthProvider (see FirebaseAuth.kt): e-mail/password credentials.
package com.google.firebase.auth

object EmailAuthProvider {
    const val PROVIDER_ID = "password"

    @JvmStatic
    fun getCredential(email: String, password: String): AuthCredential = EmailAuthCredential(email, password)
}

internal class EmailAuthCredential(val email: String, val password: String) : AuthCredential()
