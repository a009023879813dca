/*
 * Lets a logger be called as logger(message). The message comes first, and the level defaults to
 * INFO.
 */
@file:JvmName("LogInstrumentKt")

package idpoint.domain_presentation.instrument

import iit.trustlib.kotlin.LogLevel

operator fun LogInstrument.invoke(
    message: String, level: LogLevel = LogLevel.INFO
): Unit = log(level, message)
