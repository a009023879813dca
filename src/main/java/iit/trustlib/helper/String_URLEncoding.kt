/*
 * Percent-encodes and decodes strings as UTF-8, returning null instead of throwing.
 */
package iit.trustlib.helper

import java.net.URLDecoder
import java.net.URLEncoder

fun String.fromURLEncoding() =
    try { URLDecoder.decode(this, "utf-8") }
    catch (error: Throwable) { null }

/**
 * URLEncoder writes spaces as "+"; these become "%20", while a literal plus is already "%2B" and
 * stays unaffected.
 */
fun String.toURLEncoding(): String? =
    try { URLEncoder.encode(this, "utf-8").replace("+", "%20") }
    catch (error: Throwable) { null }

fun Any.toURLEncoding(): String? =
    toString().toURLEncoding()
