/*
 * Opens a session from the session data stored under a password. If the stored token is fresh
 * enough, it is loaded into Session and no network call is made. Otherwise the repository creates
 * a new session from the stored user id and access token, which is loaded into Session and saved
 * back under the same password. A server 401 yields Revoke, and other failures propagate.
 */
package ru.ixberix.migrant.feature.auth.usecase

import java.time.Instant

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import org.lighthousegames.logging.logging

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.core.network.error.ApiException
import ru.ixberix.migrant.data.auth.Session
import ru.ixberix.migrant.data.auth.SessionData
import ru.ixberix.migrant.data.auth.SessionStorage
import ru.ixberix.migrant.feature.auth.repository.AuthRepository
import ru.ixberix.migrant.utils.UseCase

class CreateSessionUseCase @Inject constructor(
    private val authRepository: AuthRepository,
    private val session: Session,
    private val sessionStorage: SessionStorage,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<CreateSessionUseCase.Param, CreateSessionUseCase.Outcome>(dispatcher) {

    enum class Outcome {
        Success, Revoke
    }

    class Param(val password: String)

    /**
     * Builds Param from a bare password and delegates to the base invoke, which returns a Result.
     */
    suspend operator fun invoke(password: String): Result<Outcome> {
        val param = Param(password = password)
        return invoke(param = param)
    }

    override suspend fun execute(param: Param): Outcome {
        val lastSession = sessionStorage.loadSession(password = param.password)
        logger.info { "last session: $lastSession" }

        if (canUseLastSession(lastSession)) {
            session.init(sessionData = lastSession)
            logger.info { "\tcanUseLastSession" }
            return Outcome.Success
        }

        return runCatching {
            authRepository.createSession(
                userId = lastSession.userId,
                accessToken = lastSession.accessToken,
            )
        }
            .onSuccess { data ->
                logger.info { "\tcreate session success. $data" }
                // init runs before saveSession, so the in-memory session is already set even if
                // saving then throws.
                session.init(data)
                sessionStorage.saveSession(data = data, password = param.password)
            }
            .onFailure { e ->
                logger.error(e) { "\tcreate session error" }

                // 401 means the session was revoked on the server side
                when (e) {
                    is ApiException.ServerError -> when (e.httpCode) {
                        401 -> {
                            logger.error(e) { "\tcreate session error" }
                            // This non-local return leaves execute from inside the inline
                            // onFailure lambda, which skips map and getOrThrow.
                            return Outcome.Revoke
                        }

                        else -> throw e
                    }

                    else -> throw e
                }
            }
            .map { Outcome.Success }
            .getOrThrow()
    }

    // The stored token is reused only if it stays valid for at least MIN_TOKEN_AGE_IN_SECONDS more
    private fun canUseLastSession(sessionData: SessionData): Boolean {
        val now = Instant.now()
        // For example, take a token created at 10:00 that expires at 11:00. At 10:20, now plus 30
        // minutes is 10:50, which is before 11:00, so the token is reused. At 10:40 the sum is
        // 11:10, so a new session is requested. A creation time later than now also rejects the
        // token.
        return now > sessionData.tokenCreated
                && now.plusSeconds(MIN_TOKEN_AGE_IN_SECONDS) < sessionData.tokenExpired
    }

    private companion object {
        val logger = logging("CreateSessionUseCase")

        private const val MIN_TOKEN_AGE_IN_SECONDS = 30 * 60L
    }
}
