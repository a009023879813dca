/*
 * Contract for developer tooling: toggles for showing success or failure messages and a feature
 * filter, each exposed as a StateFlow, plus the captured event list, a stream of DevMessage
 * notices and buffer flushing.
 */
package ru.obvera.analytics.dev

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import ru.obvera.analytics.AnalyticsEvent

interface AnalyticsDevManager {
    fun setSuccessMetric(showSuccessMetric: Boolean)
    fun setFailureMetric(showFailureMetric: Boolean)
    fun setSortFeatureName(featureName: String)
    fun sendEventsBuffer()
    fun processAnalyticsEvent(event: AnalyticsEvent)
    val sortFeatureName: StateFlow<String>
    val isSuccessSnackbarChecked: StateFlow<Boolean>
    val isFailureSnackbarChecked: StateFlow<Boolean>
    val allEvents: List<AnalyticsEvent>
    val devMessageBroadcast: Flow<DevMessage>
}
