/*
 * Declares a single operation that clears web browser cookies.
 */
package idpoint.domain_presentation.instrument

interface WebbrowserCookieInstrument {
    fun clearWebbrowserCookies()
}
