/*
 * Callback that receives SentryDataState changes; implementations decide how to report them.
 */
package ru.obvera.sentry

interface SentryDataStateReporter {
    fun report(dataState: SentryDataState)
}
