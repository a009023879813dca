/*
 * Declares one method that shows an informational message string.
 */
package idpoint.domain_presentation.instrument

interface NotificationInstrument {
    fun info(message: String)
}
