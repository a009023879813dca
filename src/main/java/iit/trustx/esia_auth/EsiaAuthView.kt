/*
 * Runs a web authorization flow inside a WebView and hands the final callback url, or null, to the
 * caller. authorize stores the url and completion, and reloadAuthorization resets the shared state
 * and loads that url. The WebViewClient cancels navigations off the authorization host, and sends
 * page requests on that host through the injected HTTPClient with cookies and with request bodies
 * captured by a JavaScript bridge. The flow ends when a request matches the redirect_uri host and
 * path (completion gets the url), or hits a logout case (completion gets null). An EBS redirect
 * found in a JSON response goes to ebsAuthHandler, and interception stays paused until
 * continueWithEbsAuthCredentials.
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
import iit.trustlib.helper.decodeFromJson
import iit.trustlib.helper.httpHeaderContentType

class EsiaAuthView(context: Context, private val client: HTTPClient): WebView(context) {

    /**
     * JavaScript must be on because both injected scripts and the bodyHandler bridge depend on it.
     */
    init {
        settings.javaScriptEnabled = true
        settings.loadsImagesAutomatically = true
        settings.domStorageEnabled = true
        settings.allowContentAccess = true
        settings.allowFileAccess = true
        settings.userAgentString = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/107.0.0.0 Safari/537.36"
    }

    /**
     * Guards the authorization fields, the EBS flag, the first-request flag and BodyHandler's map,
     * because shouldInterceptRequest and JavascriptInterface calls run on threads other than the
     * UI thread.
     */
    private val lock = ReentrantLock()

    // Non-null when auth is active.
    private var authorizationUri: Uri? = null
    /**
     * Parsed from the redirect_uri query parameter. If that parameter is missing it stays null,
     * and shouldInterceptRequest then lets every request load normally.
     */
    private var authorizationRedirectUri: Uri? = null
    /**
     * completeAuthorization reads this and clears it before invoking it, so a second completion
     * finds null and calls nothing.
     */
    private var authorizationCompletion: ((url: String?) -> Unit)? = null

    /**
     * Claimed by the first proxied esia request after each reset. Only that request can report the
     * esia as unavailable.
     */
    private var authorizationWasFirstRequest = false

    var log: (String) -> Unit = { Log.d("EsiaAuthView", it) }

    /** Called when navigation to a url other than the esia host or the callback url is specified.  */
    var navigationHandler: ((String) -> Unit)? = null

    /**
     * While true, both hooks step aside: navigations are cancelled and requests are not proxied,
     * until continueWithEbsAuthCredentials clears it.
     */
    private var ebsAuthenticationActive = false

    /** Called when request to the esia fails. */
    var esiaUnavailableHandler: (() -> Unit)? = null

    /** Last page url requested for authorization. */
    var authorizationUrl: String? = null
        private set

    /** Called with the EBS authentication url found in an esia response. */
    var ebsAuthHandler: ((url: String) -> Unit)? = null

    /**
     * The bridge name must match the bodyHandler identifier that INTERCEPT_BODY_SCRIPT calls.
     */
    private val bodyHandler = BodyHandler().also { addJavascriptInterface(it, "bodyHandler") }

    private val esiaAuthClient = object: WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)

            // WebResourceRequest carries no body, so XHR bodies are recorded in JavaScript before
            // they are sent, and shouldInterceptRequest can look them up later.
            view.evaluateJavascript(INTERCEPT_BODY_SCRIPT, null)
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // Authorization WebView is not active.
            if (authorizationUri == null) {
                // Returning true cancels the navigation, so without an active authorization no
                // link navigation loads.
                return true
            }

            // EBS authentication is in process.
            if (ebsAuthenticationActive) {
                return true
            }

            // Authorization completed, redirect to the callback url
            val redirectUri = authorizationRedirectUri
            // Only host and path are compared, so a callback request with extra query parameters,
            // such as a code, still matches and is passed whole to the completion.
            if (request.url.host == redirectUri?.host && request.url.path == redirectUri?.path) {
                log("Authorization finish with:\n" + request.url)
                completeAuthorization(request.url.toString())
                return true
            }

            // Esia initiate logout if it's session expired, but in that case complete auth session
            if (request.url.host == LK_IXBERIX_HOST) {
                log("Authorization session expired")
                completeAuthorization()
                return true
            }

            // Random domain navigation
            if (request.url.host != authorizationUri?.host) {
                val navigationUrl = request.url.toString()
                navigationHandler?.invoke(navigationUrl)
                return true
            }

            // Esia logout redirect to the root of esia host, but in that case complete auth session
            if (request.url.path.isNullOrEmpty() || request.url.path == "/") {
                log("Authorization session expired")
                completeAuthorization()
                return true
            }

            // Only non-root paths on the authorization host get here and load normally, where
            // shouldInterceptRequest proxies them.
            return false
        }

        override fun shouldInterceptRequest(
            view: WebView,
            request: WebResourceRequest
        ): WebResourceResponse? {
            // Returning null makes the WebView perform the request itself, which happens whenever
            // no authorization is active.
            val authorizationUri = lock.withLock { this@EsiaAuthView.authorizationUri } ?: return null
            val redirectUri = lock.withLock { authorizationRedirectUri } ?: return null

            if (lock.withLock { ebsAuthenticationActive }) {
                return null
            }

            // Authorization completed, redirect to the callback url
            if (request.url.host == redirectUri.host && request.url.path == redirectUri.path) {
                log("Authorization finish with:\n" + request.url)
                // Completion resets the view with stopLoading and loadUrl, which must run on the
                // UI thread, so it is posted while this callback returns at once.
                mainQueue {
                    completeAuthorization(request.url.toString())
                }
                return null
            }

            // Esia initiate logout if it's session expired, but in that case complete auth session
            if (request.url.host == LK_IXBERIX_HOST) {
                log("Authorization session expired")
                mainQueue {
                    completeAuthorization()
                }
                return null
            }

            // Request not related to the esia
            if (request.url.host != authorizationUri.host) {
                return null
            }

            // Esia page requests are performed through the HTTP client
            if (request.url.path.isNullOrEmpty() == false && request.url.path != "/") {
                val requestUrl = request.url.toString()
                val url = requestUrl.urlWithExplicitlySpecifiedPort()
                // Each WebView header becomes a one-element list. Because map plus keeps the
                // right-hand value, cookie entries replace any request header with the same key.
                // The ESIA_SESSION list is passed only for config urls.
                val headers = request.requestHeaders.mapValues { listOf(it.value) } + CookieManager.getInstance().getCookieHeaders(
                    url,
                    if (url.contains("aas/oauth2/config")) listOf("ESIA_SESSION") else null
                )

                // extractBody removes the entry, so each captured body is used for one request
                // only. Any failure leaves the body null.
                var body = try {
                    bodyHandler.extractBody(request.method, request.url.toString())?.toByteArray()
                } catch (throwable: Throwable) {
                    null
                }

                // No intercepted XHR body for a POST, collect it from the page form
                if (request.method == "POST" && body == null) {
                    // This thread blocks until the UI-thread script returns. The JSON string
                    // result is stripped of its quotes, so an empty form yields an empty byte
                    // array, not null.
                    val collectBodyCompletion = CountDownLatch(1)
                    mainQueue {
                        view.evaluateJavascript(ASSEMBLE_FORM_BODY_SCRIPT) {
                            body = it?.trim('"')?.toByteArray()
                            collectBodyCompletion.countDown()
                        }
                    }
                    collectBodyCompletion.await()
                }

                val input = HTTPInput(
                    method = request.method,
                    url = url,
                    headers = headers,
                    data = body
                )

                // transfer reports through a callback, and the latch turns it into a blocking call
                // so the response can be returned from this method.
                var output: Result<HTTPOutput, HTTPError>? = null
                val hasOutput = CountDownLatch(1)
                client.transfer(input) { new ->
                    output = new
                    hasOutput.countDown()
                }
                hasOutput.await()

                // Only a failure of the first request means the esia is unavailable
                var isFirstRequest = false
                lock.withLock {
                    if (authorizationWasFirstRequest == false) {
                        authorizationWasFirstRequest = true
                        isFirstRequest = true
                    }
                }
                // A failed first request reports unavailability and returns null. Later failures
                // fall through to the final return null, and the WebView then loads the request
                // itself.
                if (isFirstRequest) {
                    if (output?.valueOrNull == null) {
                        mainQueue {
                            esiaUnavailableHandler?.invoke()
                        }
                        return null
                    }
                }

                val esiaResponse = output?.valueOrNull
                if (esiaResponse != null) {
                    val cookie = CookieManager.getInstance()
                    // Response cookies are stored for the same rewritten url used for lookup and
                    // for the HTTP input.
                    cookie.putCookieFromHeaders(input.url, esiaResponse.headers)

                    // Any 3xx response is resolved against input.url. A redirect without a usable
                    // target is treated as the esia being unavailable.
                    if (esiaResponse.statusCode in 300..399) {
                        val redirectUrl = esiaResponse.getRedirectedUrl(input.url) ?: run {
                            mainQueue {
                                esiaUnavailableHandler?.invoke()
                            }
                            return null
                        }
                        mainQueue {
                            view.loadUrl(redirectUrl)
                        }
                        // An empty response keeps the WebView from sending the same request itself.
                        return emptyWebResourceResponse()
                    } else {
                        // A non-redirect response is handed to the WebView. If it carries an EBS
                        // redirect, the body is dropped and the handoff is posted.
                        return WebResourceResponse(esiaResponse).apply {
                            esiaResponse.getEbsAuthRedirectURL()?.let { url ->
                                mainQueue {
                                    handleEbsAuth(url)
                                }
                                // The page content is not shown, EBS authentication is handled outside
                                setData(null)
                            }
                        }
                    }
                }
            } else {
                // Esia logout redirect to the root of esia host, but in that case complete auth session
                log("Authorization session expired")
                mainQueue {
                    completeAuthorization()
                }
                return null
            }
            return null
        }
    }

    /**
     * Exposes the same client instance that the init block below installs.
     */
    val esiaAuthWebViewClient: WebViewClient
        get() = esiaAuthClient

    /**
     * Property initializers and init blocks run in declaration order, so this must come after
     * esiaAuthClient or it would assign null.
     */
    init {
        webViewClient = esiaAuthClient
    }

    /**
     * Replaces any running authorization. The previous completion is dropped without being called.
     */
    fun authorize(authorizationUrl: String, authorizationCompletion: (String?) -> Unit) {
        this.authorizationUrl = authorizationUrl
        this.authorizationCompletion = authorizationCompletion
        reloadAuthorization()
    }

    /**
     * Clearing the url first means the reset loads nothing. Unlike completion, this also removes
     * and flushes all cookies.
     */
    fun stopAuthorization() {
        authorizationUrl = null
        authorizationCompletion = null
        reloadAuthorization(clearCookies = true)
    }

    /**
     * Ignored unless an EBS handoff is pending. The flag is cleared before loading, so the
     * credentials page passes through both hooks normally.
     */
    fun continueWithEbsAuthCredentials(credentialsUrl: String) {
        lock.withLock {
            if (!ebsAuthenticationActive) {
                return
            }
            ebsAuthenticationActive = false
            loadUrl(credentialsUrl)
        }
    }

    /**
     * If no ebsAuthHandler is set, the flag stays false and the page stays blank.
     */
    private fun handleEbsAuth(ebsUrl: String) {
        if (authorizationUri == null) {
            return
        }
        val ebsAuthHandler = this.ebsAuthHandler ?: return
        ebsAuthenticationActive = true
        ebsAuthHandler(ebsUrl)
    }

    /**
     * The url and completion are cleared before the reset, so nothing reloads. The completion runs
     * last, after all state is reset.
     */
    private fun completeAuthorization(credentialsUrl: String? = null) {
        val authorizationCompletion = this.authorizationCompletion
        authorizationUrl = null
        this.authorizationCompletion = null
        reloadAuthorization()
        authorizationCompletion?.invoke(credentialsUrl)
    }

    // Resets the auth state and starts loading the authorization url again, if there is one.
    private fun reloadAuthorization(clearCookies: Boolean = false) {
        lock.withLock {
            authorizationUri = null
            authorizationRedirectUri = null
            authorizationWasFirstRequest = false
            ebsAuthenticationActive = false
            stopLoading()
            bodyHandler.clear()
            if (clearCookies) {
                val cookieManager = CookieManager.getInstance()
                cookieManager.removeAllCookies(null)
                cookieManager.flush()
            }
            // An absent or unparsable url leaves the view idle with all state cleared.
            val authorizationUrl = this.authorizationUrl ?: return
            val uri = authorizationUrl.toUriOrNull() ?: return
            authorizationUri = uri
            authorizationRedirectUri = uri.esiaRedirectUriParameter
            log("Begin authorization with:\n" + authorizationUri)
            loadUrl(authorizationUri.toString())
        }
    }

    /** Keeps the XHR bodies sent by the esia pages, keyed by method and url. */
    private inner class BodyHandler {
        /**
         * Keys look like "POST " followed by the absolute url. A later body for the same key
         * overwrites the earlier one.
         */
        private val bodies: MutableMap<String, String> = LinkedHashMap()

        @JavascriptInterface
        fun setBody(method: String, url: String, body: String) {
            lock.withLock {
                // Bodies are kept only during an active authorization and only for the
                // authorization host. A POST to another host is ignored.
                if (authorizationUri == null) {
                    return
                }
                if (url.toUrlComponents().host != authorizationUri?.host) {
                    return
                }
                bodies["$method $url"] = body
            }
        }

        fun extractBody(method: String, url: String): String? {
            return lock.withLock {
                bodies.remove("$method $url")
            }
        }

        fun clear() {
            lock.withLock {
                bodies.clear()
            }
        }
    }

    private companion object {
        /**
         * Joins the named fields of the first form as name=value pairs separated by &, skipping
         * denyAuthorization, and returns an empty string when there is no form. For example, a="x
         * y" and b="1" give "a=x+y&b=1", because encodeURIComponent gives x%20y and only the first
         * %20 is replaced.
         */
        const val ASSEMBLE_FORM_BODY_SCRIPT = """
            (function() {
                if (document.forms.length === 0) { return ''; }
                let form = document.forms[0].elements;
                let body = '';
                for (let i = 0; i < form.length; ++i) {
                    let item = form[i];
                    if (item.name === '') { continue; }
                    if (item.name === 'denyAuthorization') { continue; }
                    if (body !== '') { body += '&'; }
                    let value = encodeURIComponent(item.value).replace('%20', '+');
                    body += item.name + '=' + value;
                }
                return body;
                }
            )();
        """

        /**
         * Wraps open to record the upper-cased method and the url made absolute against baseURI,
         * which matches the key built from request.url in extractBody. Only truthy bodies are
         * recorded before the original send runs.
         */
        const val INTERCEPT_BODY_SCRIPT = """
            (function() {
                XMLHttpRequest.prototype.origOpen = XMLHttpRequest.prototype.open;
                XMLHttpRequest.prototype.open = function(method, url) {
                    this.requestedMethod = String(method).toUpperCase();
                    this.requestedUrl = new URL(url, document.baseURI).href;
                    this.origOpen(method, url);
                };
                XMLHttpRequest.prototype.origSend = XMLHttpRequest.prototype.send;
                XMLHttpRequest.prototype.send = function(body) {
                    if (body) bodyHandler.setBody(this.requestedMethod, this.requestedUrl, body);
                    this.origSend(body);
                };
            }
            )();
        """

        /**
         * Any navigation or request to this host ends the authorization with a null result.
         */
        const val LK_IXBERIX_HOST = "lk.ixberix.ru"
    }

}

