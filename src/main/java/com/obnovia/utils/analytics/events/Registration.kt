/*
 * Registration event that carries the completion state and the sign-up provider.
 */
package com.obnovia.utils.analytics.events

class Registration : Event(KEY) {

    enum class Provider { GOOGLE, EMAIL_AND_PASSWORD, SMS }

    fun isComplete(isComplete: Boolean) =
        addData(IS_COMPLETE, isComplete) as Registration


    /**
     * The enum name is lowercased, so EMAIL_AND_PASSWORD becomes "email_and_password".
     */
    fun provider(provider: Provider) = addData(WITH_PROVIDER, provider.name.lowercase()) as Registration

    private companion object {
        private const val KEY = "registration"
        private const val IS_COMPLETE = "is_complete"
        private const val WITH_PROVIDER = "with_provider"
    }
}
