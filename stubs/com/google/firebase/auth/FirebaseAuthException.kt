// Stand-in for Firebase Auth's exceptions (see FirebaseAuth.kt): each carries the error code string
// that the app's error handling compares (FirebaseErrorQuery). The base types FirebaseException,
// FirebaseNetworkException and FirebaseTooManyRequestsException are the real ones of
// firebase-common.
package com.google.firebase.auth

import com.google.firebase.FirebaseException

open class FirebaseAuthException(val errorCode: String, message: String) : FirebaseException(message)

/** A wrong password, a wrong SMS code, a malformed phone number or an unusable token. */
class FirebaseAuthInvalidCredentialsException(errorCode: String, message: String) :
    FirebaseAuthException(errorCode, message)

/** No such account, a disabled one, or a credential for another account than the signed-in one. */
class FirebaseAuthInvalidUserException(errorCode: String, message: String) :
    FirebaseAuthException(errorCode, message)

/** Declared for the app's error handling; no call of this stand-in makes accounts collide. */
class FirebaseAuthUserCollisionException(errorCode: String, message: String) :
    FirebaseAuthException(errorCode, message)
