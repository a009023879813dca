/*
 * Changes the user's password through the profile repository, using the esiaOid from ProfilePrefs
 * as the user id. Callers use invoke(oldPwd, newPwd), which packs both passwords into Params and
 * returns the base class's Result<Unit>. When the repository throws a ServerError, three error
 * codes are turned into dedicated exception types, so callers can tell these cases apart by type
 * rather than by code. Any other failure passes through unchanged.
 */
package ru.ixberix.migrant.feature.profile.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import org.lighthousegames.logging.logging

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.core.network.error.ApiException
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.data.profile.EsiaProfileRepository
import ru.ixberix.migrant.utils.UseCase

/**
 * Изменение пароля пользователя на Esia
 */
class ChangePasswordUseCase @Inject constructor(
    private val profileRepository: EsiaProfileRepository,
    private val profilePrefs: ProfilePrefs,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase.EmptyResult<ChangePasswordUseCase.Params>(dispatcher = dispatcher) {

    companion object {
        val logger = logging("ChangePasswordUseCase")
        const val ESIA_AUTH_ERROR_CODE = "ESIA-005013"

        const val ESIA_ERROR_PASSWORD = "ESIA-006004"
        const val ESIA_ERROR_REGEXP = "ESIA-030306"
        const val ESIA_ERROR_PASSWORD_EXIST = "ESIA-030307"
    }

    data class Params(val oldPassword: String, val newPassword: String)

    /**
     * Thrown in place of a ServerError whose code is ESIA_ERROR_PASSWORD. None of the three
     * exception types carries a message or a cause, only its type.
     */
    class WrongPasswordException : Exception()
    class WrongPasswordExistsException : Exception()
    class WrongPasswordRegexpException : Exception()

    override suspend fun execute(data: Params) {
        /**
         * Only a fixed placeholder is logged here, so neither password value appears in this log
         * line.
         */
        logger.i { "data: <hidden>" }
        try {
            profileRepository.changePassword(
                userId = profilePrefs.esiaOid,
                oldPassword = data.oldPassword,
                newPassword = data.newPassword
            )
        } catch (e: ApiException.ServerError) {
            logger.e { "ChangePasswordUseCase catch $e" }
            // Only ServerError is caught, and these three codes are mapped to their own types. An
            // unmatched code is rethrown as the original ServerError.
            when (e.errorCode) {
                ESIA_ERROR_PASSWORD -> throw WrongPasswordException()
                ESIA_ERROR_REGEXP -> throw WrongPasswordRegexpException()
                ESIA_ERROR_PASSWORD_EXIST -> throw WrongPasswordExistsException()
                else -> throw e
            }
        }
    }

    suspend operator fun invoke(oldPwd: String, newPwd: String): Result<Unit> = invoke(Params(oldPwd, newPwd))
}
