/*
 * Runs a login scenario inside a WebView, sending each request for the scenario's host through an
 * HTTPClient instead of the WebView's own network stack. An injected script patches XMLHttpRequest
 * so that request bodies reach BodyHandler. UCFKClient takes a body back out when the matching
 * request is intercepted, because WebResourceRequest carries no body. Responses update the
 * CookieManager, turn redirects into new loads and pass attachments to downloadedFileHandler;
 * other hosts go to navigationHandler and non-HTTP links go to the system. launch stores the URL
 * and starts the scenario once the view is attached, and detaching or stop ends it.
 */
package iit.trustx.esia_auth

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import iit.trustlib.helper.httpHeaderContentDisposition
import iit.trustlib.helper.httpHeaderContentType
import iit.trustlib.helper.mainQueue
import iit.trustlib.helper.getRedirectedUrl
import iit.trustlib.helper.toUriOrNull
import iit.trustlib.helper.toUrlComponents
import iit.trustlib.helper.urlWithExplicitlySpecifiedPort
import iit.trustlib.kotlin.Result
import iit.trustlib.kotlin.valueOrNull
import iit.trustlib.kotlin.invoke
import iit.trustlib.web.HTTPClient
import iit.trustlib.web.HTTPError
import iit.trustlib.web.HTTPInput
import iit.trustlib.web.HTTPOutput
import java.util.concurrent.CountDownLatch
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

// page script that hands XMLHttpRequest bodies over to bodyHandler.setBody
private const val jsSetPostBody = "\n" +
        "    function arrayBufferToBase64(buffer) {\n" +
        "        var binary = '';\n" +
        "        const bytes = new Uint8Array(buffer);\n" +
        "        const len = bytes.byteLength;\n" +
        "        for (var i = 0; i < len; i++) {\n" +
        "            binary += String.fromCharCode(bytes[i]);\n" +
        "        }\n" +
        "        return window.btoa(binary);\n" +
        "    }\n" +
        "\n" +
        "    async function getPlainValue(value) {\n" +
        "        if (!(value instanceof File)) return value;\n" +
        "        const file = value;\n" +
        "\n" +
        "        const plainFile = new Map();\n" +
        "        plainFile[\"name\"] = file.name;\n" +
        "        plainFile[\"type\"] = file.type;\n" +
        "        plainFile[\"dataSize\"] = file.size;\n" +
        "        try {\n" +
        "            let buffer = await file.arrayBuffer();\n" +
        "            plainFile[\"data\"] = arrayBufferToBase64(buffer);\n" +
        "        } catch(err) {\n" +
        "            plainFile[\"err\"] = err.message;\n" +
        "        }\n" +
        "        return plainFile;\n" +
        "    }\n" +
        "\n" +
        "    async function getPlainBody(body) {\n" +
        "        if (!(body instanceof FormData)) return body;\n" +
        "        const formData = body;\n" +
        "\n" +
        "        const plainBody = new Array();\n" +
        "        for (const pair of formData.entries()) {\n" +
        "            const item = new Map();\n" +
        "            item[\"name\"] = pair[0];\n" +
        "            item[\"content\"] = await getPlainValue(pair[1]);\n" +
        "            plainBody.push(item);\n" +
        "        }\n" +
        "        return plainBody;\n" +
        "    }\n" +
        "\n" +
        "    (function() {\n" +
        "        XMLHttpRequest.prototype.origOpen = XMLHttpRequest.prototype.open;\n" +
        "        XMLHttpRequest.prototype.open = function(method, url) {\n" +
        "            // these will be the key to retrieve the payload\n" +
        "            this.requestedMethod = String(method).toUpperCase();\n" +
        "            this.requestedUrl = new URL(url, document.baseURI).href;\n" +
        "            this.origOpen(method, url);\n" +
        "        };\n" +
        "\n" +
        "        XMLHttpRequest.prototype.origSend = XMLHttpRequest.prototype.send;\n" +
        "        XMLHttpRequest.prototype.send = function(body) {\n" +
        "            if (!body) {\n" +
        "                this.origSend(body);\n" +
        "                return;\n" +
        "            }\n" +
        "\n" +
        "            (async () => {\n" +
        "                const plainBody = await getPlainBody(body);\n" +
        "                const jsonBody = JSON.stringify(plainBody);\n" +
        "                bodyHandler.setBody(this.requestedMethod, this.requestedUrl, jsonBody);\n" +
        "                this.origSend(body);\n" +
        "            })();\n" +
        "        };\n" +
        "    }\n" +
        "    )();\n"

