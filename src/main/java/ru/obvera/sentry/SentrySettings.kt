/*
 * Sentry profiles holding the DSN and trace sample rate; Dev traces every transaction and Prod
 * about one in ten.
 */
package ru.obvera.sentry

sealed interface SentrySettings {
    val dns: String
    val tracesSampleRate: Double
    object Dev : SentrySettings {
        override val dns: String
            get() = ""
        override val tracesSampleRate: Double
            get() = 1.0
    }
    object Prod : SentrySettings {
        override val dns: String
            get() = ""
        override val tracesSampleRate: Double
            get() = 0.1
    }
}
