/*
 * Calls the getServerUTCTime callable function with no arguments and turns the utcTime string in
 * its map reply into an Instant. A failed call, an empty reply or a bad value fails the returned
 * Task.
 */
package obnovia.com.data.firebase.functions

import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase
import com.google.firebase.functions.functions
import java.time.Instant

class GetServerUtcTime {

    fun execute(): Task<Instant> {
        return Firebase.functions.getHttpsCallable(FUNCTION_NAME).call().continueWith { task ->
            val data = task.result?.data ?: throw IllegalStateException("Function returned no data")
            val utcTime = (data as Map<*, *>)["utcTime"] as String
            Instant.parse(utcTime)
        }
    }

    companion object {
        private const val FUNCTION_NAME = "getServerUTCTime"
    }

}