/**
 * Needs the caller's HTTPClient, which performs every request intercepted for the scenario host.
 */
class UCFKView(context: Context, private val client: HTTPClient) : WebView(context)
{
    /**
     * Holds the URL last passed to launch, or null after stop, while ucfkUri is set only while a
     * scenario runs, so after launch on a detached view the URL is set but ucfkUri is still null.
     */
    val ucfkUrl get() = ucfkUrlMutable
    private var ucfkUrlMutable: String? = null
    private var ucfkUri: Uri? = null
    /**
     * Becomes true once the first intercepted request has completed, so only that request's
     * failure signals an unavailable scenario.
     */
    private var ucfkWasFirstRequest = false
    private val ucfkClient: UCFKClient
    private val lock = ReentrantLock()

    var log: (String) -> Unit = { Log.d("UCFKView", it) }
    var downloadedFileHandler: ((ByteArray, String, String) -> Unit)? = null
    /**
     * Receives HTTP(S) URLs whose host differs from the scenario host; the WebView does not open
     * those URLs itself.
     */
    var navigationHandler: ((String) -> Unit)? = null
    var ucfkUnavailableHandler: (() -> Unit)? = null

    private inner class UCFKClient : WebViewClient()
    {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?)
        {
            super.onPageStarted(view, url, favicon)

            // patch XMLHttpRequest before the page's code uses it, to retrieve request bodies
            view.evaluateJavascript(jsSetPostBody, null)
        }

        // non-HTTP URIs are handed over to the system,
        // HTTP URIs of other hosts than ucfkUri are handed over to navigationHandler

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean
        {
            // return values:
            // false - don't override (open this URI)
            // true - override (leave this URI unopened)

            val ucfkUri = ucfkUri ?: return true

            // A non-HTTP link other than about:blank goes to the system as a VIEW intent,
            // returning true if an activity started and false if startActivity threw; about:blank
            // falls through to the host checks below.
            if (request.url.scheme != "http" && request.url.scheme != "https") {
                val unopenedUri = request.url.takeUnless { it.toString() == "about:blank" }
                unopenedUri?.let {
                    val intent = Intent(Intent.ACTION_VIEW, it)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                    return runCatching { context.startActivity(intent) }.isSuccess
                }
            }

            // requests of the scenario are handled by the client in shouldInterceptRequest
            if (request.url.host == ucfkUri.host) return false

            // if the URL isn't handled by the scenario, call handler
            navigationHandler?.invoke(request.url.toString())

            return true
        }

