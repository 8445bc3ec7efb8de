/*
 * Moshi adapter that writes a Firebase Timestamp as an ISO-8601 instant string and parses it back.
 * Text that cannot be parsed is reported to Crashlytics and Timber and becomes the current time
 * instead of failing the read.
 */
package obnovia.com.domain.adapter

import com.google.firebase.Timestamp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.Instant
import timber.log.Timber

class FirebaseTimestampAdapter {
    @ToJson
    fun toJson(timestamp: Timestamp): String {
        // toDate keeps only millisecond precision, so any nanoseconds below that are lost in the
        // string.
        return timestamp.toDate().toInstant().toString()
    }

    @FromJson
    fun fromJson(json: String): Timestamp {
        return try {
            Timestamp(Instant.parse(json))
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            Timber.e(e)
            Timestamp.now()
        }
    }
}
