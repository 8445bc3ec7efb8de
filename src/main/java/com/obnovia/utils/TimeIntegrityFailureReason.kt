/*
 * Two singleton failure reasons; because the class is sealed, a when over it can be exhaustive.
 */
package com.obnovia.utils

sealed class TimeIntegrityFailureReason {
    object Failed : TimeIntegrityFailureReason()

    object Unknown : TimeIntegrityFailureReason()
}