/**
 * Null when redirect_uri is absent or cannot be parsed.
 */
internal val Uri.esiaRedirectUriParameter: Uri?
	get() {
		val uriStr = getQueryParameter("redirect_uri")
		return uriStr?.toUriOrNull()
	}

/**
 * Requires a JSON response in UTF-8 whose text contains ENTER_MFA. A body such as
 * {"action":"ENTER_MFA","mfa_details":{"type":"EBS","ebs_details":{"redirect_url":"u"}}} yields
 * "u". Any other shape, a non-string url, or a parse failure yields null.
 */
internal fun HTTPOutput.getEbsAuthRedirectURL(): String? {
	val output = this
	return (output.headers.httpHeaderContentType
			?.takeIf { it.mime == "application/json"
					&& it.charset == "UTF-8" }
			?: return null
	).run {
		// The substring check skips JSON parsing for ordinary responses. A parse failure is turned
		// into null by runCatching.
		val content = output.data?.decodeToString()
				?.takeIf { "ENTER_MFA" in it }
				?: return null
		val map = content.runCatching { decodeFromJson() as? Map<*, *> }
				.getOrNull()
		return when {
			map == null -> {
				null
			}
			map["action"].let { it == "ENTER_MFA" } -> {
				// Each step casts to a map or checks the type field, so a missing or differently
				// shaped level ends in null.
				map["mfa_details"]
						.let { it as? Map<*, *> }
						?.takeIf { it["type"].let { it == "EBS" } }
						?.get("ebs_details")
						.let { it as? Map<*, *> }
						.let { it ?: return null }["redirect_url"]
						.let { it as? String }
			}
			else -> {
				null
			}
		}
	}
}
