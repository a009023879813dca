/*
 * Writes messages to Android Logcat under a tag from LoggerConfig ending in "_ContainerTag".
 * Messages shorter than 4000 characters go out in one call, and longer ones are written in pieces.
 */
package ru.welsatec.container.logger

import android.util.Log
import kotlin.math.min

internal class LogcatLoggerConfig : LoggerConfig() {
    companion object {
        private const val CONTAINER_TAG = "ContainerTag"
        private const val MAX_LOG_LENGTH = 4000
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val msg = prepareMessage(message, t)
        val tagName = prepareTag(tag)
        if (msg.length < MAX_LOG_LENGTH) {
            if (priority == Log.ASSERT) {
                Log.wtf(tagName, msg)
            } else {
                Log.println(priority, tagName, msg)
            }
            return
        }

        // Long messages are split at line breaks into chunks of at most MAX_LOG_LENGTH characters
        var i = 0
        val length = msg.length
        // Example: a 9000-character message with no newline is printed as 0–4000, 4000–8000 and
        // 8000–9000. After each line, i++ steps past the newline so it is not printed.
        while (i < length) {
            var newline = msg.indexOf('\n', i)
            newline = if (newline != -1) newline else length
            do {
                // A line shorter than the limit ends the do-while after one pass, because end
                // reaches newline.
                val end = min(newline, i + MAX_LOG_LENGTH)
                val part = msg.substring(i, end)
                if (priority == Log.ASSERT) {
                    Log.wtf(tagName, part)
                } else {
                    Log.println(priority, tagName, part)
                }
                i = end
            } while (i < newline)
            i++
        }
    }

    override val tag: String
        get() = CONTAINER_TAG
}
