// Stand-in for the `isLoggingX()` call form of KmLogging (org.lighthousegames:logging, later than
// the served 1.2.0), the form that KmLog's inline helpers expand to: a level check through
// `KmLogging.isLoggingX()` followed by `KmLog.xApi(tag, msg[, t])`. Built on KmLogging 1.2.0, whose
// level flags are properties and whose *Api members are internal.
package org.lighthousegames.logging

fun KmLogging.isLoggingDebug(): Boolean = isLoggingDebug

fun KmLogging.isLoggingInfo(): Boolean = isLoggingInfo

fun KmLogging.isLoggingError(): Boolean = isLoggingError

/** Logs [msg] at debug level under [tag] to the loggers KmLogging has configured. */
fun KmLog.debugApi(tag: String, msg: String) = KmLogging.debug(tag, msg)

/** Logs [msg] at info level under [tag] to the loggers KmLogging has configured. */
fun KmLog.infoApi(tag: String, msg: String) = KmLogging.info(tag, msg)

/** Logs [msg] and [t] at error level under [tag] to the loggers KmLogging has configured. */
fun KmLog.errorApi(tag: String, msg: String, t: Throwable?) = KmLogging.error(tag, msg, t)
