// Stand-in for KmLogging's `Log` (org.lighthousegames:logging, later than the served 1.2.0): the
// direct tag-and-message calls, sent to the loggers that KmLogging 1.2.0 has configured.
package org.lighthousegames.logging

/**
 * Direct logging with an explicit tag; each call is dropped when its level is off in [KmLogging].
 */
object Log {

    fun i(tag: String, msg: String) {
        if (KmLogging.isLoggingInfo) KmLogging.info(tag, msg)
    }

    fun e(tag: String?, msg: String, t: Throwable? = null) {
        if (KmLogging.isLoggingError) KmLogging.error(tag ?: "", msg, t)
    }
}
