/*
 * Supplies WebView parts for ESIA login; the view takes a handler for the auth code and an
 * optional one for navigation state.
 */
package ru.welsatec.contracts.esia_auth

import android.content.Context
import android.webkit.WebView
import android.webkit.WebViewClient

interface EsiaAuthServiceContract {
    fun provideEsiaAuthWebViewClient(): WebViewClient
    fun provideEsiaAuthController(): AuthController
    fun provideEsiaAuthView(
        context: Context,
        ebsAuthHandler: (code: String) -> Unit,
        navigationHandler: ((state: String) -> Unit)?
    ): WebView
}
