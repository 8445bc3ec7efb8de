// Stand-in for Firebase Auth's PhoneAuthCredential (see PhoneAuthProvider.kt): a verification id and
// the SMS code the user typed; FirebaseAuth checks the code when it signs in with it.
package com.google.firebase.auth

class PhoneAuthCredential internal constructor(
    internal val verificationId: String,
    internal val smsCode: String,
) : AuthCredential()
