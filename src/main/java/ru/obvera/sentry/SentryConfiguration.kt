/*
 * Stores whether Sentry is enabled in a private shared-preferences file and exposes the settings
 * profile used at startup.
 */
package ru.obvera.sentry

import android.content.Context
import android.content.SharedPreferences

class SentryConfiguration private constructor(
    private val context: Context,
) {

    companion object {

        /**
         * Sentry stays off until isEnabled is set to true.
         */
        private const val IS_ENABLED_BY_DEFAULT = false

        private const val PREFS_FILE = "sentry"
        private const val PREFS_KEY_ENABLED = "enabled"

        /**
         * Each call builds a new wrapper, but all state lives in preferences, so every instance
         * reads the same flag.
         */
        fun getInstance(context: Context): SentryConfiguration = SentryConfiguration(context)
    }

    private val sentryPreferences: SharedPreferences
        get() = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)

    var isEnabled: Boolean
        get() {
            val prefs = sentryPreferences
            return prefs.getBoolean(PREFS_KEY_ENABLED, IS_ENABLED_BY_DEFAULT)
        }
        set(enabled) {
            val prefs = sentryPreferences
            val editor = prefs.edit()
            editor.putBoolean(PREFS_KEY_ENABLED, enabled)
            editor.apply()
        }

    /**
     * Always Prod; Dev is never chosen here.
     */
    val settings : SentrySettings
        get() = SentrySettings.Prod
}
