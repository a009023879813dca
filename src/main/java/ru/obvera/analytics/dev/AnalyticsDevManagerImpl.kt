/*
 * Keeps an in-memory, newest-first log of AnalyticsEvent values and may emit a DevMessage for each
 * event through a buffered channel. Each setter writes DevPrefs first and then its StateFlow, so
 * the flows start from the stored values and follow them. showMetric reads the filters from
 * DevPrefs directly, not from the flows. An event whose eventName equals ERROR_METRIC counts as a
 * validation failure; any other event counts as a success.
 */
package ru.obvera.analytics.dev

import io.appmetrica.analytics.AppMetrica
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import ru.ixberix.migrant.data.prefs.DevPrefs
import ru.obvera.analytics.AnalyticsEvent
import ru.obvera.analytics.internal.AnalyticsEventImpl

class AnalyticsDevManagerImpl(private val devPrefs: DevPrefs) : AnalyticsDevManager {

    /**
     * allEvents returns this same list object, so readers see later insertions.
     */
    private val events = mutableListOf<AnalyticsEvent>()
    override val allEvents: List<AnalyticsEvent>
        get() = events

    /**
     * With receiveAsFlow each message reaches only one collector, and trySend fails instead of
     * suspending when the buffer is full.
     */
    private val sendDevMessage = Channel<DevMessage>(Channel.BUFFERED)
    override val devMessageBroadcast: Flow<DevMessage> = sendDevMessage.receiveAsFlow()

    private val _isSuccessSnackbarChecked = MutableStateFlow(devPrefs.showSuccessMetric)
    override val isSuccessSnackbarChecked: StateFlow<Boolean> =
        _isSuccessSnackbarChecked.asStateFlow()

    private val _isFailureSnackbarChecked = MutableStateFlow(devPrefs.showFailureMetric)
    override val isFailureSnackbarChecked: StateFlow<Boolean> =
        _isFailureSnackbarChecked.asStateFlow()

    private val _sortFeatureName = MutableStateFlow(devPrefs.sortFeatureName)
    override val sortFeatureName: StateFlow<String> =
        _sortFeatureName.asStateFlow()

    override fun setSuccessMetric(showSuccessMetric: Boolean) {
        devPrefs.showSuccessMetric = showSuccessMetric
        _isSuccessSnackbarChecked.value = showSuccessMetric
    }

    override fun setFailureMetric(showFailureMetric: Boolean) {
        devPrefs.showFailureMetric = showFailureMetric
        _isFailureSnackbarChecked.value = showFailureMetric
    }

    override fun setSortFeatureName(featureName: String) {
        devPrefs.sortFeatureName = featureName
        _sortFeatureName.value = featureName
    }

    override fun sendEventsBuffer() {
        AppMetrica.sendEventsBuffer()
    }

    override fun processAnalyticsEvent(event: AnalyticsEvent) {
        // Inserting at index 0 keeps the newest event first.
        events.add(0, event)
        showMetric(event)
    }

    private fun showMetric(event: AnalyticsEvent) {
        val sortName = devPrefs.sortFeatureName
        // A blank filter turns filtering off. Otherwise only an AnalyticsEventImpl with a matching
        // feature passes, and any other AnalyticsEvent type is dropped.
        if (sortName.isNotBlank()) {
            val isEventHasInterestingFeature = (event as? AnalyticsEventImpl)?.feature == sortName
            if (!isEventHasInterestingFeature) return
        }
        // Example: with showFailureMetric true and showSuccessMetric false, a failed event gives
        // needShow true, while a success event gives false and returns without a message.
        val needShow = (isNotValidReportEvent(event) && devPrefs.showFailureMetric) ||
            (!isNotValidReportEvent(event) && devPrefs.showSuccessMetric)

        val message: String = when {
            needShow && isNotValidReportEvent(event) -> formMessage(event, false)
            needShow && !isNotValidReportEvent(event) -> formMessage(event, true)
            else -> null
        } ?: return
        sendDevMessage.trySend(DevMessage(message, !isNotValidReportEvent(event)))
    }

    private fun formMessage(event: AnalyticsEvent, isSuccess: Boolean): String {
        return buildString {
            append(
                if (isSuccess) {
                    METRIC_SEND_SUCCESSFUL
                } else {
                    METRIC_SEND_FAILURE
                }
            )
            append(EVENT_PREFIX + " " + event.eventId + "\n")
            // The parameters render as the chain of first keys through nested maps, joined with "
            // -> ".
            append(formParamsString(event.eventParams)
                            .joinToString(separator = " -> ", prefix = PARAM_PREFIX))
        }
    }

    private fun isNotValidReportEvent(event: AnalyticsEvent): Boolean {
        return event.eventName == ERROR_METRIC
    }

    companion object {
        const val ERROR_METRIC = "errorMetric"
        private const val METRIC_SEND_SUCCESSFUL = "Метрика успешно отправлена "
        private const val METRIC_SEND_FAILURE = "Метрика не прошла валидацию "
        private const val EVENT_PREFIX = "Событие: "
        private const val PARAM_PREFIX = "Параметры: "
    }
}
