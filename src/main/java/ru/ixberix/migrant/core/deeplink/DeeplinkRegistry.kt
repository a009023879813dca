/*
 * Process-wide list of deeplink patterns, guarded by a lock on the list and tried in registration
 * order.
 */
package ru.ixberix.migrant.core.deeplink

import android.content.Context
import android.net.Uri

import org.lighthousegames.logging.logging

import ru.ixberix.migrant.core.navigation.NavigationScreen

/**
 * Usage:
 * 1. Register patterns
 * @see DeeplinkRegistryBuilder
 * 2. Use [resolveScreen]
 * @see DeeplinkManager
 */
internal object DeeplinkRegistry {

    private val registry = mutableListOf<DeeplinkPattern>()

    val logger = logging("DeeplinkRegistry")

    fun register(pattern: DeeplinkPattern) {
        logger.i { "add pattern: $pattern" }
        synchronized(registry) {
            registry += pattern
        }
    }

    /**
     * Returns the first screen produced by a matching pattern. A pattern that matches but whose
     * provider returns null is skipped, and null comes back if no provider yields a screen.
     * Providers run while the lock is held.
     */
    fun resolveScreen(context: Context, link: Uri): NavigationScreen? {
        val uri = link.toString()

        logger.i { "resolve screen. uri: $uri" }
        synchronized(registry) {
            registry.forEach { pattern ->
                val matchResult = pattern.pattern.find(uri)
                if (matchResult != null) {
                    logger.i { "\tpattern find: $matchResult " }
                    val screen = with(pattern.screenProvider) {
                        context.provideScreen(matchResult, uri)
                    }
                    if (screen != null) {
                        logger.i { "\t\tresolved screen: $screen " }
                        return screen
                    }
                }
            }
        }
        return null
    }

    /**
     * Looks only at the first matching pattern, even if its provider would return null, so this
     * flag can come from a different pattern than the resolved screen. No match gives true.
     */
    fun getNeededSession(link: Uri): Boolean {
        val uri = link.toString()

        logger.i { "getNeededSession(). uri: $uri" }
        synchronized(registry) {
            return registry.find {
                it.pattern.find(uri) != null
            }?.isNeedAuth ?: true
        }
    }
}
