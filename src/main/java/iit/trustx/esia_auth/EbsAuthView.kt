/*
 * Hosts an authentication page in an Android WebView and sends its same-host requests through the
 * injected HTTP client, while watching for the redirect that ends the flow. authenticate stores
 * the start URL and completion, and reloadAuthentication derives the start URI and the redirect
 * URI (from its "redirect" query parameter) and loads the page. WebView does not expose request
 * bodies, so a script injected at each page start hooks XMLHttpRequest and passes each body to
 * BodyHandler, keyed by method and URL, where shouldInterceptRequest takes it. A request to the
 * redirect URI or its host ends the flow through completeAuthentication. The per-flow state is
 * shared between threads under one lock.
 */
package iit.trustx.esia_auth

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import iit.trustlib.helper.httpHeaderContentType
import iit.trustlib.helper.getRedirectedUrl
import iit.trustlib.helper.mainQueue
import iit.trustlib.helper.toUriOrNull
import iit.trustlib.helper.toUrlComponents
import iit.trustlib.helper.urlWithExplicitlySpecifiedPort
import iit.trustlib.kotlin.Result
import iit.trustlib.kotlin.invoke
import iit.trustlib.kotlin.valueOrNull
import iit.trustlib.web.HTTPClient
import iit.trustlib.web.HTTPError
import iit.trustlib.web.HTTPInput
import iit.trustlib.web.HTTPOutput
import java.util.concurrent.CountDownLatch
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class EbsAuthView: WebView {
    private val client_: HTTPClient
    /**
     * Receives the credentials URL on success, or null on abort; completeAuthentication clears it
     * before calling it, so it runs at most once per flow.
     */
    private var authenticationCompletion: ((String?) -> Unit)? = null
    var authenticationUrl: String? = null
        private set
    /**
     * Null means no flow is running: shouldOverrideUrlLoading then blocks every navigation, and
     * shouldInterceptRequest lets WebView load every request itself.
     */
    private var authenticationUri: Uri? = null
    /**
     * A request to exactly this URI counts as an abort, and any other request to its host counts
     * as success.
     */
    private var authenticationRedirectUri: Uri? = null
    /**
     * Set by the first proxied response after each reload, so only that response's failure reports
     * the service as unavailable.
     */
    private var authenticationWasFirstRequest: Boolean = false
    /**
     * Guards the auth URIs, the first-request flag and BodyHandler's map, which are touched from
     * the main thread, WebView's request threads and the JavaScript bridge thread.
     */
    private val lock = ReentrantLock()

    var log: (item: String) -> Unit = { item -> Log.d("EbsAuthView", item) }
    private val bodyHandler: BodyHandler
    private val ebsAuthClient: WebViewClient


    /**
     * Gets the URL of any navigation that leaves the auth host during a flow; the view never loads
     * that navigation itself.
     */
    var navigationHandler: ((String) -> Unit)? = null
    /**
     * Invoked on the main thread when the first proxied request of a flow gets no successful
     * result.
     */
    var ebsUnavailableHandler: (() -> Unit)? = null

    constructor(context: Context, client: HTTPClient): super(context) {
        client_ = client

        val webSettings = this.settings
        // JavaScript must stay enabled because the injected XMLHttpRequest hook and the
        // bodyHandler bridge depend on it.
        webSettings.javaScriptEnabled = true
        webSettings.loadsImagesAutomatically = true
        webSettings.domStorageEnabled = true
        webSettings.allowContentAccess = true
        webSettings.allowFileAccess = true
        webSettings.userAgentString = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/107.0.0.0 Safari/537.36"

        val bodyHandler = BodyHandler()
        this.bodyHandler = bodyHandler
        // The bridge name must match the bodyHandler identifier that the injected script calls.
        addJavascriptInterface(bodyHandler, "bodyHandler")

        ebsAuthClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                // The hook is injected on every page start because each new page gets a fresh
                // JavaScript context. setBody runs before the original send, so the body is stored
                // before the request reaches shouldInterceptRequest. File entries are sent as
                // base64 along with their name, type and size.
                super.onPageStarted(view, url, favicon)
                // WebView natively doesn't provide requested POST data --> implement workaround with JavaScript
                view.evaluateJavascript("""
    function arrayBufferToBase64(buffer) {
        var binary = '';
        const bytes = new Uint8Array(buffer);
        const len = bytes.byteLength;
        for (var i = 0; i < len; i++) {
            binary += String.fromCharCode(bytes[i]);
        }
        return window.btoa(binary);
    }

    async function getPlainValue(value) {
        if (!(value instanceof File)) return value;
        const file = value;

        const plainFile = new Map();
        plainFile["name"] = file.name;
        plainFile["type"] = file.type;
        plainFile["dataSize"] = file.size;
        try {
            let buffer = await file.arrayBuffer();
            plainFile["data"] = arrayBufferToBase64(buffer);
        } catch(err) {
            plainFile["err"] = err.message;
        }
        return plainFile;
    }

    async function getPlainBody(body) {
        if (!(body instanceof FormData)) return body;
        const formData = body;

        const plainBody = new Array();
        for (const pair of formData.entries()) {
            const item = new Map();
            item["name"] = pair[0];
            item["content"] = await getPlainValue(pair[1]);
            plainBody.push(item);
        }
        return plainBody;
    }

    (function() {
        XMLHttpRequest.prototype.origOpen = XMLHttpRequest.prototype.open;
        XMLHttpRequest.prototype.open = function(method, url) {
            // these will be the key to retrieve the payload
            this.requestedMethod = String(method).toUpperCase();
            this.requestedUrl = new URL(url, document.baseURI).href;
            this.origOpen(method, url);
        };

        XMLHttpRequest.prototype.origSend = XMLHttpRequest.prototype.send;
        XMLHttpRequest.prototype.send = function(body) {
            if (!body) {
                this.origSend(body);
                return;
            }

            (async () => {
                const plainBody = await getPlainBody(body);
                const jsonBody = JSON.stringify(plainBody);
                bodyHandler.setBody(this.requestedMethod, this.requestedUrl, jsonBody);
                this.origSend(body);
            })();
        };
    }
    )();
""", null)
            }

            // Runs on the main thread for top-level navigations. Returning true cancels the
            // navigation, and false lets it load, which also sends it through
            // shouldInterceptRequest.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                if (authenticationUri == null) return true

                if (request.url == authenticationRedirectUri) {
                    log("Authentication aborted")
                    completeAuthentication()
                    return true
                }

                // handle authentication redirection
                if (request.url.host == authenticationRedirectUri?.host) {
                    log("Authorization finish with:\n" + request.url)

                    val credentialsUri = request.url
                    completeAuthentication(credentialsUri.toString())
                    return true
                }

                // Navigations to other hosts are passed to navigationHandler and cancelled; with
                // no handler set, they are simply dropped.
                if (request.url.host != authenticationUri?.host) {
                    navigationHandler?.let {
                        it(request.url.toString())
                    }
                    return true
                }

                return false
            }

            // Runs on a WebView background thread, so state is read under the lock and completion
            // is posted to the main thread. Returning null lets WebView load the request itself.
            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
                val authUri = lock.withLock { authenticationUri } ?: return null
                // A flow with no redirect URI is never proxied.
                val authRedUri = lock.withLock { authenticationRedirectUri } ?: return null

                if (request.url == authRedUri) {
                    log("Authentication aborted")
                    mainQueue {
                        completeAuthentication()
                    }
                    return null
                }

                if (request.url.host == authRedUri.host) {
                    log("Authorization finish with:\n" + request.url)
                    mainQueue {
                        completeAuthentication(request.url.toString())
                    }
                    return null
                }

                // Only auth-host requests are proxied; any other host is left to WebView.
                if (request.url.host != authUri.host) return null

                val urlString = request.url.toString()

                // The URL with an explicit port is used both for the cookie lookup and for the
                // proxied request.
                val urlWithPort = urlString.urlWithExplicitlySpecifiedPort()

                // WebView gives one value per header, and HTTPInput takes lists.
                val requestHeaders = request.requestHeaders.mapValues {
                    (_, value) -> listOf(value)
                }

                // The request is sent by client_, not by WebView, so the cookies stored in
                // CookieManager for this URL have to be added by hand.
                val coockieHeaders = CookieManager.getInstance().getCookieHeaders(urlWithPort)

                // The body is removed from the map, so each captured body is used only once. The
                // multipart boundary from Content-Type lets toBody rebuild the form to match the
                // header. If anything throws, the request is sent without a body.
                val request_body: ByteArray? = try {
                    bodyHandler.extractBody(request.method, request.url.toString())
                        ?.let { body ->
                            toBody(body,
                                boundary = requestHeaders
                                    .httpHeaderContentType?.takeIf {
                                        it.mime == "multipart/form-data"
                                    }?.boundary
                            )
                        }
                } catch (_: Throwable) {
                    null
                }

                val input = HTTPInput(
                    method = request.method,
                    url = urlWithPort,
                    headers = requestHeaders + coockieHeaders,
                    data = request_body
                )

                var httpResponse: Result<HTTPOutput, HTTPError>? = null
                // transfer reports asynchronously, but this method must return synchronously, so
                // the latch blocks this background thread until the callback has stored the
                // result.
                val condition: CountDownLatch = CountDownLatch(1)
                client_.transfer(input = input) { output ->
                    httpResponse = output
                    condition.countDown()
                }
                condition.await()
                // Only the first response after a reload gets true; every later one sees the flag
                // already set.
                val isFirstResponse: Boolean = lock.withLock {
                    if (authenticationWasFirstRequest) return@withLock false
                    authenticationWasFirstRequest = true
                    return@withLock true
                }

                // A failed first request means the service is unreachable: the handler is
                // notified, and WebView is left to load the request itself.
                if (isFirstResponse && httpResponse?.valueOrNull == null) {
                    mainQueue {
                        ebsUnavailableHandler?.invoke()
                    }
                    return null
                }

                httpResponse?.let {
                    it.valueOrNull?.let { httpResponse ->
                        CookieManager.getInstance().putCookieFromHeaders(input.url, httpResponse.headers)
                        val redirectedUrl = httpResponse.getRedirectedUrl(input.url)
                        // A redirect is not returned as a response. Its target is loaded as a new
                        // navigation, and an empty response ends the original request so it is
                        // not sent again.
                        if (redirectedUrl != null) {
                            mainQueue {
                                view.loadUrl(
                                    redirectedUrl
                                )
                            }
                            return emptyWebResourceResponse()
                        }
                        // The fully qualified name selects this package's WebResourceResponse
                        // builder for HTTPOutput instead of Android's constructor.
                        return iit.trustx.esia_auth.WebResourceResponse(httpResponse)
                    }
                }

                // Reached when a request after the first one fails; WebView then loads it itself.
                return null
            }
        }

        this.setWebViewClient(ebsAuthClient)
    }

    val ebsAuthWebViewClient: WebViewClient
        get() = ebsAuthClient

    /**
     * Starts a new flow and replaces any earlier completion without calling it; cookies are kept.
     */
    fun authenticate(authenticationUrl: String, completion: (String?) -> Unit) {
        this.authenticationUrl = authenticationUrl
        authenticationCompletion = completion
        reloadAuthentication()
    }

    /**
     * Ends the flow without calling the completion and clears all cookies in the process-wide
     * CookieManager.
     */
    fun stopAuthentication() {
        authenticationUrl = null
        authenticationCompletion = null
        reloadAuthentication(clearCookies = true)
    }

    /**
     * The completion is read and cleared before reloading, so a second call for the same flow,
     * such as from both WebViewClient callbacks, finds null and does nothing.
     */
    private fun completeAuthentication(credentialsUrl: String? = null) {
        val completion_ = authenticationCompletion
        authenticationUrl = null
        authenticationCompletion = null
        reloadAuthentication()
        if (completion_ != null)
            completion_(credentialsUrl)
    }

    /**
     * Resets all per-flow state and captured bodies, then loads the stored URL if there is one.
     * When authenticationUrl is null, after completion or stop, it only stops loading. An
     * unparsable URL leaves authenticationUri null, so every navigation is blocked.
     */
    private fun reloadAuthentication(clearCookies: Boolean = false) {
        lock.withLock {
            authenticationUri = null
            authenticationRedirectUri = null
            authenticationWasFirstRequest = false

            stopLoading()
            bodyHandler.clear()
            if (clearCookies) {
                val cookieManager = CookieManager.getInstance()
                cookieManager.removeAllCookies(null)
                cookieManager.flush()
            }

            val authenticationUrl = this.authenticationUrl ?: return
            authenticationUri = authenticationUrl.toUriOrNull() ?: return
            authenticationRedirectUri = authenticationUri?.ebsRedirectUriParameter

            log("Begin authorization with:\n" + authenticationUri)

            loadUrl(authenticationUri.toString())
        }
    }

    /**
     * Holds request bodies keyed by "METHOD url", written by the JavaScript bridge and taken once
     * each by shouldInterceptRequest.
     */
    private inner class BodyHandler {
        private val bodies = mutableMapOf<String, String>()

        @JavascriptInterface
        fun setBody(method: String, url: String, jsonBody: String) {
            lock.withLock {
                // Bodies arriving when no flow is running are dropped.
                if (authenticationUri == null) return

                val urlComponents = url.toUrlComponents()
                val uriHost = authenticationUri?.let {
                    it.port.takeIf { port -> port >= 0 }?.let { port ->
                        "${it.host}:$port"
                    } ?: it.host
                }
                if (urlComponents.host != uriHost) return

                // A second body for the same method and URL replaces the first one if it arrives
                // before the first is taken.
                bodies["$method $url"] = jsonBody
            }
        }

        fun extractBody(method: String, url: String): String? {
            return lock.withLock {
                return bodies.remove("$method $url")
            }
        }

        fun clear() {
            lock.withLock {
                bodies.clear()
            }
        }
    }
}
