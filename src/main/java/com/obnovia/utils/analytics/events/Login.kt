/*
 * Login event. action lowercases the enum name, so FORGOT_PASSWORD is sent as "forgot_password".
 */
package com.obnovia.utils.analytics.events

class Login : Event(KEY) {

    enum class Action { FORGOT_PASSWORD }

    fun action(action: Action) = addData(ACTION_TYPE, action.name.lowercase()) as Login

    private companion object {
        private const val KEY = "login"
        private const val ACTION_TYPE = "action_type"
        private const val IS_COMPLETE = "is_complete"
    }
}
