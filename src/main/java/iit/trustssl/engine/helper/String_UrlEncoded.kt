/*
 * Percent-encodes a string as UTF-8 with spaces as %20, and returns it unchanged on any error.
 */
package iit.trustssl.engine.helper

import java.net.URLEncoder

fun String.toURLEncoding(): String {
    var result = this
    try {
        result = URLEncoder.encode( this, "utf-8" )
        result = result.replace( "+", "%20" )
    } catch( ex: Throwable ) {
        // do nothing
    }
    return result
}
