/*
 * Lets a handler be called as handler(error), which forwards to error.
 */
@file:JvmName("ErrorHandlingInstrumentKt")

package idpoint.domain_presentation.instrument

operator fun ErrorHandlingInstrument.invoke(error: Throwable): Unit = error(error)
