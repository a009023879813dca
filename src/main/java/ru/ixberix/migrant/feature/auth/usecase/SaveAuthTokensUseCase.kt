/*
 * Takes the callback URL reached after login and reads its state and code query parameters. It
 * adds the secret and time carried in EsiaUrl, device identifiers from AuthPrefs and the device
 * model, and sends the token request through the repository. Repository failures are logged,
 * except network-connection errors, and always rethrown unchanged. A response is returned only
 * when both accessToken and oid are non-blank.
 */
package ru.ixberix.migrant.feature.auth.usecase

import android.net.Uri
import android.os.Build
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.ixberix.migrant.data.profile.model.exception.ApiException
import ru.ixberix.migrant.feature.auth.network.request.SaveTokensRequestBody
import ru.ixberix.migrant.feature.auth.network.response.SessionResponseForTokens
import ru.ixberix.migrant.feature.auth.repository.AuthCoreRepository
import ru.ixberix.migrant.feature.auth.screen.auth.EsiaUrl
import ru.ixberix.migrant.utils.UseCase
import ru.obvera.analytics.AnalyticsManager

class SaveAuthTokensUseCase @Inject constructor(
    private val repository: AuthCoreRepository,
    private val authPrefs: AuthPrefs,
    private val analyticsManager: AnalyticsManager,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<EsiaUrl, SessionResponseForTokens>(dispatcher) {
    companion object {
        private const val PARAM_STATE = "state"
        private const val PARAM_MOSRU_CODE = "fat_code"
        /**
         * The redirect URI and scope are fixed values sent unchanged with every token request.
         * They are never checked against the incoming callback URL.
         */
        private const val REDIRECT_URI = "https://www.ixberix.ru/tut-nichego-net"

        private const val SCOPE =
            "http://esia.ixberix.ru/usr_inf?mode=w " +
                    "http://esia.ixberix.ru/usr_sec?mode=w"
    }

    override suspend fun execute(param: EsiaUrl): SessionResponseForTokens {
        val uri = Uri.parse(param.url)

        // A missing parameter throws IllegalArgumentException before any network call.
        // getQueryParameter returns the decoded value.
        val state = requireNotNull(uri.getQueryParameter(PARAM_STATE)) {
            "Param '$PARAM_STATE' not found"
        }

        val authCode = requireNotNull(uri.getQueryParameter(PARAM_MOSRU_CODE)) {
            "Param '$PARAM_MOSRU_CODE' not found"
        }

        val body = SaveTokensRequestBody(
            fatCode = authCode,
            clientSecret = param.secret,
            instanceId = authPrefs.entToken,
            redirectUri = REDIRECT_URI,
            scope = SCOPE,
            state = state,
            id = authPrefs.deviceAuthId,
            terminalType = authPrefs.vendorName,
            terminalName = Build.MODEL,
            timestamp = param.time,
        )
        val response = try {
            repository.saveAuthTokensForCrypto(body)
        } catch (error: Throwable) {
            // Connection errors skip logging only. Every error, logged or not, is rethrown as is,
            // so callers still see the original exception type.
            if (error !is ApiException.NetworkConnection) {
                val log = logging("Auth")
                log.e(error) { "CryptoAuth/completeLoginFlow" }
            }
            throw error
        }
        // check throws IllegalStateException, and null, "" and "  " all fail here.
        check(!response.accessToken.isNullOrBlank()) { "field accessToken cannot be empty" }
        check(!response.oid.isNullOrBlank()) { "field oid cannot be empty" }
        return response
    }
}
