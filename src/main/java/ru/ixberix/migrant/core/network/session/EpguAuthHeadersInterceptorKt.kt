/*
 * Shared cookie-header patterns: a format that writes one "name=value; " pair, and a regex that
 * reads pairs back.
 */
package ru.ixberix.migrant.core.network.session

internal const val COOKIE_KEY_VALUE_TEMPLATE_F = "%s=%s; "
/**
 * The lazy groups stop at the first '=' and at the next ';'. So "a=1; b=2" gives (a, 1), then ("
 * b", 2) with its leading space kept.
 */
internal const val COOKIE_KEY_VALUE_REGEX_PATTERN = "(.+?)=(.*?)(?:;|$)"
