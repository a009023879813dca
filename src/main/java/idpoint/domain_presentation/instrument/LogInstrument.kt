/*
 * Declares logging at a chosen level, which defaults to LogLevel.INFO.
 */
package idpoint.domain_presentation.instrument

import iit.trustlib.kotlin.LogLevel

interface LogInstrument {
    fun log(level: LogLevel = LogLevel.INFO, message: String)
}
