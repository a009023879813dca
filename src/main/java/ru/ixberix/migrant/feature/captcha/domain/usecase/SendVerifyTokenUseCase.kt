/*
 * Passes a string token to CaptchaRepository.getCaptchaVerify and returns its Boolean answer as a
 * UseCase.
 */
package ru.ixberix.migrant.feature.captcha.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.captcha.domain.repository.CaptchaRepository
import ru.ixberix.migrant.utils.UseCase

class SendVerifyTokenUseCase @Inject constructor(
    private val captchaRepository: CaptchaRepository,
    @IoDispatcher
    dispatcher: CoroutineDispatcher
) : UseCase<String, Boolean>(dispatcher) {

    /**
     * The Boolean comes straight from the repository; a false result gets no mapping or fallback
     * here.
     */
    override suspend fun execute(param: String): Boolean = captchaRepository.getCaptchaVerify(param)
}
