/*
 * Forwards page lifecycle and error events from a WebView's JavaScript to Kotlin callbacks.
 * installInterface exposes this object under a fixed global name, then injectScript registers
 * listeners that call logEvent and logError through it, which hand off to onMessage and onError.
 */
package ru.ixberix.migrant.ui_components.common.view

import android.webkit.JavascriptInterface
import android.webkit.WebView

/**
 * JS-интерфейс для WebView, логирующий события страницы и ошибки.
 */
internal class AndroidLoggerJsInterface(
    private val onMessage: (message: String) -> Unit,
    private val onError: (message: String, file: String, line: Int) -> Unit,
) {

    companion object {
        /**
         * The injected script calls methods on this exact name, so both must change together.
         */
        private const val LOGGER_OBJECT: String = "_androidLogger"

        /**
         * Скрипт подписки на события страницы и ошибки клиента.
         */
        private val EVENTS_WRAPPER: String = """

            window.addEventListener("load", (event) => {
                $LOGGER_OBJECT.logEvent("load");
            });
            
            window.addEventListener("error", (event) => {
                $LOGGER_OBJECT.logError(event.message, event.filename, event.lineno);
            });
            
            document.addEventListener("DOMContentLoaded", (event) => {
                $LOGGER_OBJECT.logEvent("DOMContentLoaded");
            });
            
            document.addEventListener("readystatechange", (event) => {
                $LOGGER_OBJECT.logEvent("readystatechange(" + document.readyState + ")");
            });
            
        """.trimIndent()
    }

    /**
     * Invoked by page JavaScript on the WebView's bridge thread, not the UI thread.
     */
    @JavascriptInterface
    fun logEvent(message: String) {
        onMessage.invoke(message)
    }

    @JavascriptInterface
    fun logError(message: String, file: String, line: Int) {
        onError.invoke(message, file, line)
    }

    fun installInterface(webView: WebView) {
        webView.addJavascriptInterface(this, LOGGER_OBJECT)
    }

    /**
     * Only events fired after this runs are reported; a load already past is missed.
     */
    fun injectScript(webView: WebView) {
        webView.evaluateJavascript(EVENTS_WRAPPER, null)
    }
}
