/*
 * Sets out the captcha flow: fetch a captcha, refresh it or add voice to it, then check typed
 * text, each suspending and returning a Result.
 */
package ru.ixberix.migrant.feature.captcha.domain.interactor

import ru.ixberix.migrant.feature.captcha.domain.models.CaptchaDomainModel

interface CaptchaInteractor {

    suspend fun initCaptcha(): Result<CaptchaDomainModel>

    suspend fun reloadCaptcha(captcha: CaptchaDomainModel) : Result<CaptchaDomainModel>

    suspend fun loadVoice(captcha: CaptchaDomainModel) : Result<CaptchaDomainModel>

    suspend fun verifyCaptcha(captcha: CaptchaDomainModel, text: String) : Result<Boolean>
}
