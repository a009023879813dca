/*
 * Holds at most one deferred screen, each set call replacing the previous one, and posts it to the
 * Navigator when processPendingNavigation finds auth unneeded or the session active.
 */
package ru.ixberix.migrant.core.navigation

import javax.inject.Inject
import javax.inject.Singleton

import ru.ixberix.migrant.data.auth.Session

@Singleton
class PendingNavigationManager @Inject constructor(
    private val navigator: Navigator,
    private val authManager: Session
) {

    private var pendingNavigationScreen: NavigationScreen? = null

    val hasPendingNavigation get() = pendingNavigationScreen != null

    fun setPendingNavigation(screen: NavigationScreen?) {
        pendingNavigationScreen = screen
    }

    fun processPendingNavigation(isNeedAuth: Boolean = true) {
        val screen = pendingNavigationScreen ?: return
        // If auth is required and the session is inactive, the screen stays pending for a later
        // call.
        if (!isNeedAuth || authManager.isActive()) {
            if (pendingNavigationScreen != null) {
                navigator.navigate(screen)
                pendingNavigationScreen = null
            }
        }
    }
}
