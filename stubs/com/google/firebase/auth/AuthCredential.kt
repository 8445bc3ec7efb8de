// Stand-in for Firebase Auth's AuthCredential (see FirebaseAuth.kt): what EmailAuthProvider,
// GoogleAuthProvider and PhoneAuthProvider make and FirebaseAuth signs in or reauthenticates with.
package com.google.firebase.auth

abstract class AuthCredential internal constructor()
