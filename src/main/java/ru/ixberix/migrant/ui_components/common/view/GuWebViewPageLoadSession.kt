/*
 * Records the timing and diagnostics of one web page load. A Builder is created when the load
 * begins, and its creation time is the zero point for every duration and log offset. Callers mark
 * when the page loaded and when content appeared, and add problems and log lines as they happen.
 * build() then freezes all of this into an immutable session, reducing the problems to three flags
 * and the log records to one text block.
 */
package ru.ixberix.migrant.ui_components.common.view

import android.net.Uri
import java.time.Duration

class GuWebViewPageLoadSession private constructor(
    val url: Uri,
    val totalTime: Duration,
    val pageLoadTime: Duration?,
    val contentAppearTime: Duration?,
    val hasNetworkError: Boolean,
    val hasJavaScriptError: Boolean,
    val hasRenderError: Boolean,

    val logMessages: String,
) {
    class Builder(val url: Uri) {
        /**
         * Wall-clock start in milliseconds. pageLoadTime, contentAppearTime, totalTime and every
         * log offset are measured from it.
         */
        private val started: Long = System.currentTimeMillis()
        private var pageLoadTime: Duration? = null
        private var contentAppearTime: Duration? = null

        private val records: ArrayList<LogRecord> = arrayListOf()
        /**
         * A set, so reporting the same problem many times has the same effect as reporting it
         * once. build() only checks membership.
         */
        private val problems: LinkedHashSet<GuWebViewPageLoadProblem> = linkedSetOf()

        fun pageLoaded(): Builder = this.apply {
            // Calling this again overwrites the earlier value, so the last call wins. The same
            // holds for contentAppeared.
            pageLoadTime = Duration.ofMillis(System.currentTimeMillis() - started)
        }

        fun contentAppeared(): Builder = this.apply {
            contentAppearTime = Duration.ofMillis(System.currentTimeMillis() - started)
        }

        fun addProblem(problem: GuWebViewPageLoadProblem): Builder = this.apply {
            problems.add(problem)
        }

        fun logMessage(message: String): Builder = this.apply {
            records.add(LogRecord(message))
        }

        fun build(): GuWebViewPageLoadSession {
            val url = this.url
            val pageLoadTime = this.pageLoadTime
            val contentAppearTime = this.contentAppearTime
            // totalTime is measured when build() runs, so it also counts any time after content
            // appeared.
            val duration = Duration.ofMillis(System.currentTimeMillis() - started)
            val hasNetworkError = problems.contains(GuWebViewPageLoadProblem.Network)
            val hasJavaScriptError = problems.contains(GuWebViewPageLoadProblem.JavaScript)
            val hasRenderError = problems.contains(GuWebViewPageLoadProblem.Render)
            val logMessages = records.joinToString("\n") {
                // Offset in milliseconds, printed as seconds.milliseconds. For example, 12345
                // gives "[12.345] message". %02d is only a minimum width, so 100 s or more prints
                // three digits.
                val offset = it.timestamp - started
                "[${String.format("%02d.%03d", offset / 1000, offset % 1000)}] ${it.message}"
            }

            return GuWebViewPageLoadSession(
                url,
                duration,
                pageLoadTime,
                contentAppearTime,
                hasNetworkError,
                hasJavaScriptError,
                hasRenderError,
                logMessages
            )
        }
    }

    /**
     * The timestamp defaults to the moment Builder.logMessage creates the record.
     */
    private class LogRecord(
        val message: String,
        val timestamp: Long = System.currentTimeMillis()
    )
}
