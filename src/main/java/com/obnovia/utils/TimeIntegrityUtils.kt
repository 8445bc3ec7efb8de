/*
 * Checks the device clock against server UTC time. checkTimeIntegrity fetches server time
 * asynchronously, compares it with the local clock through isInstantInIntegrityRange, and reports
 * through exactly one of its two callbacks.
 */
package com.obnovia.utils

import java.time.Duration
import java.time.Instant
import obnovia.com.data.firebase.functions.GetServerUtcTime

val maxTimeIntegrityDiff: Duration = Duration.ofMinutes(5)

fun isInstantInIntegrityRange(
    expected: Instant,
    toCheck: Instant
): Boolean {
    val diff = Duration.between(expected, toCheck).abs()
    // Only whole seconds are compared, so times 300.9 s apart truncate to 300 and still pass the
    // 300 s limit.
    return diff.seconds <= maxTimeIntegrityDiff.seconds
}

fun checkTimeIntegrity(
    onSuccess: (serverTime: Instant) -> Unit,
    onFailure: (reason: TimeIntegrityFailureReason) -> Unit,
) {
    GetServerUtcTime().execute()
        .addOnSuccessListener { serverTime ->
            val localTime = Instant.now()
            if (isInstantInIntegrityRange(serverTime, localTime)) {
                onSuccess(serverTime)
            } else {
                onFailure(TimeIntegrityFailureReason.Failed)
            }
        }
        .addOnFailureListener { _ ->
            onFailure(TimeIntegrityFailureReason.Unknown)
        }
}
