/*
 * Finishes an ESIA login. It resolves the login data for the given EsiaUrl into a URI, reads the
 * state and fat_code query parameters from it, and passes them with the url's secret and time to
 * the repository to create a session.
 */
package ru.ixberix.migrant.feature.auth.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.auth.repository.AuthCoreRepository
import ru.ixberix.migrant.feature.auth.screen.auth.EsiaUrl
import ru.ixberix.migrant.utils.UseCase
import ru.obvera.analytics.AnalyticsManager

class CompleteLoginFlowUseCase @Inject constructor(
    private val repository: AuthCoreRepository,
    private val analyticsManager: AnalyticsManager,
    private val getLoginDataUseCase: GetLoginDataUseCase,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase.EmptyResult<EsiaUrl>(dispatcher) {

    override suspend fun execute(param: EsiaUrl) {
        // getOrThrow rethrows the nested use case's failure, so a failed lookup stops before any
        // parameter is read.
        val uri = getLoginDataUseCase(param).getOrThrow()

        // A missing state or fat_code throws IllegalArgumentException, so the repository is never
        // called with partial data.
        val esiaState = uri.getQueryParameter("state")
            ?: throw IllegalArgumentException("Param 'state' not found")
        val fatCode = uri.getQueryParameter("fat_code")
            ?: throw IllegalArgumentException("Param 'fat_code' not found")

        // fat_code is passed on as fatCode.
        repository.createSessionByLoginFlow(
            secret = param.secret,
            time = param.time,
            fatCode = fatCode,
            state = esiaState
        )
    }
}
