/*
 * Base for the registration Firebase tasks that turns an auth exception into a domain ErrorCode
 * for display. Subclasses call generateErrorCode from their failure handlers. It branches first on
 * the exception type, then, for two of the types, on the string error code the exception carries.
 */
package com.obnovia.ui.registration.tasks

import com.google.firebase.FirebaseNetworkException
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import obnovia.com.data.firebase.queries.FirebaseQuery
import obnovia.com.domain.error.ErrorCode

abstract class FirebaseErrorQuery : FirebaseQuery() {

    companion object {
        /**
         * These strings are compared with the exception's errorCode, so they must match the values
         * Firebase reports.
         */
        private const val ERROR_USER_DISABLED = "ERROR_USER_DISABLED"
        private const val ERROR_USER_NOT_FOUND = "ERROR_USER_NOT_FOUND"
        private const val ERROR_EMAIL_ALREADY_IN_USE = "ERROR_EMAIL_ALREADY_IN_USE"
    }

    internal fun generateErrorCode(exception: Exception): ErrorCode =
            when (exception) {
                is FirebaseAuthInvalidUserException -> {
                    when (exception.errorCode) {
                        ERROR_USER_DISABLED -> ErrorCode.USER_DISABLED_ERROR
                        // A missing user maps to the wrong-password code, so an unknown email, for
                        // example, is reported the same way as a bad password.
                        ERROR_USER_NOT_FOUND -> ErrorCode.WRONG_PASSWORD_ERROR
                        else -> ErrorCode.UNKNOWN
                    }
                }
                is FirebaseAuthInvalidCredentialsException -> ErrorCode.WRONG_PASSWORD_ERROR
                is FirebaseAuthUserCollisionException -> {
                    when (exception.errorCode) {
                        ERROR_EMAIL_ALREADY_IN_USE -> ErrorCode.EMAIL_ALREADY_IN_USE_ERROR
                        else -> ErrorCode.UNKNOWN
                    }
                }
                is FirebaseNetworkException -> ErrorCode.NETWORK_ERROR
                else -> {
                    ErrorCode.UNKNOWN
                }
            }
}
