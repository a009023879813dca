/*
 * Checks a verification code for a contact through the ESIA profile repository and turns known
 * server error bodies into typed outcomes. execute reads the stored esiaOid, picks one of two
 * repository calls by isOldPhone, and wraps the returned contact in Success. When the call fails
 * with a ServerError whose body parses as ContactConfirmApiError with a recognised code, the
 * failure becomes WrongCode or CodeTimeout instead. Any other failure is rethrown unchanged.
 */
package ru.ixberix.migrant.feature.profile.domain.usecase

import java.time.Instant

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

import org.lighthousegames.logging.logging

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.core.network.error.ApiError
import ru.ixberix.migrant.core.network.error.ApiException
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.data.profile.EsiaProfileRepository
import ru.ixberix.migrant.data.profile.model.ContactApiModel
import ru.ixberix.migrant.data.profile.model.errors.ApiErrorProvider
import ru.ixberix.migrant.utils.UseCase
import ru.ixberix.migrant.utils.extensions.toInstant

class CheckVerificationCodeUseCase @Inject constructor(
    private val profileRepository: EsiaProfileRepository,
    private val profilePrefs: ProfilePrefs,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<CheckVerificationCodeUseCase.Param, CheckVerificationCodeUseCase.Outcome>(dispatcher) {

    /**
     * WrongCode serves three different error codes, which differ only in which of its two fields
     * are filled.
     */
    sealed interface Outcome {
        /**
         * Code has been approved & saved in ESIA.
         */
        class Success(val contact: ContactApiModel) : Outcome

        /**
         * Code hasn't been approved, but the user could make some more attempts.
         * You'll need to show smth like "1 from n attempts left" to the user which can be string formatted with
         * [attemptsLeft] value. If it's null then it's better to not display such info.
         * [codeRefreshTime] is the moment after which the code could be resent.
         */
        class WrongCode(
            val attemptsLeft: Int? = null,
            val codeRefreshTime: Instant? = null,
        ) : Outcome

        /**
         * Current code is no longer valid.
         */
        object CodeTimeout : Outcome
    }

    /**
     * isOldPhone selects the unlink-old-phone check instead of the SMS approval.
     */
    class Param(
        val contactId: Int,
        val code: String,
        val isOldPhone: Boolean,
    )

    /**
     * Wraps the three arguments in a Param and hands it to the inherited invoke(Param), which
     * returns a Result.
     */
    suspend operator fun invoke(contactId: Int, code: String, isOldPhone: Boolean): Result<Outcome> =
        invoke(Param(contactId, code, isOldPhone))

    override suspend fun execute(param: Param): Outcome {
        /**
         * Read once before the try, so whichever branch runs sends the same user id.
         */
        val esiaOid = profilePrefs.esiaOid

        return try {
            val approvedContact = if (param.isOldPhone) {
                profileRepository.checkCodeForUnlinkOldPhone(
                    userId = esiaOid,
                    contactId = param.contactId,
                    code = param.code,
                )
            } else {
                profileRepository.approveSmsCode(
                    userId = esiaOid,
                    contactId = param.contactId,
                    code = param.code,
                )
            }
            Outcome.Success(approvedContact)
        } catch (exception: Throwable) {
            // Only an ApiException.ServerError is inspected. For any other throwable, including
            // cancellation, or for a missing response or body, responseBody is null and the
            // exception is rethrown below.
            val responseBody =
                (exception as? ApiException.ServerError)?.response?.body?.string()
            // getError yields null for a body it cannot parse, so such a body also ends in a
            // rethrow.
            val knownError = responseBody?.let(::getError)
            if (knownError != null) {
                logger.e { "contact error : ${knownError.errorCode}" }
                // A body whose code equals ERROR_WRONG_CODE, with repeatCount 2 and no repeatTime,
                // yields WrongCode(attemptsLeft = 2, codeRefreshTime = null). A parsed body with
                // an unlisted code is rethrown as the original exception.
                when (knownError.errorCode) {
                    ERROR_WRONG_CODE -> Outcome.WrongCode(
                        attemptsLeft = knownError.repeatCount,
                        codeRefreshTime = knownError.repeatTime?.toInstant(),
                    )

                    ERROR_CODE_TIMEOUT -> Outcome.CodeTimeout

                    // attemptsLeft stays null, so the UI hides the counter but still gets the
                    // refresh time.
                    ERROR_REFRESH_TIMEOUT -> Outcome.WrongCode(
                        null,
                        knownError.repeatTime?.toInstant(),
                    )

                    // attemptsLeft is 0 rather than null, so callers can show that no attempts
                    // remain.
                    ERROR_RETRY_COUNT -> Outcome.WrongCode(
                        attemptsLeft = 0,
                        codeRefreshTime = knownError.repeatTime?.toInstant(),
                    )

                    else -> throw exception
                }
            } else {
                throw exception
            }
        }
    }

    /**
     * Every property has a default and a private setter, so deserialisation fills them from the
     * body and keys missing from it keep their defaults, while callers can only read them.
     */
    @Serializable
    class ContactConfirmApiError : ApiError, ApiErrorProvider {
        @SerialName("code")
        override val errorCode: String = ""

        @SerialName("message")
        override var errorMessage: String? = null
            private set

        @SerialName("repeatCount")
        var repeatCount: Int? = null
            private set

        @SerialName("repeatTime")
        var repeatTime: Long? = null
            private set

        /**
         * Exposes this object as the error only when hasError is true, otherwise null.
         */
        override val apiError: ApiError?
            get() = if (hasError) this else null
    }

    private fun getError(errorBody: String): ContactConfirmApiError? {
        return try {
            // The default Json instance rejects unknown keys, so a body with extra fields returns
            // null just as malformed JSON does.
            Json.decodeFromString<ContactConfirmApiError>(errorBody)
        } catch (_: Exception) {
            null
        }
    }

    private companion object {
        val logger = logging("Check verification code use case")

        const val ERROR_WRONG_CODE = "ESIA-032004"
        const val ERROR_CODE_TIMEOUT = "ESIA-032005"

        const val ERROR_REFRESH_TIMEOUT = "ESIA-032011"
        const val ERROR_RETRY_COUNT = "ESIA-032012"
    }
}
