package ru.ixberix.migrant.launcher

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.OpenableColumns
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import java.io.IOException
import java.net.URI
import java.net.URLConnection
import java.net.URLEncoder
import java.net.UnknownHostException
import java.time.Duration
import java.util.WeakHashMap
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView

/**
 * The browser engine of a device WebView, which Robolectric's WebView lacks (it only records what the app asks).
 * For each app WebView it does what the engine does and no more; the app's own WebViewClient decides as on a device:
 *
 * - a URL the app loads (`loadUrl`, seen through Robolectric's record of it) is fetched through the JVM's proxy
 *   settings (the launcher routes the app's hosts to the server stand-in, AppServer.routeAppHosts) with the
 *   cookies of android.webkit.CookieManager, the WebView's user agent and extra headers; the answer's cookies go
 *   back to CookieManager;
 * - each request goes first to `shouldInterceptRequest` (on a worker thread, as the engine calls it, while the main
 *   looper runs); a response the client gives is used instead of the network; a `loadUrl` the app makes meanwhile
 *   replaces the navigation in flight, as on a device;
 * - a redirect, and a navigation the user starts (link, form GET), first goes to `shouldOverrideUrlLoading`, which
 *   may stop it (form POSTs are not offered to it, as on a device);
 * - a page that arrives: history (`view.url`), `onPageStarted`, `onReceivedHttpError` for 4xx/5xx,
 *   `doUpdateVisitedHistory`, the page's calls of JavaScript interfaces, progress and title, `onPageFinished`;
 *   a request that fails gives `onReceivedError`;
 * - JavaScript: there is no script engine. A page's `<script>` and `onclick` calls of the form `name.method(args)`
 *   on an interface the app registered (`addJavascriptInterface`) are made with those (literal) arguments, on a
 *   worker thread as the engine's bridge does. Of the scripts the app evaluates (`evaluateJavascript`), one that
 *   reads `document.forms` is answered with the first form's fields as the form would send them
 *   (`name=value&...`, url-encoded); any other gets `null` (the stand-in pages run no script of their own, so
 *   hooks into page objects have nothing to act on).
 *
 * - a file field (`<input type=file>`) tapped ([chooseFile]) goes to the app's `WebChromeClient.onShowFileChooser`
 *   with the field's accept types; the Uris the app gives back to its callback (content:// or file://) are read
 *   through the app's ContentResolver, and a form with enctype multipart/form-data sends them as file parts;
 * - a response with `Content-Disposition: attachment`, and a link with the `download` attribute or a data: URL, is
 *   not shown: it goes to the app's `DownloadListener.onDownloadStart` (URL, user agent, disposition, type, length).
 *
 * The page is kept as its text, form fields, buttons and links ([print]); [type], [submit] and [click] act on it.
 */
object WebBrowser {

    private const val MAX_REDIRECTS = 20

    private val tabs = WeakHashMap<WebView, Tab>()
    private val worker = Executors.newCachedThreadPool { r -> Thread(r, "webview-engine").apply { isDaemon = true } }
    private val http by lazy {
        OkHttpClient.Builder().followRedirects(false).followSslRedirects(false)
            .readTimeout(60, TimeUnit.SECONDS).build()
    }

    /** What one WebView shows. */
    private class Tab {
        var page: Page? = null
        var form: Form? = null // the form of the field typed last
    }

    private class Page(val url: String, val status: Int, val title: String, val items: List<Any>, val forms: List<Form>, val scripts: List<String>)

    private class Form(val action: String, val method: String, val enctype: String = "") {
        val fields = mutableListOf<Field>()
    }

    private class Field(val form: Form?, val name: String, val id: String, val type: String, var value: String, val label: String, val accept: String = "") {
        var files: List<Picked> = emptyList() // a file field's chosen files
        var checked = true // a checkbox or radio button is sent only when checked
    }

    /** A file given to a file field: its name, type and content. */
    private class Picked(val name: String, val type: String, val data: ByteArray)

    private class Button(val form: Form?, val text: String, val type: String, val name: String, val value: String, val onclick: String)

    private class Link(val href: String, val text: String, val onclick: String, val download: String? = null)

    private class Text(val text: String)

    private class Answer(val status: Int, val headers: Map<String, List<String>>, val body: ByteArray, val type: String?) {
        fun header(name: String) = headers.entries.firstOrNull { it.key.equals(name, true) }?.value?.firstOrNull()
    }

