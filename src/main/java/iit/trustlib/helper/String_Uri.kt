/*
 * Parses strings into Android Uri objects, giving null on an exception, and defines the blank-page
 * URL.
 */
package iit.trustlib.helper

import android.net.Uri

fun String.toUriOrNull() =
    try { Uri.parse(this) }
    catch (error: Throwable) { null }

inline val String.Companion.blankUrl get() = "about:blank"
