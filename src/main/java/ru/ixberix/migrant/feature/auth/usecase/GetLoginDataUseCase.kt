/*
 * Requests an ESIA URL with the cookies the WebView holds for it and turns the response's Location
 * header into a Uri. The request runs inside runWithRetry, and a response without that header
 * throws.
 */
package ru.ixberix.migrant.feature.auth.usecase

import android.net.Uri
import android.webkit.CookieManager
import javax.inject.Inject
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineDispatcher
import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.auth.screen.auth.EsiaUrl
import ru.ixberix.migrant.trust_crypto_base.di.RawCryptoAuthHttpRequestApi
import ru.ixberix.migrant.utils.UseCase
import ru.obvera.analytics.AnalyticsManager

class GetLoginDataUseCase @Inject constructor(
    private val analyticsManager: AnalyticsManager,
    private val rawCryptoAuthHttpRequestApi: RawCryptoAuthHttpRequestApi,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<EsiaUrl, Uri>(dispatcher) {

    /**
     * Called with the count 3 and a two-second duration; the header is read only from the response
     * that runWithRetry finally returns.
     */
    override suspend fun execute(param: EsiaUrl): Uri = runWithRetry(
        3,
        2.toDuration(DurationUnit.SECONDS),
    ) {
        // getCookie yields null when no cookies are stored for this URL, and that null is passed
        // on as is.
        rawCryptoAuthHttpRequestApi.executeGet(
            param.url,
            CookieManager.getInstance().getCookie(param.url)
        )
    }.run {
        // The login data is delivered as the redirect target
        headers().values("Location").firstOrNull()?.let { Uri.parse(it) }
            ?: throw IllegalStateException("Redirect not found")
    }
}
