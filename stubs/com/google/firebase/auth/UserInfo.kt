// Stand-in for Firebase Auth's UserInfo (see FirebaseAuth.kt): one entry of
// FirebaseUser.providerData, naming the provider the account signs in with.
package com.google.firebase.auth

class UserInfo internal constructor(val providerId: String)
