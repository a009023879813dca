/*
 * Renews an existing captcha by handing its CaptchaDomainModel to CaptchaRepository.renewCaptcha
 * and returning the model the repository gives back.
 */
package ru.ixberix.migrant.feature.captcha.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.captcha.domain.models.CaptchaDomainModel
import ru.ixberix.migrant.feature.captcha.domain.repository.CaptchaRepository
import ru.ixberix.migrant.utils.UseCase

class RenewCaptchaUseCase @Inject constructor(
    private val captchaRepository: CaptchaRepository,
    @IoDispatcher
    dispatcher: CoroutineDispatcher
) : UseCase<CaptchaDomainModel, CaptchaDomainModel>(dispatcher) {

    /**
     * The result is the repository's model, not the param, so a caller keeping the old model won't
     * see the renewal.
     */
    override suspend fun execute(param: CaptchaDomainModel): CaptchaDomainModel = captchaRepository.renewCaptcha(param)

}
