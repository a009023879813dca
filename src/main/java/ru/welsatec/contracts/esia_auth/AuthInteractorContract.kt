/*
 * Base for ESIA auth flows: subclasses supply the controller and the auth URL request, and auth()
 * passes the requested URL to the controller, wrapping failures in Result.
 */
package ru.welsatec.contracts.esia_auth

import ru.welsatec.contracts.esia_auth.models.SkziAuthSession
import ru.welsatec.contracts.esia_auth.models.SkziEsiaUrl

abstract class AuthInteractorContract {
    protected abstract val authController: AuthController

    @Deprecated("Use method auth() and remove implementation of getSessionByTokens()")
    suspend fun authWithTokens(): Result<SkziAuthSession> {
        // A failure at either step returns Result.failure before getSessionByTokens is called.
        val url = requestAuthUrl()
            .mapCatching { authController.auth(it) }
            .getOrElse { return Result.failure(it) }
        return runCatching { getSessionByTokens(url).getOrThrow() }
    }

    suspend fun auth(): Result<SkziEsiaUrl> {
        return requestAuthUrl()
            .mapCatching { authController.auth(it) }
    }

    fun stopAuth() {
        authController.stopAuth()
    }

    protected abstract suspend fun requestAuthUrl(): Result<SkziEsiaUrl>
    protected abstract suspend fun getSessionByTokens(credentialUrl: SkziEsiaUrl): Result<SkziAuthSession>
    suspend fun loadUrl(url: String) = authController.loadUrl(url)
}
