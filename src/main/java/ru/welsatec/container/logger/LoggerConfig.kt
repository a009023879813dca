/*
 * Base for logger configs that builds the text and the tag to log. prepareMessage appends a
 * throwable's stack trace to the message. prepareTag uses the given tag or, if none, the simple
 * class name of the first stack frame outside the logging classes, then appends the subclass's
 * tag.
 */
package ru.welsatec.container.logger

import java.io.PrintWriter
import java.io.StringWriter
import java.util.regex.Pattern

internal abstract class LoggerConfig : LoggerConfigContract {
    private companion object {
        private const val MAX_TAG_LENGTH = 23
        private val ANONYMOUS_CLASS = Pattern.compile("(\\$\\d+)+$")
    }

    /**
     * Frames from these classes are skipped when deriving a tag, so the tag names the class that
     * called ContainerLogger.
     */
    private val fqcnIgnore: List<String> = listOf(
        LoggerConfig::class.java.name,
        ContainerLogger::class.java.name,
        LogcatLoggerConfig::class.java.name,
    )

    private fun getStackTraceString(t: Throwable): String {
        val sw = StringWriter(256)
        val pw = PrintWriter(sw, false)
        t.printStackTrace(pw)
        pw.flush()
        return sw.toString()
    }

    private fun createStackElementTag(element: StackTraceElement): String {
        var tag = element.className
        tag = tag.substringAfterLast('.')
        // Trailing numbered suffixes are removed, e.g. "a.b.Foo$1$2" becomes "Foo".
        val m = ANONYMOUS_CLASS.matcher(tag)
        if (m.find()) {
            tag = m.replaceAll("")
        }
        return validateTagLength(tag)
    }

    private fun getClassTag(): String {
        return Throwable().stackTrace.first { it.className !in fqcnIgnore }.let { createStackElementTag(it) }
    }

    fun prepareMessage(message: String, t: Throwable?): String {
        var msg = message
        // An empty message with no throwable yields "", and an empty message with a throwable
        // yields only the stack trace.
        if (msg.isEmpty()) {
            if (t == null) {
                return ""
            }
            msg = getStackTraceString(t)
        } else if (t != null) {
            msg += "\n" + getStackTraceString(t)
        }
        return msg
    }

    fun prepareTag(userTag: String?): String {
        var userTag = userTag
        if (userTag == null) {
            userTag = getClassTag()
        }
        // Example: an untagged call from CryptoHealthCheckManager through LogcatLoggerConfig gives
        // "CryptoHealthCheckManager_ContainerTag".
        if (tag != null) {
            userTag += "_$tag"
        }
        return validateTagLength(userTag)
    }

    private fun validateTagLength(tag: String): String {
        return tag
    }

    abstract val tag: String?
}
