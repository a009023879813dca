/*
 * Drives a captcha flow for the domain layer: it starts or renews a captcha session, attaches that
 * session's image or voice bytes to the model, and checks a typed answer. Each public method calls
 * its use cases in a fixed order and returns the first failure unchanged, so no later step runs
 * after an earlier one fails. Verification passes a checked answer on to the token-sending use
 * case and counts refused answers per instance, turning every third one into
 * CaptchaCountErrorException. Server errors carrying the session error code become
 * CaptchaSessionNotExists.
 */
package ru.ixberix.migrant.feature.captcha.domain.interactor

import javax.inject.Inject

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging

import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository
import ru.ixberix.migrant.core.network.error.ApiException
import ru.ixberix.migrant.feature.captcha.domain.models.CaptchaDomainModel
import ru.ixberix.migrant.feature.captcha.domain.repository.CaptchaRepository
import ru.ixberix.migrant.feature.captcha.domain.usecase.InitCaptchaUseCase
import ru.ixberix.migrant.feature.captcha.domain.usecase.LoadCaptchaImageUseCase
import ru.ixberix.migrant.feature.captcha.domain.usecase.LoadVoiceUseCase
import ru.ixberix.migrant.feature.captcha.domain.usecase.RenewCaptchaUseCase
import ru.ixberix.migrant.feature.captcha.domain.usecase.SendVerifyTokenUseCase
import ru.ixberix.migrant.feature.captcha.domain.usecase.VerifyCaptchaUseCase
import ru.ixberix.migrant.utils.asError
import ru.ixberix.migrant.utils.asSuccess

internal class CaptchaInteractorImpl @Inject constructor(
    private val languageRepository: LanguageRepository,
    val repository: CaptchaRepository,
    val initCaptchaUseCase: InitCaptchaUseCase,
    val loadImageUseCase: LoadCaptchaImageUseCase,
    val renewCaptchaUseCase: RenewCaptchaUseCase,
    val verifyCaptchaUseCase: VerifyCaptchaUseCase,
    val sendVerifyTokenUseCase: SendVerifyTokenUseCase,
    val loadVoiceUseCase: LoadVoiceUseCase
) : CaptchaInteractor {

    /**
     * Counts refused answers (a verified false) on this instance only. Right answers and failures
     * leave it unchanged, and it resets to 0 on reaching MAX_TRY_COUNT, so between calls it stays
     * in 0..2.
     */
    private var tryCount = 0

    companion object {
        const val MAX_TRY_COUNT = 3

        /**
         * A ServerError whose errorCode equals exactly this value reaches callers as
         * CaptchaSessionNotExists instead of the raw error.
         */
        const val WRONG_CAPTCHA_SEIION_ERROR_CODE: String = "ESIA-00002"

        const val LOCALE_ENG: String = "eng"
        const val LOCALE_RUS: String = "rus"
        var logger: KmLog = logging("Captcha interactor")
    }

    override suspend fun initCaptcha(): Result<CaptchaDomainModel> {
        // The app language code is reduced to one of the two captcha locales before the session is
        // created.
        val captchaLanguage = languageRepository.currentLanguage().asSuccess()
            .map { getCaptchLanguageString(it.langCode.code) }
            .getOrElse { return Result.failure(it) }
        val captchaModel = initCaptchaUseCase(captchaLanguage)
            .getOrElse { return Result.failure(it) }
        // The image is fetched by the new model's session id, so it must come after init, and its
        // bytes are set on the returned copy.
        val  image = loadImageUseCase(captchaModel.sessionId)
            .getOrElse { return Result.failure(it) }
        return Result.success(captchaModel.copy(bytes = image))
    }

    override suspend fun reloadCaptcha(captcha: CaptchaDomainModel): Result<CaptchaDomainModel> {
        val captchaModel = renewCaptchaUseCase(captcha).getOrElse { return Result.failure(it) }
        // The image is loaded for the renewed model's session id, not the id of the model passed
        // in.
        val  image = loadImageUseCase(captchaModel.sessionId)
            .getOrElse { return Result.failure(it) }
        return Result.success(captchaModel.copy(bytes = image))
    }

    override suspend fun loadVoice(captcha: CaptchaDomainModel): Result<CaptchaDomainModel> {
        // Voice is loaded for the current session without renewing it, and every other field of
        // the model is kept.
        val  voice = loadVoiceUseCase(captcha.sessionId)
            .getOrElse { return Result.failure(it) }
        return Result.success(captcha.copy(voice = voice))
    }

    override suspend fun verifyCaptcha(captcha: CaptchaDomainModel, text: String): Result<Boolean> {
        // On a successful check its Boolean goes through sendVerifyTokenUseCase, whose result
        // becomes the outcome; a failed check never makes that call.
        val result = verifyCaptchaUseCase(VerifyCaptchaUseCase.Param(captcha, text))
            .fold(onSuccess = { sendVerifyTokenUseCase(it) }, onFailure = { Result.failure(it) })
        // Logged before the counter is applied, so the third refused answer still logs as Success
        // even though a failure is returned.
        logger.info { "captcha result: ${result.fold(onSuccess = {"Success: $it"}, onFailure = { "Failure: $it"})}" }
        val processedResult = when {
            result.isSuccess -> {
                // every MAX_TRY_COUNT-th refused answer resets the counter and fails
                return if (!result.getOrThrow() && ++tryCount == MAX_TRY_COUNT) {
                    tryCount = 0
                    Result.failure(CaptchaCountErrorException())
                } else {
                    result.getOrThrow().asSuccess()
                }
            }
            // Only failures reach this check, because the success branch returns directly.
            isCaptchaSessionNotExists(result.exceptionOrNull()) -> {
                CaptchaSessionNotExists().asError<Boolean>()
            }
            else -> (result.exceptionOrNull() ?: Exception()).asError<Boolean>()
        }
        // Only failure results reach this point, and onFailure returns them straight from the
        // method.
        val verifyResult =  processedResult.fold(
            onSuccess = { it.asSuccess() },
            onFailure = {
                return Result.failure(it)
            }
        )
        return verifyResult

    }

    /**
     * Only the exact code "ru" selects the Russian locale; any other, such as "en" or "uz", falls
     * back to "eng".
     */
    private fun getCaptchLanguageString(langCode: String): String =
        if(langCode == "ru") LOCALE_RUS else LOCALE_ENG

    private fun isCaptchaSessionNotExists(error: Throwable?): Boolean{
        return error is ApiException.ServerError && error.errorCode == WRONG_CAPTCHA_SEIION_ERROR_CODE
    }

    class CaptchaCountErrorException(): Exception()
    class CaptchaSessionNotExists: Exception()
}
