/*
 * Wraps WebView so that page callbacks are set only through configure, which copies handlers from
 * a Config builder into private fields read by two fixed client objects. Those clients pass each
 * event first to an optional GuWebViewPageLoadTracer and then to the configured handler, or use
 * base behavior when none is set. A companion-wide default Config runs in each constructor, and
 * the load methods open a tracer session before loading. Load progress shows or hides a full-size
 * overlay view. Top-level helpers attach JS interfaces, tie a WebView to a fragment's view
 * lifecycle and test whether rendered content is one color.
 */
package ru.ixberix.migrant.ui_components.common.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.net.http.SslError
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.JvmStatic
import ru.ixberix.migrant.ui_components.BuildConfig
import ru.ixberix.migrant.ui_components.databinding.ViewWebviewOverlayBinding
import ru.obvera.uikit.setSensitive

/**
 * Registers obj under the JavaScript name it reports through jsName.
 */
fun WebView.addJsInterface(obj: JsInterface) = addJavascriptInterface(obj, obj.jsName)

/**
 * Связывает WebView с жизненным циклом view фрагмента: ставит WebView на паузу
 * и возобновляет его, а при уничтожении view отписывается.
 */
fun Fragment.registerWebView(view: WebView) = viewLifecycleOwner.lifecycle.addObserver(
    object : LifecycleEventObserver {
        // Removing itself on ON_DESTROY keeps the observer from outliving the fragment's view
        // lifecycle, which is replaced each time the view is recreated.
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                Lifecycle.Event.ON_RESUME -> view.onResume()
                Lifecycle.Event.ON_PAUSE -> view.onPause()
                Lifecycle.Event.ON_DESTROY -> source.lifecycle.removeObserver(this)
                else -> {}
            }
        }
    }
)

/**
 * Reports whether three pixel columns, at a quarter, half and three quarters of the width, are all
 * one color. The view is drawn into a bitmap one pixel wide and full height, shifted left so each
 * column lands at x=0; for a 400 px wide view these are x=100, 200 and 300. The first pixel read
 * is the reference and any different pixel returns false. A view with no size returns false.
 */
internal fun WebView.isContentBlank(): Boolean {
    if (height == 0 || width == 0) return false

    // RGB_565 keeps the one-column bitmap small, and pixels are compared as stored in that format.
    val bitmap = Bitmap.createBitmap(1, height, Bitmap.Config.RGB_565)
    val bmpCanvas = Canvas(bitmap)
    try {
        var lastPixel: Int? = null
        // Проверяем столбцы пикселей в точках 1/4, 1/2 и 3/4 ширины.
        for (fraction in listOf(0.25f, 0.5f, 0.75f)) {
            val saveCount = bmpCanvas.save()
            bmpCanvas.translate(-width * fraction, 0f)
            draw(bmpCanvas)
            // Restoring the canvas undoes the shift, so each fraction translates from zero instead
            // of adding to the last one.
            bmpCanvas.restoreToCount(saveCount)
            for (pix in 0 until bitmap.height) {
                val gotPixel = bitmap.getPixel(0, pix)
                if (lastPixel == null) lastPixel = gotPixel
                else if (lastPixel != gotPixel) return false
            }
        }
        return true
    } finally {
        // The bitmap is recycled on every exit, including the early return.
        bitmap.recycle()
    }
}

class GuWebView : WebView {

    companion object {
    
        /**
         * Shared by all instances and read only in the constructor, so it must be set before a
         * GuWebView is created to take effect.
         */
        private var defaultConfigProducer: ((Config) -> Unit)? = null
    
        @JvmStatic
        fun setDefaultConfiguration(producer: (Config) -> Unit) {
            defaultConfigProducer = producer
        }
    
    }

