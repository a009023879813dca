/*
 * Builds log text, prefixing a value with its caller's file, line and method, or turning a
 * throwable into its full stack trace; logMessage then adds the level emoji and a timestamp.
 */
package iit.trustlib.helper

import iit.trustlib.kotlin.LogLevel
import iit.trustlib.kotlin.LogLevel.*

fun <T> String.Companion.log(obj: T): String =
    if (obj is Throwable) { obj.stackTraceToString() }
    else {
        var message = "$obj"
        // Frame 0 is this function itself, so frame 1 is its direct caller; calling through
        // another wrapper would report the wrapper instead.
        Throwable().stackTrace.let { stack ->
            if (stack.size > 1) {
                val s = stack[1]
                // "\r\t" moves the message onto its own indented line below the location.
                message = "📂 ${s.fileName} (${s.lineNumber}) ⚙️ ${s.methodName} ➡️\r\t$message"
            }
        }
        message
    }

fun String.Companion.log(): String {
    Throwable().stackTrace.let {
        if (it.size>1) {
            val s = it[1]
            val message = "📂 ${s.fileName} (${s.lineNumber}) ⚙️ ${s.methodName}"
            return "$message ⤵️"
        }
    }
    // Returned when no caller frame is available.
    return ""
}

val LogLevel.emoticon get() = when (this) {
    DEBUG   -> "✳️"
    INFO    -> "❓"
    WARNING -> "⚠️"
    ERROR   -> "🚫"
    FATAL   -> "🆘"
}

fun String.logMessage(level: LogLevel, date: String) = "${level.emoticon} .$level ⏱ $date $this\n"
