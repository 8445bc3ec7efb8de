/*
 * Receives each validation result, NO_ERROR included, from ValidationListener.
 */
package com.obnovia.ui.registration.carrot

import obnovia.com.domain.error.ErrorCode

interface ShowErrorViewModel {
    fun showError(errorCode: ErrorCode)
}
