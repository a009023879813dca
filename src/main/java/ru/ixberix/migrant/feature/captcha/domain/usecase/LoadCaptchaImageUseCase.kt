/*
 * Fetches captcha image bytes for a string param through CaptchaRepository.loadImage, exposed as a
 * UseCase.
 */
package ru.ixberix.migrant.feature.captcha.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.captcha.domain.repository.CaptchaRepository
import ru.ixberix.migrant.utils.UseCase

class LoadCaptchaImageUseCase @Inject constructor(
    private val captchaRepository: CaptchaRepository,
    @IoDispatcher
    dispatcher: CoroutineDispatcher
) : UseCase<String, ByteArray>(dispatcher) {

    /**
     * Returns the repository's bytes as they are, with no decoding or size check.
     */
    override suspend fun execute(param: String): ByteArray = captchaRepository.loadImage(param)
}
