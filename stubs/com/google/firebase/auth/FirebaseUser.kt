// Stand-in for Firebase Auth's FirebaseUser (see FirebaseAuth.kt): the signed-in account; its
// token, deletion and reauthentication are done by FirebaseAuth.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task

class FirebaseUser internal constructor(
    private val auth: FirebaseAuth,
    val uid: String,
    val email: String?,
    val phoneNumber: String?,
    providerId: String,
) {
    val providerData: List<UserInfo> = listOf(UserInfo(providerId))

    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> = auth.idToken(this)

    fun delete(): Task<Void> = auth.delete(this)

    fun reauthenticate(credential: AuthCredential): Task<Void> = auth.reauthenticate(this, credential)
}
