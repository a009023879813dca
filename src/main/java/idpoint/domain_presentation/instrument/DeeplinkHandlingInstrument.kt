/*
 * Declares a single handler that takes a deeplink URL string.
 */
package idpoint.domain_presentation.instrument

interface DeeplinkHandlingInstrument {
    fun deeplink(deeplinkUrl: String)
}
