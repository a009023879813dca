/*
 * Wraps two use cases behind the auth interactor contract: one fetches a login URL and the other
 * exchanges a credential URL for a session, and each result is mapped between domain and contract
 * models. Both calls raise the shared isLoading flow before the use case runs and lower it after
 * the result is mapped. Requesting the URL also sends a web-view signing health-check event and
 * stores the result in authUrl.
 */
package ru.ixberix.migrant.feature.auth.screen.auth

import javax.inject.Inject
import javax.inject.Provider

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import ru.welsatec.contracts.esia_auth.AuthController
import ru.welsatec.contracts.esia_auth.AuthInteractorContract
import ru.welsatec.contracts.esia_auth.models.SkziAuthSession
import ru.welsatec.contracts.esia_auth.models.SkziEsiaUrl
import ru.welsatec.contracts.health_check.CryptoHealthCheckEvent
import ru.ixberix.migrant.feature.auth.usecase.GetSessionByTokensUseCase
import ru.ixberix.migrant.feature.auth.usecase.RequestLoginUrlUseCase
import ru.ixberix.migrant.feature.auth.utils.toContainerModel
import ru.ixberix.migrant.feature.auth.utils.toDomainModel
import ru.obvera.trust.crypto.base.screens.domain.SendTcbEventHealthCheckUseCase

class AuthInteractorImpl @Inject constructor(
    private val signUseCase: RequestLoginUrlUseCase,
    private val getSessionByTokensUseCase: GetSessionByTokensUseCase,
    private val sendTcbEventHealthCheckUseCase: SendTcbEventHealthCheckUseCase,
    private val authControllerProvider: Provider<AuthController>
) : AuthInteractorContract() {
    /**
     * The provider is queried only on first access, and later reads return that same instance.
     */
    override val authController: AuthController by lazy { authControllerProvider.get() }

    private val _isLoading = MutableStateFlow(false)

    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * Null until requestAuthUrl first returns, and it keeps failed results as well as successful
     * ones.
     */
    var authUrl: Result<SkziEsiaUrl>? = null
        private set

    override suspend fun requestAuthUrl(): Result<SkziEsiaUrl> {
        _isLoading.value = true
        val fromUsecase: Result<SkziEsiaUrl> = signUseCase().map { it.toContainerModel() }
        // The health-check event is sent whether the use case succeeded or failed.
        sendHealthCheckWebViewSign()
        authUrl = fromUsecase
        _isLoading.value = false
        return fromUsecase
    }

    override suspend fun getSessionByTokens(credentialUrl: SkziEsiaUrl): Result<SkziAuthSession> {
        _isLoading.value = true
        return getSessionByTokensUseCase.invoke(credentialUrl.toDomainModel())
            .map { it.toContainerModel() }
            .also { _isLoading.value = false }
    }

    private suspend fun sendHealthCheckWebViewSign() {
        sendTcbEventHealthCheckUseCase.invoke(
            eventId = CryptoHealthCheckEvent.WebViewSign.eventId,
        )
    }
}
