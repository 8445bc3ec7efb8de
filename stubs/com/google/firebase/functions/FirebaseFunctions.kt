// Stand-in for Firebase Cloud Functions (server code, not served here): callables run in this
// process against the Firestore stand-in. getServerUTCTime answers localbackend.ServerClock,
// iqosCouponActivation records what it is sent in the "iqosCouponActivation" collection and
// iqosUserCheck answers whether the signed-in user's "iqosUser" document is paired.
package com.google.firebase.functions

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import localbackend.ServerClock

class FirebaseFunctions private constructor() {

    fun getHttpsCallable(name: String): HttpsCallableReference = HttpsCallableReference(name)

    /**
     * The library sends a callable to a server over HTTPS. This stub runs it in this process and
     * returns an already completed task.
     */
    internal fun run(name: String, data: Any?): Task<HttpsCallableResult> = try {
        Tasks.forResult(HttpsCallableResult(handle(name, data)))
    } catch (e: FirebaseFunctionsException) {
        Tasks.forException(e)
    } catch (e: Exception) {
        Tasks.forException(FirebaseFunctionsException(e.message ?: name, FirebaseFunctionsException.Code.INTERNAL))
    }

    private fun handle(name: String, data: Any?): Any? = when (name) {
        "getServerUTCTime" -> mapOf("utcTime" to ServerClock.now().toString())
        "iqosCouponActivation" -> {
            FirebaseFirestore.getInstance().collection("iqosCouponActivation").add(data as Map<*, *>)
            null
        }
        "iqosUserCheck" -> {
            val uid = FirebaseAuth.getInstance().currentUser?.uid
                ?: throw FirebaseFunctionsException("Not signed in", FirebaseFunctionsException.Code.UNAUTHENTICATED)
            FirebaseFirestore.getInstance().collection("iqosUser").document(uid).get().result.get("isPaired") == true
        }
        else -> throw FirebaseFunctionsException("No function $name", FirebaseFunctionsException.Code.NOT_FOUND)
    }

    companion object {
        private val sharedInstance by lazy { FirebaseFunctions() }

        @JvmStatic
        fun getInstance(): FirebaseFunctions = sharedInstance
    }
}

class HttpsCallableReference internal constructor(private val name: String) {
    fun call(): Task<HttpsCallableResult> = FirebaseFunctions.getInstance().run(name, null)

    fun call(data: Any?): Task<HttpsCallableResult> = FirebaseFunctions.getInstance().run(name, data)
}

class HttpsCallableResult internal constructor(val data: Any?)

class FirebaseFunctionsException(message: String, val code: Code) : Exception(message) {
    /**
     * This stub has only three codes, while the library's enum has many more, such as OK and
     * CANCELLED.
     */
    enum class Code { NOT_FOUND, INTERNAL, UNAUTHENTICATED }
}

val Firebase.functions: FirebaseFunctions get() = FirebaseFunctions.getInstance()