        /**
         * Performs each request for the scenario host through client and returns its response, so
         * cookies, bodies and redirects stay under this class's control; a null return lets the
         * WebView load the request itself. It runs off the main thread, blocks on a latch until
         * client's callback arrives, and posts every handler call to mainQueue.
         */
        override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse?
        {
            // scenario is not running
            val ucfkUri = lock.withLock { ucfkUri } ?: return null

            // request does not belong to scenario
            val ucfkHost = ucfkUri.host
            if (request.url.host != ucfkHost) return null

            // make the port explicit in the URL
            val normalisedUrl = request.url.toString().urlWithExplicitlySpecifiedPort()

            // replicate this WebResourceRequest
            val headers = request.requestHeaders.mapValues { listOf(it.value) }
            // Map addition keeps the cookie entry when the page already sent a header with the
            // same key.
            val requestHeaders = headers + CookieManager.getInstance().getCookieHeaders(normalisedUrl)
            // The body is looked up by method and by the URL as the page saw it, which matches the
            // key the script built from requestedUrl. extractBody removes the entry, so each
            // stored body is used once, and a failure while converting it leaves the request
            // without a body. The boundary is passed only for multipart/form-data.
            val requestBody = runCatching {
                bodyHandler.extractBody(request.method, request.url.toString())?.let { body ->
                    toBody(body, headers.httpHeaderContentType?.takeIf { it.mime == "multipart/form-data" }?.boundary)
                }
            }.getOrNull()

            val input = HTTPInput(request.method, normalisedUrl, requestHeaders, requestBody)
            val latch = CountDownLatch(1)
            var output: Result<HTTPOutput, HTTPError>? = null
            client.transfer(input) { output = it; latch.countDown() }
            latch.await()

            // a failed first request means the scenario is unavailable
            if (!lock.withLock { ucfkWasFirstRequest.also { ucfkWasFirstRequest = true } } && output?.valueOrNull == null) {
                mainQueue.invoke { ucfkUnavailableHandler?.invoke() }
                return null
            }

            // Cookies are stored against input.url, which is built from the port-explicit URL that
            // the cookie lookup above also uses.
            return output?.valueOrNull?.let {
                // save cookies
                CookieManager.getInstance().putCookieFromHeaders(input.url, it.headers)

                // redirect if necessary
                it.getRedirectedUrl(input.url)?.let { redirectedUrl ->
                    mainQueue.invoke { view.loadUrl(redirectedUrl) }
                    // an empty response keeps the WebView from sending the request again
                    return emptyWebResourceResponse()
                }

                // hand attachments over to downloadedFileHandler
                it.headers.httpHeaderContentDisposition?.takeIf { it.parameter == "attachment" }?.let { contentDisposition ->
                    it.data?.let { data ->
                        val content = contentDisposition.filename ?: "file"
                        val mime = it.headers.httpHeaderContentType?.mime ?: "*/*"

                        mainQueue.invoke { downloadedFileHandler?.invoke(data, content, mime) }
                    }
                }
                WebResourceResponse(it)
            }
        }
    }

    // stores bodies of requests sent by the page's XMLHttpRequests
    // and provides them to shouldInterceptRequest
    private inner class BodyHandler
    {
        // Keys are "METHOD url", so a second send with the same method and URL before interception
        // replaces the first body.
        private val bodies = mutableMapOf<String, String>()

        // Called by the injected script from the page. A body is kept only while a scenario runs
        // and only for URLs on its host, the same filter shouldInterceptRequest applies.
        @Suppress("unused")
        @JavascriptInterface
        fun setBody(method: String, url: String, jsonBody: String): Unit = lock.withLock {
            ucfkUri ?: return
            if (url.toUrlComponents().host != ucfkUri?.host) return
            bodies.set("$method $url", jsonBody)
        }

        fun extractBody(method: String, url: String) = lock.withLock {
            bodies.remove("$method $url")
        }

        fun clear() = lock.withLock { bodies.clear() }
    }

    private val bodyHandler: BodyHandler

    /**
     * Starts loading only when no scenario is running and ucfkUrl parses, so repeated attach
     * events do not reload the page. Setting ucfkUri before loadUrl makes the interceptor route
     * the initial load.
     */
    private fun launchScenario(): Unit = lock.withLock {
        isAttachedToWindow

        ucfkUri ?: kotlin.run {
            val ucfkUrl = ucfkUrl ?: return@run
            val ucfkUri = ucfkUrl.toUriOrNull() ?: return@run

            this.ucfkUri = ucfkUri

            log("Begin UCFK-scenario with:\n" + ucfkUri)

            loadUrl(ucfkUri.toString())
        }
    }

    /**
     * Clearing ucfkUri first makes later intercepts and setBody calls ignore the old scenario, and
     * clearing the body map drops bodies that were never used. Cookies are removed only when
     * clearCookies is true, which only stop passes.
     */
    private fun stopScenario(clearCookies: Boolean = false) = lock.withLock {
        this.ucfkUri = null
        this.ucfkWasFirstRequest = false

        stopLoading()
        bodyHandler.clear()

        if (clearCookies) {
            CookieManager.getInstance().run {
                removeAllCookies(null)
                flush()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        launchScenario()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopScenario()
    }

    fun launch(ucfkUrl: String)
    {
        // Stops any running scenario first, since launchScenario does nothing while ucfkUri is
        // set; on a detached view the start waits for onAttachedToWindow.
        stopScenario()
        this.ucfkUrlMutable = ucfkUrl
        if (isAttachedToWindow) {
            launchScenario()
        }
    }

    fun stop()
    {
        // Clearing the URL keeps a later attach from relaunching the scenario; unlike detaching,
        // this also removes all cookies.
        this.ucfkUrlMutable = null
        stopScenario(true)
    }

    init
    {
        // JavaScript must be enabled for the injected XMLHttpRequest patch to run.
        settings.javaScriptEnabled = true
        settings.loadsImagesAutomatically = true
        settings.domStorageEnabled = true
        settings.allowContentAccess = true
        settings.allowFileAccess = true
    }

    /**
     * The interface name must match the bodyHandler global that the injected script calls.
     */
    init
    {
        bodyHandler = BodyHandler()
        addJavascriptInterface(bodyHandler, "bodyHandler")
        ucfkClient = UCFKClient()
        setWebViewClient(ucfkClient)
    }
}
