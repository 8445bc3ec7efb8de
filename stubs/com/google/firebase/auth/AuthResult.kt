// Stand-in for Firebase Auth's AuthResult (see FirebaseAuth.kt): the user a sign-in signed in.
package com.google.firebase.auth

class AuthResult internal constructor(val user: FirebaseUser?)
