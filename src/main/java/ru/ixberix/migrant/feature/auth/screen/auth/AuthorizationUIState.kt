package ru.ixberix.migrant.feature.auth.screen.auth

import ru.ixberix.migrant.utils.udf.UIStateBase

/**
 * Initial carries nothing; Data holds a URL with its open type. isInjectRequestingPhoneScript is
 * set once the page has had its preload delay.
 */
internal sealed class AuthorizationUIState : UIStateBase {
    data object Initial : AuthorizationUIState()

    data class Data(
        val type: WebViewOpenType,
        val url: String,
        val webViewVisible: Boolean,
        val isInjectRequestingPhoneScript: Boolean = false
    ) : AuthorizationUIState()
}
