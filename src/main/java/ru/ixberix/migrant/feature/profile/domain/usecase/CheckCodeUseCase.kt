/*
 * Sends a confirmation code for a document to the repository, together with the ESIA oid stored in
 * ProfilePrefs, and turns the result into an Outcome. A normal reply becomes Success. A
 * ServerError whose body parses to one of the three listed error codes becomes WrongCode, carrying
 * the server's retry count, retry time and message. Any other server error, or one with no body,
 * is rethrown to the caller.
 */
package ru.ixberix.migrant.feature.profile.domain.usecase

import com.google.gson.GsonBuilder

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.core.network.error.ApiException
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.data.profile.EsiaProfileRepository
import ru.ixberix.migrant.data.profile.model.CheckCodeBody
import ru.ixberix.migrant.data.profile.model.responses.CheckCodeResponse
import ru.ixberix.migrant.utils.UseCase

class CheckCodeUseCase @Inject constructor(
    private val profileRepository: EsiaProfileRepository,
    private val profilePrefs: ProfilePrefs,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<ConfirmCodeUseCaseParams, CheckCodeUseCase.Outcome>(dispatcher) {

    override suspend fun execute(param: ConfirmCodeUseCaseParams): Outcome {
        return try {
            val response = profileRepository.checkCode(
                profilePrefs.esiaOid,
                param.docId,
                CheckCodeBody(param.code)
            )
            Outcome.Success(response)
        } catch (e: ApiException.ServerError) {
            // Without a body there is nothing to classify, so the original ServerError propagates
            // unchanged.
            val message = e.response?.body?.string() ?: throw e
            // ignoreUnknownKeys lets extra fields in the error JSON through. A body that is not
            // JSON, or that lacks code or message, throws a serialization exception here instead
            // of the ServerError.
            val details = Json { ignoreUnknownKeys = true }.decodeFromString(ErrorDetails.serializer(), message)
            when (details.code) {
                // For example, a body with code ESIA-032010, repeatCount 2 and no repeatTime
                // yields WrongCode with repeatTime null.
                ERROR_CODE_032012, ERROR_CODE_032004, ERROR_CODE_032010 -> Outcome.WrongCode(
                    details.code,
                    details.repeatCount,
                    details.repeatTime,
                    details.message
                )
                else -> throw e
            }
        }
    }

    private fun parseDetails(error: String): ErrorDetails =
        GsonBuilder().create().fromJson(error, ErrorDetails::class.java)

    /**
     * repeatCount and repeatTime default to null, so bodies that omit them still decode; code and
     * message are required.
     */
    @Serializable
    private data class ErrorDetails(
        val repeatCount: Int? = null,
        val repeatTime: Long? = null,
        val code: String,
        val message: String
    )

    /**
     * Callers branch on the two cases; the WrongCode fields are all nullable even though code and
     * message are always set when built here.
     */
    sealed interface Outcome {
        class WrongCode(
            val code: String?,
            val repeatCount: Int?,
            val repeatTime: Long?,
            val text: String?,
        ) : Outcome

        class Success(
            val response: CheckCodeResponse
        ) : Outcome
    }

    companion object {
        const val ERROR_CODE_032004 = "ESIA-032004"
        const val ERROR_CODE_032010 = "ESIA-032010"
        const val ERROR_CODE_032012 = "ESIA-032012"
    }

}
