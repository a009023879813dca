/*
 * Process-wide logging facade: each level method forwards to log, which passes the call to the
 * current LoggerConfigContract, Logcat output by default.
 */
package ru.welsatec.container.logger

import android.util.Log

object ContainerLogger {
    /**
     * A plain var swapped by setLoggerConfig, so a new config applies to every later call from any
     * caller.
     */
    private var loggerConfig: LoggerConfigContract = LogcatLoggerConfig()

    fun setLoggerConfig(config: LoggerConfigContract) {
        loggerConfig = config
    }

    fun v(tag: String? = null, message: String, t: Throwable? = null) {
        return log(Log.VERBOSE, tag, message, t)
    }

    fun d(tag: String? = null, message: String, t: Throwable? = null) {
        return log(Log.DEBUG, tag, message, t)
    }

    fun i(tag: String? = null, message: String, t: Throwable? = null) {
        return log(Log.INFO, tag, message, t)
    }

    fun w(tag: String? = null, message: String, t: Throwable? = null) {
        return log(Log.WARN, tag, message, t)
    }

    fun e(tag: String? = null, message: String, t: Throwable? = null) {
        return log(Log.ERROR, tag, message, t)
    }

    /**
     * Maps to Log.ASSERT, which LogcatLoggerConfig sends through Log.wtf instead of Log.println.
     */
    fun wtf(tag: String? = null, message: String, t: Throwable? = null) {
        return log(Log.ASSERT, tag, message, t)
    }

    fun log(priority: Int, tag: String? = null, message: String, t: Throwable? = null) {
        return loggerConfig.log(priority, tag, message, t)
    }
}
