/*
 * Connects WebView callbacks to a per-load session. startSession opens a builder for a URL and
 * reports any session that was still open. While a session is open, the callback methods append
 * log lines and mark problems. finishSession builds the session and passes it to
 * config.onComplete. After onPageFinished, a delayed runnable polls the view until its content is
 * no longer blank and then marks content appearance.
 */
package ru.ixberix.migrant.ui_components.common.view

import android.net.Uri
import android.net.http.SslError
import android.webkit.ConsoleMessage
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebView.RENDERER_PRIORITY_BOUND
import android.webkit.WebView.RENDERER_PRIORITY_IMPORTANT
import android.webkit.WebView.RENDERER_PRIORITY_WAIVED
import android.webkit.WebViewClient.ERROR_AUTHENTICATION
import android.webkit.WebViewClient.ERROR_BAD_URL
import android.webkit.WebViewClient.ERROR_CONNECT
import android.webkit.WebViewClient.ERROR_FAILED_SSL_HANDSHAKE
import android.webkit.WebViewClient.ERROR_FILE
import android.webkit.WebViewClient.ERROR_FILE_NOT_FOUND
import android.webkit.WebViewClient.ERROR_HOST_LOOKUP
import android.webkit.WebViewClient.ERROR_IO
import android.webkit.WebViewClient.ERROR_PROXY_AUTHENTICATION
import android.webkit.WebViewClient.ERROR_REDIRECT_LOOP
import android.webkit.WebViewClient.ERROR_TIMEOUT
import android.webkit.WebViewClient.ERROR_TOO_MANY_REQUESTS
import android.webkit.WebViewClient.ERROR_UNKNOWN
import android.webkit.WebViewClient.ERROR_UNSAFE_RESOURCE
import android.webkit.WebViewClient.ERROR_UNSUPPORTED_AUTH_SCHEME
import android.webkit.WebViewClient.ERROR_UNSUPPORTED_SCHEME
import java.lang.ref.WeakReference

