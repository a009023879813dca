/*
 * Starts Sentry at app startup through androidx.startup, and only when the stored flag is on.
 */
package ru.obvera.sentry

import android.content.Context
import androidx.startup.Initializer
import io.sentry.android.core.SentryAndroid

@Suppress("unused")
class SentryInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        val sentryConfig = SentryConfiguration.getInstance(context)
        if (sentryConfig.isEnabled) {
            val settings = sentryConfig.settings
            SentryAndroid.init(context) { options ->
                options.dsn = settings.dns
                // A rate of 0.1 samples about one transaction in ten; zero or less turns tracing
                // off.
                if(settings.tracesSampleRate > 0.0) {
                    options.enableTracing = true
                    options.tracesSampleRate = settings.tracesSampleRate
                } else options.enableTracing = false
                // Automatic breadcrumbs are disabled; SentryInterceptor adds HTTP breadcrumbs by
                // hand.
                options.enableAllAutoBreadcrumbs(false)
            }
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
