/*
 * Submits an answer for a captcha: Param bundles the CaptchaDomainModel with the entered text, and
 * both go to postCaptchaVerify, whose String is returned.
 */
package ru.ixberix.migrant.feature.captcha.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.captcha.domain.models.CaptchaDomainModel
import ru.ixberix.migrant.feature.captcha.domain.repository.CaptchaRepository
import ru.ixberix.migrant.utils.UseCase

class VerifyCaptchaUseCase @Inject constructor(
    private val captchaRepository: CaptchaRepository,
    @IoDispatcher
    dispatcher: CoroutineDispatcher
) : UseCase<VerifyCaptchaUseCase.Param, String>(dispatcher) {

    /**
     * Text is passed as is, with no trimming or empty check.
     */
    override suspend fun execute(param: Param): String {
        return captchaRepository.postCaptchaVerify(param.captcha, param.text)
    }

    /**
     * UseCase takes one parameter type, so the two inputs travel together; as a data class it
     * compares by both fields.
     */
    data class Param(
        val captcha: CaptchaDomainModel,
        val text: String
    )
}
