/*
 * Obtains token data through SaveAuthTokensUseCase and, on success, starts the Session with its
 * oid and access token before handing the same response back.
 */
package ru.ixberix.migrant.feature.auth.usecase

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.data.auth.Session
import ru.ixberix.migrant.data.auth.SessionData
import ru.ixberix.migrant.feature.auth.network.response.SessionResponseForTokens
import ru.ixberix.migrant.feature.auth.screen.auth.EsiaUrl
import ru.ixberix.migrant.utils.UseCase

class GetSessionByTokensUseCase @Inject constructor(
    private val saveAuthTokensUseCase: SaveAuthTokensUseCase,
    private val session: Session,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<EsiaUrl, SessionResponseForTokens>(dispatcher) {

    override suspend fun execute(param: EsiaUrl): SessionResponseForTokens =
        saveAuthTokensUseCase.invoke(param).getOrThrow().apply {
            // Runs only when getOrThrow succeeds; a failed Result is rethrown and the session is
            // left untouched.
            session.init(SessionData(oid, accessToken = accessToken))
        }
}
