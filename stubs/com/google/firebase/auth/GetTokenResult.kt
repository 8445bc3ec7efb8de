// Stand-in for Firebase Auth's GetTokenResult (see FirebaseAuth.kt): the user's ID token.
package com.google.firebase.auth

class GetTokenResult internal constructor(val token: String?)
