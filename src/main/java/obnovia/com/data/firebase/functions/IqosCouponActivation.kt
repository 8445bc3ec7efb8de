/*
 * Reports a coupon activation to a callable function and returns nothing to the caller. execute
 * builds the payload and registers this object for both outcomes. Success is only logged; a
 * failure is also recorded in Crashlytics.
 */
package obnovia.com.data.firebase.functions

import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.functions.ktx.functions
import com.google.firebase.ktx.Firebase
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import timber.log.Timber

class IqosCouponActivation(
    val couponId: String,
    val couponTitle: String,
    val iqosId: String
) : OnSuccessListener<Any>, OnFailureListener {

    fun execute() {
        // The timestamp is the device clock in UTC at minute precision, written as yyyy-MM-dd, a
        // literal T, HH:mm and a literal Z, with no seconds.
        val data = hashMapOf(
            "couponId" to couponId,
            "couponTitle" to couponTitle,
            "timestamp" to SimpleDateFormat("yyyy-MM-dd\'T\'HH:mm\'Z\'", Locale.getDefault())
                .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date()),
            "iqosId" to iqosId
        )
        Firebase.functions.getHttpsCallable(FUNCTION_NAME).call(data)
            .addOnSuccessListener(this)
            .addOnFailureListener(this)
    }

    override fun onSuccess(result: Any?) {
        Timber.d("Calling function $FUNCTION_NAME successfully")
    }

    override fun onFailure(e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        Timber.e(e, "error while calling $FUNCTION_NAME")
    }

    companion object {
        private const val FUNCTION_NAME = "iqosCouponActivation"
    }

}