    private class Req(val method: String, val url: String, val body: ByteArray? = null, val contentType: String? = null)

    /**
     * Takes a load the app asked for since the last look, and runs it; then lets a second pass, as it does on a device
     * before anyone can type, for what the app does on the page's arrival (a load it repeats is taken too).
     */
    fun sync(view: WebView) {
        repeat(5) {
            val url = takeAppLoad(view) ?: return
            // a javascript: URL runs in the page on a device, which stays; this engine has no script engine for it
            if (url.startsWith("javascript:")) return@repeat println("launcher: web script not run (no script engine): ${url.take(60)}...")
            navigate(view, Req("GET", url), byApp = true, headers = shadowOf(view).lastAdditionalHttpHeaders.orEmpty())
            repeat(10) { if (!hasAppLoad(view)) pump(view, Duration.ofMillis(100)) }
        }
    }

    /** Prints the page [view] shows: text, fields (`web:type:NAME=`), buttons, links. */
    fun print(view: WebView) {
        sync(view)
        val page = tabs[view]?.page ?: return println("    (nothing loaded)")
        println("    [page ${page.status} ${page.url}] ${page.title}")
        for (item in page.items) when (item) {
            is Text -> println("    ${item.text}")
            is Field -> if (item.type != "hidden") println("    [web field ${item.name} ${item.type}] " +
                "'${if (item.type == "password") "•".repeat(item.value.length) else if (item.type == "file") item.files.joinToString { "${it.name} (${it.data.size} bytes)" } else item.value}'" +
                if (item.label.isNotEmpty()) " (${item.label})" else "")
            is Button -> println("    [web button] ${item.text}")
            is Link -> println("    [web link] ${item.text} -> ${item.href}")
        }
    }

    /** Puts [text] into the field named (or with the id) [name]; false when the page has none. */
    fun type(view: WebView, name: String, text: String): Boolean {
        sync(view)
        val tab = tabs[view] ?: return false
        val field = tab.page?.items?.filterIsInstance<Field>()?.firstOrNull { it.name == name || it.id == name } ?: return false
        if (field.type == "radio") tab.page?.items?.filterIsInstance<Field>()?.filter { it.form == field.form && it.name == field.name }?.forEach { it.checked = false }
        field.checked = true
        field.value = text
        tab.form = field.form
        return true
    }

    /** Sends the form of the field typed last (else the page's first form), as its submit button does. */
    fun submit(view: WebView): Boolean {
        sync(view)
        val tab = tabs[view] ?: return false
        val form = tab.form ?: tab.page?.forms?.firstOrNull() ?: return false
        send(view, form, null)
        return true
    }

