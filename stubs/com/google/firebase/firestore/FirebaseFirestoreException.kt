// Stand-in for Firestore's exception (see FirebaseFirestore.kt), with the codes the store uses.
package com.google.firebase.firestore

import com.google.firebase.FirebaseException

class FirebaseFirestoreException(message: String, val code: Code) : FirebaseException(message) {
    enum class Code { NOT_FOUND, INVALID_ARGUMENT, UNAVAILABLE }
}
