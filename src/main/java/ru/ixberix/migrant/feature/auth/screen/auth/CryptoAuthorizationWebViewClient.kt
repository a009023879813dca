/*
 * Wraps another WebViewClient and reports page and resource events to the fragment's view model.
 * Each lifecycle callback first forwards to the wrapped client and then tells the view model, so
 * the wrapped client's handling runs before the view model sees the event. The two decision
 * callbacks return the wrapped client's answer unchanged and tell the view model nothing.
 */
package ru.ixberix.migrant.feature.auth.screen.auth

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

class CryptoAuthorizationWebViewClient(
    private val authWebClient: WebViewClient,
    private val fragment: CryptoAuthorizationFragment
) : WebViewClient() {

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        authWebClient.onPageStarted(view, url, favicon)
        fragment.viewModel.pageLoadStarted(Uri.parse(url))
    }

    override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
        authWebClient.doUpdateVisitedHistory(view, url, isReload)
        // Reports the WebView's current url rather than the url argument, so a null current url
        // reaches the view model as null.
        fragment.viewModel.updateCurrentPage(view.url?.let { Uri.parse(it) })
    }

    override fun onLoadResource(view: WebView, url: String) {
        authWebClient.onLoadResource(view, url)
        fragment.viewModel.resourceLoadRequested(Uri.parse(url), view.url?.let { Uri.parse(it) })
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        authWebClient.onReceivedError(view, request, error)
        // The description is turned into a String, and the current page url is sent alongside the
        // failed request's url.
        fragment.viewModel.resourceLoadNetworkError(
            request.url, error.errorCode, error.description.toString(), view.url?.let { Uri.parse(it) }
        )
    }

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        authWebClient.onReceivedHttpError(view, request, errorResponse)
        fragment.viewModel.resourceLoadHttpError(
            request.url, errorResponse.statusCode, errorResponse.reasonPhrase, view.url?.let { Uri.parse(it) }
        )
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        return authWebClient.shouldOverrideUrlLoading(view, request)
    }

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        return authWebClient.shouldInterceptRequest(view, request)
    }
}
