// Stand-in for Firestore's EventListener and ListenerRegistration (see FirebaseFirestore.kt).
package com.google.firebase.firestore

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}
