/*
 * Turns a Throwable into an ErrorMessage, or hands the Throwable off to error.
 */
package idpoint.domain_presentation.instrument

import idpoint.domain_presentation.common.ErrorMessage

interface ErrorHandlingInstrument {
    fun getErrorMessage(error: Throwable): ErrorMessage
    fun error(error: Throwable)
}
