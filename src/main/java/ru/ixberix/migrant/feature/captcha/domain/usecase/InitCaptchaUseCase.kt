/*
 * Starts a captcha by passing a string param to CaptchaRepository.initCaptcha and returning the
 * CaptchaDomainModel it yields.
 */
package ru.ixberix.migrant.feature.captcha.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.captcha.domain.models.CaptchaDomainModel
import ru.ixberix.migrant.feature.captcha.domain.repository.CaptchaRepository
import ru.ixberix.migrant.utils.UseCase

/**
 * The IO-qualified dispatcher is not stored here; it only goes to the UseCase base constructor.
 */
class InitCaptchaUseCase @Inject constructor(
    private val captchaRepository: CaptchaRepository,
    @IoDispatcher
    dispatcher: CoroutineDispatcher
) : UseCase<String, CaptchaDomainModel>(dispatcher) {

    override suspend fun execute(param: String): CaptchaDomainModel = captchaRepository.initCaptcha(param)
}
