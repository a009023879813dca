/*
 * Buffers one-off view model events in an unlimited channel, so postEvent never waits for room; a
 * collector receives each event once, and undelivered events are logged.
 */
package ru.ixberix.migrant.core.common

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

import org.lighthousegames.logging.logging

class ViewModelEvents<T> {

    private val events = Channel<T>(
        Channel.UNLIMITED,
        onUndeliveredElement = {
            logging("ViewModelEvents/onUndeliveredElement").e(Throwable()) { }
        }
    )

    val eventsFlow = events.receiveAsFlow()

    suspend fun postEvent(event: T) {
        events.send(event)
    }
}
