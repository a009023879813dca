/*
 * Load states of a data source: initial, loading, failed with an optional cause, and ready.
 */
package ru.obvera.sentry

sealed interface SentryDataState {
    object Init : SentryDataState
    object Loading : SentryDataState
    class Error(val failure: Throwable? = null) : SentryDataState
    object Ready : SentryDataState
}