    private var pageLoadTracer: GuWebViewPageLoadTracer? = null
    /**
     * Inflated without a parent; it is attached to the view overlay only while loading.
     */
    private val loadingOverlayBinding = ViewWebviewOverlayBinding.inflate(LayoutInflater.from(context))
    private var onPageStarted: ((WebView, Uri) -> Unit)? = null
    private var onPageFinished: ((WebView, Uri) -> Unit)? = null
    private var onLoadResource: ((WebView, Uri) -> Unit)? = null
    private var onReceivedError: ((WebView, WebResourceRequest, WebResourceError) -> Unit)? = null
    private var onReceivedHttpError: ((WebView, WebResourceRequest, WebResourceResponse) -> Unit)? = null
    private var doUpdateVisitedHistory: ((WebView, Uri, Boolean) -> Unit)? = null
    private var shouldOverrideUrlLoading: ((WebView, WebResourceRequest) -> Boolean)? = null
    private var shouldInterceptRequest: ((WebView, WebResourceRequest) -> WebResourceResponse?)? = null
    private var onShowFileChooser: ((WebView, ValueCallback<Array<Uri>>, WebChromeClient.FileChooserParams) -> Boolean)? = null

    constructor(context: Context) : this(context, null)

    /**
     * Kotlin runs property initializers, including webClient and chromeClient, before this body,
     * so both exist when installed below. The default config runs first, so a later configure call
     * replaces its handlers.
     */
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        if (defaultConfigProducer != null) {
            configure(defaultConfigProducer!!)
        }
        webViewClient = webClient
        webChromeClient = chromeClient
        // This static switch applies to every WebView in the process, not just this instance.
        WebView.setWebContentsDebuggingEnabled(BuildConfig.TEST)
    }
    
    /**
     * Each call builds a fresh Config and copies all nine handlers, so a handler left unset in
     * this call becomes null even if an earlier call set it. The tracer, user agent and settings
     * change only when this call provides them, so they carry over between calls. The user agent
     * function receives the current string, and its result replaces it.
     */
    fun configure(
        init: Config.() -> Unit
    ) {
        val config = Config()
        config.init()
        onPageStarted = config.onPageStarted
        onPageFinished = config.onPageFinished
        onLoadResource = config.onLoadResource
        onReceivedError = config.onReceivedError
        onReceivedHttpError = config.onReceivedHttpError
        doUpdateVisitedHistory = config.doUpdateVisitedHistory
        shouldOverrideUrlLoading = config.shouldOverrideUrlLoading
        shouldInterceptRequest = config.shouldInterceptRequest
        onShowFileChooser = config.onShowFileChooser
        config.pageLoadDebugConfig?.let { pageLoadDebugConfigHolder ->
            pageLoadTracer = GuWebViewPageLoadTracer(webView = this, config = pageLoadDebugConfigHolder)
        }
        config.userAgentProvider?.invoke(settings.userAgentString)?.let { userAgent ->
            settings.userAgentString = userAgent
        }
        config.applySettings?.invoke(settings)
        }

    /**
     * Views added to a ViewOverlay are not laid out by the host, so the overlay root is measured
     * and placed here to cover the whole view on each size change.
     */
    override fun onSizeChanged(w: Int, h: Int, ow: Int, oh: Int) {
        super.onSizeChanged(w, h, ow, oh)
        loadingOverlayBinding.root.measure(
            View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY)
        )
        loadingOverlayBinding.root.layout(0, 0, w, h)
        }

    /**
     * Values below 100 attach the overlay once, checked through its parent, and 100 removes it.
     * The progress bar value is updated in both cases.
     */
    private fun showProgress(progress: Int) {
        loadingOverlayBinding.vwoProgress.progress = progress
        if (progress < 100) {
            if (loadingOverlayBinding.root.parent == null) {
                overlay.add(loadingOverlayBinding.root)
            }
        } else {
            overlay.remove(loadingOverlayBinding.root)
        }
    }

    /**
     * Only the internal webClient may be installed; any other client throws, so callbacks must go
     * through configure. The same rule holds for the chrome client below.
     */
    override fun setWebViewClient(client: WebViewClient) {
        if (client != webClient) {
            throw IllegalStateException("Use configure() method for setup callbacks")
        }
        super.setWebViewClient(client)
        }

    override fun setWebChromeClient(client: WebChromeClient?) {
        if (client != chromeClient) {
            throw IllegalStateException("Use configure() method for setup callbacks")
        }
        super.setWebChromeClient(client)
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setSensitive()
        }

    /**
     * Ends any open tracer session and drops the overlay before the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        pageLoadTracer?.finishSession()
        overlay.remove(loadingOverlayBinding.root)
        super.onDetachedFromWindow()
        }

    /**
     * Each load entry point opens a tracer session for the requested URL before loading, so
     * onPageStarted can match it as the active session.
     */
    override fun loadUrl(url: String) {
        pageLoadTracer?.startSession(url = url.toUri())
        super.loadUrl(url)
    }

    override fun loadUrl(url: String, additionalHttpHeaders: MutableMap<String, String>) {
        pageLoadTracer?.startSession(url = url.toUri())
        super.loadUrl(url, additionalHttpHeaders)
    }

    override fun postUrl(url: String, postData: ByteArray) {
        pageLoadTracer?.startSession(url = url.toUri())
        super.postUrl(url, postData)
    }

    private val chromeClient = object : WebChromeClient() {

        override fun onConsoleMessage(message: ConsoleMessage): Boolean {
            pageLoadTracer?.onConsoleMessage(message)
            return super.onConsoleMessage(message)
        }

        // Every progress update reaches showProgress, which hides the overlay at 100.
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            showProgress(newProgress)
            }

        override fun onShowFileChooser(view: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
            // If no handler is set, the base class decides.
            return onShowFileChooser?.invoke(view, filePathCallback, fileChooserParams) ?: super.onShowFileChooser(view, filePathCallback, fileChooserParams)
        }

    }

    private val webClient = object : WebViewClient() {

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            val pageUrl = url.toUri()
            pageLoadTracer?.apply {
                // When the tracer does not treat this URL as its active session, for example after
                // a navigation that did not pass through loadUrl or postUrl, a new session is
                // started before the page start is recorded.
                if (!isActiveSession(pageUrl)) {
                    startSession(pageUrl)
                }
                onPageStarted()
            }
            onPageStarted?.invoke(view, pageUrl)
        }

        override fun onPageFinished(view: WebView, url: String) {
            pageLoadTracer?.onPageFinished()
            onPageFinished?.invoke(view, url.toUri())
        }

        override fun onLoadResource(view: WebView, url: String) {
            pageLoadTracer?.onLoadResource(url = url.toUri())
            onLoadResource?.invoke(view, url.toUri())
            }

        override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
            pageLoadTracer?.onReceivedHttpError(request = request, response = errorResponse)
            onReceivedHttpError?.invoke(view, request, errorResponse)
            }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            pageLoadTracer?.onReceivedError(request = request, error = error)
            onReceivedError?.invoke(view, request, error)
            }

        override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
            doUpdateVisitedHistory?.invoke(view, url.toUri(), isReload)
            }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // Without a handler, false lets the WebView load the URL itself.
            return shouldOverrideUrlLoading?.invoke(view, request) ?: false
            }

        override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
            pageLoadTracer?.shouldInterceptRequest(request)
            // The tracer only observes here. The configured handler's response is returned, and
            // null makes the WebView load the resource normally.
            return shouldInterceptRequest?.invoke(view, request)
            }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            pageLoadTracer?.onReceivedSslError(error)
            // There is no configurable handler for SSL errors, and the base WebViewClient
            // implementation cancels the load.
            super.onReceivedSslError(view, handler, error)
            }

        override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
            pageLoadTracer?.onRenderProcessGone(detail)
            return super.onRenderProcessGone(view, detail)
            }

    }

    /**
     * Builder whose setters each accept a handler once. A second call to the same setter fails
     * require and throws IllegalArgumentException, and each setter returns this for chaining.
     */
    class Config(
        internal var applySettings: ((WebSettings) -> Unit)? = null,
        internal var userAgentProvider: ((String) -> String)? = null,
        internal var onPageStarted: ((WebView, Uri) -> Unit)? = null,
        internal var onPageFinished: ((WebView, Uri) -> Unit)? = null,
        internal var onLoadResource: ((WebView, Uri) -> Unit)? = null,
        internal var onReceivedError: ((WebView, WebResourceRequest, WebResourceError) -> Unit)? = null,
        internal var onReceivedHttpError: ((WebView, WebResourceRequest, WebResourceResponse) -> Unit)? = null,
        internal var doUpdateVisitedHistory: ((WebView, Uri, Boolean) -> Unit)? = null,
        internal var shouldOverrideUrlLoading: ((WebView, WebResourceRequest) -> Boolean)? = null,
        internal var shouldInterceptRequest: ((WebView, WebResourceRequest) -> WebResourceResponse?)? = null,
        internal var onShowFileChooser: ((WebView, ValueCallback<Array<Uri>>, WebChromeClient.FileChooserParams) -> Boolean)? = null,
        internal var pageLoadDebugConfig : PageLoadDebugConfig? = null
    ) {

        fun applySettings(action: (WebSettings) -> Unit): Config {
            require(applySettings == null) { "applySettings is already set" }
            applySettings = action
            return this
        }

        fun userAgentProvider(action: (String) -> String): Config {
            require(userAgentProvider == null) { "userAgentProvider is already set" }
            userAgentProvider = action
            return this
        }

        fun onPageStarted(action: (WebView, Uri) -> Unit): Config {
            require(onPageStarted == null) { "onPageStarted is already set" }
            onPageStarted = action
            return this
        }

        fun onPageFinished(action: (WebView, Uri) -> Unit): Config {
            require(onPageFinished == null) { "onPageFinished is already set" }
            onPageFinished = action
            return this
        }

        fun onLoadResource(action: (WebView, Uri) -> Unit): Config {
            require(onLoadResource == null) { "onLoadResource is already set" }
            onLoadResource = action
            return this
        }

        fun onReceivedError(action: (WebView, WebResourceRequest, WebResourceError) -> Unit): Config {
            require(onReceivedError == null) { "onReceivedError is already set" }
            onReceivedError = action
            return this
        }

        fun onReceivedHttpError(action: (WebView, WebResourceRequest, WebResourceResponse) -> Unit): Config {
            require(onReceivedHttpError == null) { "onReceivedHttpError is already set" }
            onReceivedHttpError = action
            return this
        }

        fun doUpdateVisitedHistory(action: (WebView, Uri, Boolean) -> Unit): Config {
            require(doUpdateVisitedHistory == null) { "doUpdateVisitedHistory is already set" }
            doUpdateVisitedHistory = action
            return this
        }

        fun shouldOverrideUrlLoading(action: (WebView, WebResourceRequest) -> Boolean): Config {
            require(shouldOverrideUrlLoading == null) { "shouldOverrideUrlLoading is already set" }
            shouldOverrideUrlLoading = action
            return this
        }

        fun shouldInterceptRequest(action: (WebView, WebResourceRequest) -> WebResourceResponse?): Config {
            require(shouldInterceptRequest == null) { "shouldInterceptRequest is already set" }
            shouldInterceptRequest = action
            return this
        }

        fun onShowFileChooser(action: (WebView, ValueCallback<Array<Uri>>, WebChromeClient.FileChooserParams) -> Boolean): Config {
            require(onShowFileChooser == null) { "onShowFileChooser is already set" }
            onShowFileChooser = action
            return this
        }

        /**
         * Bundles the delay, URL filter and completion callback into PageLoadDebugConfig, from
         * which configure creates a GuWebViewPageLoadTracer for this view.
         */
        fun tracePageLoad(
            checkContentDelayMs: Long,
            urlFilter: (Uri) -> Boolean,
            action: (WebView, GuWebViewPageLoadSession) -> Unit
        ): Config {
            require(pageLoadDebugConfig == null) { "pageLoadDebugConfig is already set" }
            pageLoadDebugConfig = PageLoadDebugConfig(
                checkContentDelayMs = checkContentDelayMs,
                urlFilter = urlFilter,
                onComplete = action,
            )
            return this
        }

    }

    class PageLoadDebugConfig(
        val checkContentDelayMs: Long,
        val urlFilter: (Uri) -> Boolean,
        val onComplete: (WebView, GuWebViewPageLoadSession) -> Unit
    ) {

        /**
         * Inverts the filter: a URL is skipped when urlFilter returns false for it.
         */
        fun skipUrl(url: Uri): Boolean {
            return !urlFilter(url)
        }

    }

}
