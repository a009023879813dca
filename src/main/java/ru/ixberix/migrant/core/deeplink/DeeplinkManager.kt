/*
 * Singleton facade over the deeplink registry. It logs each link, then hands off screen
 * resolution, with the application context, and the auth-requirement lookup.
 */
package ru.ixberix.migrant.core.deeplink

import android.content.Context
import android.net.Uri

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import org.lighthousegames.logging.logging

import ru.ixberix.migrant.core.navigation.NavigationScreen

@Singleton
class DeeplinkManager @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    companion object {
        val logger = logging("DeeplinkManager")
    }

    fun resolveScreen(uri: Uri): NavigationScreen? {
        logger.i { "resolveScreen: $uri" }
        return DeeplinkRegistry.resolveScreen(context, uri)
    }

    /**
     * Returns true when no registered pattern matches, so unknown links are treated as needing a
     * session.
     */
    fun getNeededSession(uri: Uri): Boolean {
        logger.i { "getNeededSession: $uri" }
        return DeeplinkRegistry.getNeededSession(uri)
    }
}
