/*
 * Builds a screen from a pattern match and the link, or returns null to defer.
 */
package ru.ixberix.migrant.core.deeplink

import android.content.Context

import kotlin.text.MatchResult

import ru.ixberix.migrant.core.navigation.NavigationScreen

fun interface DeeplinkScreenProvider {
    fun Context.provideScreen(matchResult: MatchResult, input: String): NavigationScreen?
}
