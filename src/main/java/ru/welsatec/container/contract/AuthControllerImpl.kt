/*
 * Adapts two lambdas to AuthController, where auth and loadUrl both go through the same suspend
 * delegate and stopAuth runs the stop lambda.
 */
package ru.welsatec.container.contract

import ru.welsatec.contracts.esia_auth.AuthController
import ru.welsatec.contracts.esia_auth.models.SkziEsiaUrl

/**
 * Auth controller implementation, delegates auth functions to the given lambdas
 */
class AuthControllerImpl(
    private val authDelegate: suspend (url: String) -> String,
    private val stopDelegate: () -> Unit
) : AuthController {

    override suspend fun auth(authUrl: SkziEsiaUrl): SkziEsiaUrl =
        authDelegate.invoke(authUrl.url).let {
            // Only the url field is replaced with the delegate's result, and copy keeps the other
            // fields.
            authUrl.copy(url = it)
        }

    override suspend fun loadUrl(url: String) {
        // The delegate's returned string is discarded here.
        authDelegate.invoke(url)
    }

    override fun stopAuth() {
        stopDelegate.invoke()
    }

}