    /**
     * A tap on the file field named (or with the id) [name]: the engine asks the app's WebChromeClient to show its
     * chooser; the files the app hands to the callback become the field's. False when the page has no such field.
     */
    fun chooseFile(view: WebView, name: String): Boolean {
        sync(view)
        val tab = tabs[view] ?: return false
        val field = tab.page?.items?.filterIsInstance<Field>()?.firstOrNull { it.type == "file" && (it.name == name || it.id == name) } ?: return false
        tab.form = field.form
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = field.accept.split(",").map { it.trim() }.toTypedArray()
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType(acceptTypes.firstOrNull { it.isNotEmpty() } ?: "*/*")
        }
        val callback = ValueCallback<Array<Uri>?> { uris ->
            field.files = uris.orEmpty().mapNotNull { read(view, it) }
            field.value = field.files.joinToString { it.name }
            println("launcher: web file field ${field.name} <- " + if (uris.isNullOrEmpty()) "no file (chooser closed)"
                else field.files.joinToString { "${it.name} (${it.data.size} bytes, ${it.type})" })
        }
        val chrome = shadowOf(view).webChromeClient
        if (chrome?.onShowFileChooser(view, callback, params) != true) {
            callback.onReceiveValue(null) // no chooser of the app's: the engine's own has nothing to offer here
        }
        pump(view)
        return true
    }

    /** The content of a Uri the app handed back (content:// through its providers, file://), with name and type. */
    private fun read(view: WebView, uri: Uri): Picked? = runCatching {
        val resolver = view.context.contentResolver
        val data = resolver.openInputStream(uri)!!.use { it.readBytes() }
        val name = runCatching {
            resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { c -> if (c.moveToFirst()) c.getString(0) else null }
        }.getOrNull() ?: uri.lastPathSegment ?: "file"
        val type = resolver.getType(uri) ?: URLConnection.guessContentTypeFromName(name) ?: "application/octet-stream"
        Picked(name, type, data)
    }.onFailure { println("launcher: web cannot read $uri: $it") }.getOrNull()

    /** A tap on the link or button whose text is [text]. */
    fun click(view: WebView, text: String): Boolean {
        sync(view)
        val page = tabs[view]?.page ?: return false
        when (val item = page.items.firstOrNull { (it is Link && it.text == text) || (it is Button && it.text == text) }) {
            is Link -> {
                if (item.onclick.isNotEmpty()) runScript(view, item.onclick)
                if (item.href.startsWith("data:") || item.download != null && item.href.isNotEmpty()) {
                    val url = resolve(page.url, item.href)
                    val type = if (url.startsWith("data:")) url.removePrefix("data:").substringBefore(',').substringBefore(';') else null
                    val disposition = item.download?.takeIf { it.isNotEmpty() }?.let { "attachment; filename=\"$it\"" }
                    download(view, url, disposition, type, -1)
                } else if (item.href.isNotEmpty() && !item.href.startsWith("javascript:") && !item.href.startsWith("#"))
                    navigate(view, Req("GET", resolve(page.url, item.href)), byApp = false)
            }
            is Button -> {
                if (item.onclick.isNotEmpty()) runScript(view, item.onclick)
                if (item.type == "submit" && item.form != null) send(view, item.form, item)
            }
            else -> return false
        }
        return true
    }

    // ------------------------------------------------------------ navigation

    private fun send(view: WebView, form: Form, button: Button?) {
        val page = tabs[view]?.page ?: return
        val pairs = form.fields.filter { it.name.isNotEmpty() && it.checked }.map { it.name to it.value } +
            listOfNotNull(button?.takeIf { it.name.isNotEmpty() }?.let { it.name to it.value })
        if (form.method.equals("post", true) && form.enctype.equals("multipart/form-data", true)) {
            val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            for (f in form.fields.filter { it.name.isNotEmpty() && it.checked }) when {
                f.type != "file" -> body.addFormDataPart(f.name, f.value)
                f.files.isEmpty() -> body.addFormDataPart(f.name, "", ByteArray(0).toRequestBody("application/octet-stream".toMediaType()))
                else -> f.files.forEach { body.addFormDataPart(f.name, it.name, it.data.toRequestBody(it.type.toMediaType())) }
            }
            button?.takeIf { it.name.isNotEmpty() }?.let { body.addFormDataPart(it.name, it.value) }
            val multipart = body.build()
            val bytes = Buffer().also { multipart.writeTo(it) }.readByteArray()
            val action = resolve(page.url, form.action.ifEmpty { page.url })
            return navigate(view, Req("POST", action, bytes, multipart.contentType().toString()), byApp = false)
        }
        val encoded = pairs.joinToString("&") { (k, v) -> enc(k) + "=" + enc(v) }
        val action = resolve(page.url, form.action.ifEmpty { page.url })
        if (form.method.equals("post", true)) {
            navigate(view, Req("POST", action, encoded.toByteArray(), "application/x-www-form-urlencoded"), byApp = false)
        } else {
            navigate(view, Req("GET", action.substringBefore('#').substringBefore('?') + "?" + encoded), byApp = false)
        }
    }

    private fun navigate(view: WebView, first: Req, byApp: Boolean, headers: Map<String, String> = emptyMap()) {
        var req = first
        for (hop in 0..MAX_REDIRECTS) {
            val redirect = hop > 0
            val client = shadowOf(view).webViewClient
            if ((redirect || !byApp) && req.method == "GET" &&
                client?.shouldOverrideUrlLoading(view, request(req, redirect, gesture = !byApp && !redirect)) == true)
                return println("launcher: web ${req.url} taken by the app")
            val sent = requestHeaders(view, req, headers)
            val intercepted = onWorker(view) { client?.shouldInterceptRequest(view, request(req, redirect, false, sent)) }
            if (hasAppLoad(view)) return sync(view)
            val answer = try {
                intercepted.getOrThrow()?.let { answerOf(it) } ?: onWorker(view) { fetch(req, sent) }.getOrThrow()
            } catch (e: Exception) {
                if (hasAppLoad(view)) return sync(view)
                return failed(view, req, e)
            }
            if (hasAppLoad(view)) return sync(view)
            println("launcher: web ${req.method} ${req.url} -> ${answer.status}${if (intercepted.getOrNull() != null) " (from the app)" else ""}")
            val location = answer.header("Location")
            if (answer.status in 300..399 && location != null) {
                req = if (answer.status == 307 || answer.status == 308) Req(req.method, resolve(req.url, location), req.body, req.contentType)
                    else Req("GET", resolve(req.url, location))
                continue
            }
            val disposition = answer.header("Content-Disposition")
            if (disposition != null && disposition.trim().startsWith("attachment", true))
                return download(view, req.url, disposition, answer.type?.substringBefore(';')?.trim(), answer.body.size.toLong())
            return commit(view, req, answer)
        }
        failed(view, req, IOException("too many redirects"))
    }

    /** The headers the engine sends (and shows to shouldInterceptRequest); cookies are added on the way out. */
    private fun requestHeaders(view: WebView, req: Req, extra: Map<String, String>): Map<String, String> {
        val headers = LinkedHashMap<String, String>()
        headers["User-Agent"] = view.settings.userAgentString ?: "Mozilla/5.0 (Linux; Android) WebView"
        headers["Accept"] = "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8"
        req.contentType?.let { headers["Content-Type"] = it }
        headers.putAll(extra)
        return headers
    }

    private fun fetch(req: Req, sent: Map<String, String>): Answer {
        val cookies = CookieManager.getInstance()
        val headers = LinkedHashMap(sent)
        cookiesFor(cookies, req.url).takeIf { it.isNotBlank() }?.let { headers["Cookie"] = it }
        val body = req.body?.toRequestBody((req.contentType ?: "application/octet-stream").toMediaType())
        http.newCall(Request.Builder().url(req.url).headers(headers.toHeaders()).method(req.method, body).build()).execute().use { r ->
            r.headers.values("Set-Cookie").forEach { cookies.setCookie(req.url, it) }
            return Answer(r.code, r.headers.toMultimap(), r.body?.bytes() ?: ByteArray(0), r.header("Content-Type"))
        }
    }

    /**
     * The stored cookies a browser sends to [url]: set for its host, or for a domain (".ixberix.ru") that is the
     * host or a parent of it. RoboCookieManager.getCookie matches the other way round (stored host ends with the
     * request's), so the app's ".ixberix.ru" cookies would never reach www/lk.
     */
    private fun cookiesFor(cookies: CookieManager, url: String): String {
        val host = Uri.parse(url).host ?: return ""
        fun Any.field(name: String) = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)
        val store = (cookies.field("store") as List<*>).filterNotNull()
        return store.filter { c ->
            val domain = c.field("mHostname") as String
            val expiry = c.field("mExpiration") as java.util.Date?
            (host == domain.removePrefix(".") || domain.startsWith(".") && host.endsWith(domain)) &&
                (expiry == null || expiry.after(java.util.Date())) && (c.field("mIsSecure") != true || url.startsWith("https:"))
        }.joinToString("; ") { c -> "${c.field("mName")}=${c.field("mValue")}" }
    }

    private fun answerOf(r: WebResourceResponse): Answer {
        val type = r.mimeType?.let { m -> m + (r.encoding?.let { "; charset=$it" } ?: "") }
        return Answer(r.statusCode.takeIf { it > 0 } ?: 200, r.responseHeaders.orEmpty().mapValues { listOf(it.value) },
            r.data?.use { it.readBytes() } ?: ByteArray(0), type)
    }

    private fun commit(view: WebView, req: Req, answer: Answer) {
        val shadow = shadowOf(view)
        val client = shadow.webViewClient
        val chrome = shadow.webChromeClient
        shadow.pushEntryToHistory(req.url)
        val page = parse(req.url, answer)
        tabs.getOrPut(view) { Tab() }.apply { this.page = page; form = null }
        client?.onPageStarted(view, req.url, null as Bitmap?)
        chrome?.onProgressChanged(view, 10)
        if (answer.status >= 400) client?.onReceivedHttpError(view, request(req, false, false),
            WebResourceResponse(answer.type?.substringBefore(';'), "utf-8", answer.status, reason(answer.status), answer.headers.mapValues { it.value.joinToString(", ") }, null))
        client?.doUpdateVisitedHistory(view, req.url, false)
        page.scripts.forEach { runScript(view, it) }
        chrome?.onReceivedTitle(view, page.title)
        chrome?.onProgressChanged(view, 100)
        client?.onPageFinished(view, req.url)
        pump(view)
    }

    /** A download the page starts: the engine leaves the page as it is and hands the URL to the app's DownloadListener. */
    private fun download(view: WebView, url: String, disposition: String?, type: String?, length: Long) {
        val listener = shadowOf(view).downloadListener
        println("launcher: web download ${url.take(80)}${if (url.length > 80) "..." else ""} (${type ?: "?"}, ${disposition ?: "no disposition"})" +
            if (listener == null) ": the app has no DownloadListener" else " -> the app's DownloadListener")
        listener?.onDownloadStart(url, view.settings.userAgentString, disposition, type, length)
        pump(view)
    }

    private fun failed(view: WebView, req: Req, e: Exception) {
        val code = if (e is UnknownHostException) WebViewClient.ERROR_HOST_LOOKUP else WebViewClient.ERROR_CONNECT
        tabs.getOrPut(view) { Tab() }.page = Page(req.url, 0, "Web page not available", listOf(Text("net::ERR ${e.message}")), emptyList(), emptyList())
        shadowOf(view).webViewClient?.onReceivedError(view, request(req, false, false), object : WebResourceError() {
            override fun getErrorCode() = code
            override fun getDescription(): CharSequence = e.toString()
        })
        pump(view)
    }

    private fun request(req: Req, redirect: Boolean, gesture: Boolean, headers: Map<String, String> = emptyMap()): WebResourceRequest = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(req.url)
        override fun isForMainFrame() = true
        override fun isRedirect() = redirect
        override fun hasGesture() = gesture
        override fun getMethod() = req.method
        override fun getRequestHeaders(): Map<String, String> = headers
    }

    // ------------------------------------------------------------ the app's side: loads, scripts, the main looper

    private val lastUrlField = ShadowWebView::class.java.getDeclaredField("lastUrl").apply { isAccessible = true }
    private val scriptField = ShadowWebView::class.java.getDeclaredField("lastEvaluatedJavascript").apply { isAccessible = true }
    private val scriptCallbackField = ShadowWebView::class.java.getDeclaredField("lastEvaluatedJavascriptCallback").apply { isAccessible = true }

    private fun hasAppLoad(view: WebView) = lastUrlField.get(shadowOf(view)) != null

    /** The URL of the app's last loadUrl not taken yet (Robolectric keeps only the last one). */
    private fun takeAppLoad(view: WebView): String? {
        val shadow = shadowOf(view)
        val url = lastUrlField.get(shadow) as String? ?: return null
        lastUrlField.set(shadow, null)
        return url
    }

    /** Runs [block] on a worker thread while the main looper runs and the app's scripts are answered. */
    private fun <T> onWorker(view: WebView, block: () -> T): Result<T> {
        val future: Future<T> = worker.submit(Callable { block() })
        while (!future.isDone) pump(view, Duration.ofMillis(10))
        pump(view)
        return runCatching { future.get() }.recoverCatching { throw (it as? java.util.concurrent.ExecutionException)?.cause ?: it }
    }

    private fun pump(view: WebView, time: Duration = Duration.ZERO) {
        answerScript(view)
        if (time.isZero) shadowOf(Looper.getMainLooper()).idle() else {
            shadowOf(Looper.getMainLooper()).idleFor(time)
            Thread.sleep(time.toMillis())
        }
        answerScript(view)
    }

    private fun answerScript(view: WebView) {
        val shadow = shadowOf(view)
        val script = scriptField.get(shadow) as String? ?: return
        @Suppress("UNCHECKED_CAST")
        val callback = scriptCallbackField.get(shadow) as ValueCallback<String>?
        scriptField.set(shadow, null)
        scriptCallbackField.set(shadow, null)
        val form = tabs[view]?.page?.forms?.firstOrNull()
        val value = if ("document.forms" in script && form != null)
            quote(form.fields.filter { it.name.isNotEmpty() && it.checked }.joinToString("&") { enc(it.name) + "=" + enc(it.value) })
        else if ("document.forms" in script) quote("") else { runScript(view, script); "null" }
        callback?.onReceiveValue(value)
    }

    private val CALL = Regex("""([A-Za-z_$][\w$]*)\s*\.\s*([A-Za-z_$][\w$]*)\s*\(([^()]*)\)""")
    private val ARG = Regex(""""((?:[^"\\]|\\.)*)"|'((?:[^'\\]|\\.)*)'|(-?\d+(?:\.\d+)?)|(true|false|null)""")

    /** Makes the calls of registered JavaScript interfaces that [code] contains, with their literal arguments. */
    private fun runScript(view: WebView, code: String) {
        for (call in CALL.findAll(code)) {
            val target = shadowOf(view).getJavascriptInterface(call.groupValues[1]) ?: continue
            val args = ARG.findAll(call.groupValues[3]).map { a ->
                when {
                    a.groups[1] != null -> unescape(a.groupValues[1])
                    a.groups[2] != null -> unescape(a.groupValues[2])
                    a.groups[3] != null -> a.groupValues[3]
                    a.groupValues[4] == "null" -> null
                    else -> a.groupValues[4].toBoolean()
                }
            }.toList()
            val method = target.javaClass.methods.firstOrNull {
                it.name == call.groupValues[2] && it.parameterCount == args.size && it.isAnnotationPresent(JavascriptInterface::class.java)
            } ?: continue
            val converted = method.parameterTypes.zip(args).map { (t, a) ->
                when {
                    a == null -> null
                    t == Int::class.javaPrimitiveType || t == Int::class.javaObjectType -> a.toString().toDouble().toInt()
                    t == Long::class.javaPrimitiveType || t == Long::class.javaObjectType -> a.toString().toDouble().toLong()
                    t == Double::class.javaPrimitiveType || t == Double::class.javaObjectType -> a.toString().toDouble()
                    t == Boolean::class.javaPrimitiveType || t == Boolean::class.javaObjectType -> a.toString().toBoolean()
                    else -> a.toString()
                }
            }
            println("launcher: web page calls ${call.groupValues[1]}.${method.name}(${converted.joinToString()})")
            onWorker(view) { method.invoke(target, *converted.toTypedArray()) }.onFailure { println("launcher: $it") }
        }
    }

    // ------------------------------------------------------------ the page

    private val TOKEN = Regex("""<!--.*?-->|<!\w[^>]*>|<(/?)([a-zA-Z][a-zA-Z0-9]*)((?:\s+[^>]*?)?)\s*/?>""", RegexOption.DOT_MATCHES_ALL)
    private val ATTR = Regex("""([a-zA-Z_:][-a-zA-Z0-9_:.]*)\s*(?:=\s*("[^"]*"|'[^']*'|[^\s"'>]+))?""")
    private val BLOCK = setOf("p", "div", "br", "h1", "h2", "h3", "h4", "h5", "h6", "li", "ul", "ol", "tr", "table", "form", "section", "header", "footer", "hr")

    private fun parse(url: String, answer: Answer): Page {
        val html = String(answer.body, Charsets.UTF_8)
        val isHtml = answer.type?.contains("html", true) ?: html.trimStart().startsWith("<")
        if (!isHtml) return Page(url, answer.status, "", html.lines().filter { it.isNotBlank() }.map { Text(it.trim()) }, emptyList(), emptyList())
        val items = mutableListOf<Any>()
        val forms = mutableListOf<Form>()
        val scripts = mutableListOf<String>()
        var title = ""
        var form: Form? = null
        val line = StringBuilder()
        var label: StringBuilder? = null // text of the open label
        var capture: StringBuilder? = null // text of the open button, link, textarea, option, title or script
        var open: Pair<String, Map<String, String>>? = null
        var select: Field? = null
        fun flush() {
            val t = line.toString().replace(Regex("\\s+"), " ").trim()
            if (t.isNotEmpty()) items += Text(t)
            line.setLength(0)
        }
        var at = 0
        for (m in TOKEN.findAll(html)) {
            val text = html.substring(at, m.range.first)
            at = m.range.last + 1
            if (capture != null) capture.append(text) else { line.append(entities(text)); label?.append(entities(text)) }
            val name = m.groupValues[2].lowercase()
            if (name.isEmpty()) continue
            val closing = m.groupValues[1] == "/"
            val attrs = ATTR.findAll(m.groupValues[3]).associate { a -> a.groupValues[1].lowercase() to entities(a.groupValues[2].trim('"', '\'')) }
            if (closing) {
                val o = open
                if (o != null && o.first == name) {
                    val t = entities(capture.toString()).replace(Regex("\\s+"), " ").trim()
                    val a = o.second
                    when (name) {
                        "title" -> title = t
                        "script" -> scripts += capture.toString()
                        "a" -> { flush(); items += Link(a["href"].orEmpty(), t, a["onclick"].orEmpty(), a["download"]) }
                        "button" -> { flush(); items += Button(form, t, a["type"] ?: "submit", a["name"].orEmpty(), a["value"].orEmpty(), a["onclick"].orEmpty()) }
                        "textarea" -> { flush(); Field(form, a["name"].orEmpty(), a["id"].orEmpty(), "textarea", t, "").also { items += it; form?.fields?.add(it) } }
                        "option" -> select?.let { s -> if (a.containsKey("selected") || s.value.isEmpty()) s.value = a["value"] ?: t; items += Text("  option ${a["value"] ?: t}: $t") }
                    }
                    capture = null
                    open = null
                    continue
                }
                when (name) {
                    "form" -> { flush(); form = null }
                    "select" -> select = null
                    "label" -> label = null
                    in BLOCK -> flush()
                }
                continue
            }
            when (name) {
                "title", "script", "style", "a", "button", "textarea", "option" -> { capture = StringBuilder(); open = name to attrs }
                "form" -> { flush(); form = Form(attrs["action"].orEmpty(), attrs["method"] ?: "get", attrs["enctype"].orEmpty()).also { forms += it } }
                "label" -> { flush(); label = StringBuilder() }
                "input" -> {
                    val type = (attrs["type"] ?: "text").lowercase()
                    if (type == "submit" || type == "button") { flush(); items += Button(form, attrs["value"] ?: "Submit", type, attrs["name"].orEmpty(), attrs["value"].orEmpty(), attrs["onclick"].orEmpty()) }
                    else {
                        val lab = label?.toString().orEmpty().replace(Regex("\\s+"), " ").trim()
                        flush()
                        if (lab.isNotEmpty()) (items.lastOrNull() as? Text)?.takeIf { it.text == lab }?.let { items.removeAt(items.lastIndex) }
                        val f = Field(form, attrs["name"].orEmpty(), attrs["id"].orEmpty(), type, attrs["value"].orEmpty(), lab.ifEmpty { attrs["placeholder"].orEmpty() }, attrs["accept"].orEmpty())
                        f.checked = (type != "checkbox" && type != "radio") || attrs.containsKey("checked")
                        items += f
                        form?.fields?.add(f)
                    }
                }
                "select" -> { flush(); select = Field(form, attrs["name"].orEmpty(), attrs["id"].orEmpty(), "select", "", "").also { items += it; form?.fields?.add(it) } }
                in BLOCK -> flush()
            }
        }
        line.append(entities(html.substring(at)))
        flush()
        return Page(url, answer.status, title, items, forms, scripts)
    }

    private fun entities(s: String): String = s.replace(Regex("&(#x?[0-9a-fA-F]+|[a-zA-Z]+);")) { m ->
        val e = m.groupValues[1]
        when {
            e.startsWith("#x") || e.startsWith("#X") -> e.substring(2).toIntOrNull(16)?.let { String(Character.toChars(it)) } ?: m.value
            e.startsWith("#") -> e.substring(1).toIntOrNull()?.let { String(Character.toChars(it)) } ?: m.value
            else -> mapOf("amp" to "&", "lt" to "<", "gt" to ">", "quot" to "\"", "apos" to "'", "nbsp" to " ")[e] ?: m.value
        }
    }

    private fun resolve(base: String, ref: String): String = runCatching { URI(base).resolve(URI(ref.trim())).toString() }.getOrDefault(ref)

    private fun enc(s: String) = URLEncoder.encode(s, Charsets.UTF_8)

    private fun quote(s: String) = "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\""

    private fun unescape(s: String) = s.replace(Regex("""\\(.)""")) { it.groupValues[1] }

    private fun reason(status: Int) = when (status) {
        400 -> "Bad Request"; 401 -> "Unauthorized"; 403 -> "Forbidden"; 404 -> "Not Found"; 405 -> "Method Not Allowed"
        else -> if (status >= 500) "Server Error" else "Error"
    }
}
