/*
 * Buffers navigation commands for one consumer; the Int.MAX_VALUE capacity makes the channel
 * unbounded, so commands posted before collection starts are kept, not dropped.
 */
package ru.ixberix.migrant.core.navigation

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

@Singleton
class Navigator @Inject constructor() {
    private val _navigationCommands = Channel<NavigationCommand>(Int.MAX_VALUE)
    val navigationCommands: Flow<NavigationCommand> = _navigationCommands.receiveAsFlow()

    fun post(event: NavigationCommand) {
        _navigationCommands.trySend(event)
    }
}
