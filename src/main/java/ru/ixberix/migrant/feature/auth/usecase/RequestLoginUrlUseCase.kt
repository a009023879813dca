/*
 * Fetches a login URL from the repository, sends a GET to it through the raw crypto HTTP API, and
 * copies every Set-Cookie header into the WebView CookieManager. It then returns the Location
 * redirect, resolved against the request URL, with the original secret and time. Work runs on the
 * IO dispatcher given to the base UseCase.
 */
package ru.ixberix.migrant.feature.auth.usecase

import android.webkit.CookieManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.auth.repository.AuthRepository
import ru.ixberix.migrant.feature.auth.screen.auth.EsiaUrl
import ru.ixberix.migrant.trust_crypto_base.di.RawCryptoAuthHttpRequestApi
import ru.ixberix.migrant.utils.UseCase
import ru.obvera.analytics.AnalyticsManager

class RequestLoginUrlUseCase @Inject constructor(
    private val repository: AuthRepository,
    private val analyticsManager: AnalyticsManager,
    private val rawCryptoAuthHttpRequestApi: RawCryptoAuthHttpRequestApi,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase.NoParam<EsiaUrl>(dispatcher) {

    override suspend fun execute(): EsiaUrl {
        val esiaUrl = repository.getEsiaUrl()
        val response = rawCryptoAuthHttpRequestApi.executeGet(esiaUrl.url)

        // Carry the session cookies over to the WebView
        response.headers().values("Set-Cookie").forEach {
            // Each cookie is stored under the originally requested URL, not the redirect target.
            CookieManager.getInstance().setCookie(esiaUrl.url, it)
        }

        val redirectStr = response.headers().values("Location").firstOrNull()

        // With no Location header, this throws IllegalStateException before any URL is built.
        checkNotNull(redirectStr) {
            "Redirect not found"
        }

        val redirectUrl = response.raw().request.url.resolve(redirectStr)!!

        return EsiaUrl(url = redirectUrl.toString(), secret = esiaUrl.secret, time = esiaUrl.time)
    }
}
