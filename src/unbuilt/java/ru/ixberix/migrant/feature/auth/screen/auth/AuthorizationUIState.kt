package ru.ixberix.migrant.feature.auth.screen.auth

import ru.ixberix.migrant.utils.udf.UIStateBase

/**
 * Initial carries nothing; Data holds a URL with its open type.
 */
internal sealed class AuthorizationUIState : UIStateBase {
    data object Initial : AuthorizationUIState()

    data class Data(
        val type: WebViewOpenType,
        val url: String,
        val webViewVisible: Boolean
    ) : AuthorizationUIState()
}
