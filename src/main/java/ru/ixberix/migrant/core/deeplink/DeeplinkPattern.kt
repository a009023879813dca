/*
 * Pairs a link regex with its screen provider and an auth flag.
 */
package ru.ixberix.migrant.core.deeplink

import kotlin.text.Regex

class DeeplinkPattern(
    val pattern: Regex,
    val screenProvider: DeeplinkScreenProvider,
    val isNeedAuth: Boolean = true,
)
