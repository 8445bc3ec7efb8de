/*
 * Calls a callable function with an empty argument map and exposes its Boolean reply as a Task; a
 * failed call or a null or non-Boolean reply fails that Task.
 */
package obnovia.com.data.firebase.functions

import com.google.android.gms.tasks.Task
import com.google.firebase.functions.ktx.functions
import com.google.firebase.ktx.Firebase

class IqosUserCheck {

    fun execute() : Task<Boolean> {
        val data = emptyMap<String, Any>()
        return Firebase.functions.getHttpsCallable(FUNCTION_NAME).call(data)
            .continueWith { task ->
                task.result?.data as Boolean
            }
    }

    companion object {
        private const val FUNCTION_NAME = "iqosUserCheck"
    }

}
