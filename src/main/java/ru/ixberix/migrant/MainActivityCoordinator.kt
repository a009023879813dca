/*
 * Connects the main activity to session events and navigation. On construction it starts
 * collecting session events in its own scope and sends the user to auth when a session expires.
 * startup hands control to the router, onNewIntent replays pending navigation, and onDestroy
 * cancels the scope so the collection stops.
 */
package ru.ixberix.migrant

import android.content.Intent

import dagger.hilt.android.scopes.ActivityScoped

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.lighthousegames.logging.KmLogging
import org.lighthousegames.logging.logging

import ru.ixberix.migrant.core.navigation.PendingNavigationManager
import ru.ixberix.migrant.data.events.SessionEventsFlow
import ru.ixberix.migrant.data.events.SessionExpiredEvent
import ru.ixberix.migrant.navigation.MainActivityRouter

@ActivityScoped
class MainActivityCoordinator @Inject constructor(
    private val sessionEventsFlow: SessionEventsFlow,
    private val pendingNavigationManager: PendingNavigationManager,
    private val router: MainActivityRouter,
) {
    /**
     * SupervisorJob stops one failed child coroutine from cancelling the whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob())

    init {
        // Collection starts as soon as the coordinator is constructed, without waiting for
        // startup.
        scope.launch {
            sessionEventsFlow.collect { event ->
                when (event) {
                    is SessionExpiredEvent -> router.auth(event.isFrom401Error)
                }
            }
        }
    }

    /**
     * The intent itself is not read; any new intent just triggers processing of whatever
     * navigation is pending.
     */
    fun onNewIntent(intent: Intent) {
        pendingNavigationManager.processPendingNavigation()
    }

    fun startup() {
        logger.info { "Startup" }
        router.startup()
    }

    /** Ends the session collection when the activity is destroyed. */
    fun onDestroy() {
        scope.cancel()
    }

    private companion object {
        private val logger = logging("MainActivityCoordinator")
    }
}
