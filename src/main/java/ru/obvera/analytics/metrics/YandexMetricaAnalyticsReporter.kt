/*
 * Sends analytics events to AppMetrica. On construction it also asks AppMetrica for the device ID
 * hash and saves it in AnalyticPrefs. That request is asynchronous: the prefs value is written
 * only when onReceive runs, and a failed request is only logged.
 */
package ru.obvera.analytics.metrics

import android.content.Context

import io.appmetrica.analytics.AppMetrica
import io.appmetrica.analytics.StartupParamsCallback

import org.lighthousegames.logging.logging

import ru.ixberix.migrant.data.prefs.AnalyticPrefs
import ru.obvera.analytics.AnalyticsEvent
import ru.obvera.analytics.AnalyticsReporter
import ru.obvera.analytics.dev.AnalyticsDevManager

class YandexMetricaAnalyticsReporter(
    context: Context,
    private val analyticPrefs: AnalyticPrefs,
    private val analyticsDevManager: AnalyticsDevManager
) : AnalyticsReporter {

    init {
        AppMetrica.requestStartupParams(context, object : StartupParamsCallback {
            override fun onReceive(result: StartupParamsCallback.Result?) {
                // A null result or null hash is stored as an empty string.
                analyticPrefs.appMetricaDeviceId = result?.deviceIdHash.orEmpty()
            }

            override fun onRequestError(
                reason: StartupParamsCallback.Reason,
                result: StartupParamsCallback.Result?) {
                val logger = logging("YandexMetricaAnalyticsReporter/requestAppMetricaDeviceID")
                logger.e { "AppMetricaDeviceId request failed due to ${reason.value}" }
            }
        }, listOf("appmetrica_device_id_hash"))
    }

    override fun reportEvent(event: AnalyticsEvent) {
        analyticsDevManager.processAnalyticsEvent(event)
        // Each event reaches the dev manager first and then AppMetrica.reportEvent, which takes
        // the event's name and params.
        AppMetrica.reportEvent(event.eventName, event.eventParams)
    }
}