internal class GuWebViewPageLoadTracer(
    webView: WebView,
    private val config: GuWebView.PageLoadDebugConfig
) {
    /**
     * Null means no session is open, and logged events are then dropped. It is volatile because
     * onPageFinished and checkPageContent read it without taking the lock.
     */
    @Volatile
    private var currentSessionBuilder: GuWebViewPageLoadSession.Builder? = null
    /**
     * Held weakly so the tracer does not keep the WebView alive. Every use returns early once the
     * view is gone.
     */
    private val webViewRef = WeakReference(webView)

    /**
     * Script-side messages are routed to jsMessage, and script-side errors to jsError.
     */
    private val jsLogger = AndroidLoggerJsInterface(this::jsMessage, this::jsError)

    /**
     * One shared instance, so that a single removeCallbacks in finishSession cancels both the
     * first check and any re-posted retries.
     */
    private val checkPageContentRunnable = Runnable(this::checkPageContent)

    init {
        jsLogger.installInterface(webView)
    }

    @Synchronized
    fun isActiveSession(url: Uri): Boolean =
        currentSessionBuilder?.url == url

    @Synchronized
    fun startSession(url: Uri) {
        // Keeps at most one session open. The previous session is reported through onComplete
        // before the new builder replaces it.
        finishSession()

        currentSessionBuilder = GuWebViewPageLoadSession.Builder(url = url)
    }

    @Synchronized
    fun finishSession() {
        val session = currentSessionBuilder ?: return
        // Cleared before building, so a second call finds nothing and returns.
        currentSessionBuilder = null

        // If the WebView has been collected, the session is discarded without calling onComplete.
        val webView = webViewRef.get() ?: return
        webView.removeCallbacks(checkPageContentRunnable)
        config.onComplete(webView, session.build())
    }

    fun onPageStarted() {
        val webView = webViewRef.get() ?: return
        jsLogger.injectScript(webView)
    }

    fun onPageFinished() {
        // Without an open session nothing is recorded, but the content check is still posted.
        currentSessionBuilder?.pageLoaded()

        val webView = webViewRef.get() ?: return
        webView.postDelayed(checkPageContentRunnable, config.checkContentDelayMs)
    }

    fun shouldInterceptRequest(request: WebResourceRequest) {
    }

    fun onLoadResource(url: Uri) {
        // URLs that config filters out produce no log line.
        if (config.skipUrl(url)) {
            return
        }
        logMessage("onLoadResource: $url")
    }

    fun onReceivedError(request: WebResourceRequest, error: WebResourceError) {
        if (config.skipUrl(request.url)) {
            return
        }
        // Known WebViewClient codes are logged by name, and any other code is logged as its
        // number.
        val errorCodeString: String = when (error.errorCode) {
            ERROR_UNKNOWN -> "ERROR_UNKNOWN"
            ERROR_HOST_LOOKUP -> "ERROR_HOST_LOOKUP"
            ERROR_UNSUPPORTED_AUTH_SCHEME -> "ERROR_UNSUPPORTED_AUTH_SCHEME"
            ERROR_AUTHENTICATION -> "ERROR_AUTHENTICATION"
            ERROR_PROXY_AUTHENTICATION -> "ERROR_PROXY_AUTHENTICATION"
            ERROR_CONNECT -> "ERROR_CONNECT"
            ERROR_IO -> "ERROR_IO"
            ERROR_TIMEOUT -> "ERROR_TIMEOUT"
            ERROR_REDIRECT_LOOP -> "ERROR_REDIRECT_LOOP"
            ERROR_UNSUPPORTED_SCHEME -> "ERROR_UNSUPPORTED_SCHEME"
            ERROR_FAILED_SSL_HANDSHAKE -> "ERROR_FAILED_SSL_HANDSHAKE"
            ERROR_BAD_URL -> "ERROR_BAD_URL"
            ERROR_FILE -> "ERROR_FILE"
            ERROR_FILE_NOT_FOUND -> "ERROR_FILE_NOT_FOUND"
            ERROR_TOO_MANY_REQUESTS -> "ERROR_TOO_MANY_REQUESTS"
            ERROR_UNSAFE_RESOURCE -> "ERROR_UNSAFE_RESOURCE"
            else -> error.errorCode.toString()
        }

        // Every reported resource error marks the session as having a Network problem.
        logMessage("onReceivedError: $errorCodeString, ${request.url}", GuWebViewPageLoadProblem.Network)
    }

    fun onReceivedHttpError(request: WebResourceRequest, response: WebResourceResponse) {
        if (config.skipUrl(request.url)) {
            return
        }
        logMessage("onReceivedHttpError: ${response.statusCode}, ${request.url}", GuWebViewPageLoadProblem.Network)
    }

    fun onReceivedSslError(error: SslError) {
        // Unlike the resource callbacks, this one is not filtered through skipUrl.
        logMessage("onReceivedSslError: $error", GuWebViewPageLoadProblem.Network)
    }

    fun onConsoleMessage(message: ConsoleMessage) {
        // Console output is logged regardless of its level and never marks a problem.
        logMessage("onConsoleMessage: ${message.message()} at ${message.sourceId()}:${message.lineNumber()}")
    }

    fun onRenderProcessGone(detail: RenderProcessGoneDetail) {
        // The renderer priority is logged by name, and an unlisted value appears as UNKNOWN(n).
        // Losing the render process always marks a Render problem.
        logMessage(
            "onRenderProcessGone: " +
                    "rendererPriority=${
                        when (detail.rendererPriorityAtExit()) {
                            RENDERER_PRIORITY_WAIVED -> "WAIVED"
                            RENDERER_PRIORITY_BOUND -> "BOUND"
                            RENDERER_PRIORITY_IMPORTANT -> "IMPORTANT"
                            else -> "UNKNOWN(${detail.rendererPriorityAtExit()})"
                        }
                    }, didCrash=${detail.didCrash()}",
            GuWebViewPageLoadProblem.Render
        )
    }

    fun jsMessage(message: String) {
        logMessage("jsEvent: $message")
    }

    fun jsError(message: String, file: String, line: Int) {
        // Errors reported by the script mark a JavaScript problem. Plain messages from jsMessage
        // do not.
        logMessage("jsEvent: $message at [$file:$line]", GuWebViewPageLoadProblem.JavaScript)
    }

    @Synchronized
    private fun logMessage(message: String, problem: GuWebViewPageLoadProblem? = null) {
        currentSessionBuilder?.let {
            it.logMessage(message)
            if (problem != null) {
                it.addProblem(problem)
            }
        }
    }

    private fun checkPageContent() {
        val webView = webViewRef.get() ?: return
        // A detached view ends the polling without marking content appearance.
        if (!webView.isAttachedToWindow) {
            return
        }

        if (webView.isContentBlank()) {
            // While the content is blank, the check repeats every second. It stops when content
            // shows, when the view detaches or is collected, or when finishSession removes the
            // callback.
            webView.postDelayed(checkPageContentRunnable, 1000)
        } else {
            // Records the time since the session began. Nothing is re-posted after this, so the
            // check runs to completion once per onPageFinished.
            currentSessionBuilder?.contentAppeared()
        }
    }

}
