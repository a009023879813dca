/*
 * Maps captcha network responses into CaptchaDomainModel, using captchaRestApi for every captcha
 * step and captchaEpguRestApi only for the final check. The intended order is initCaptcha, then
 * loadImage or loadVoice by the returned sessionId, optionally renewCaptcha, then
 * postCaptchaVerify, whose token is passed to getCaptchaVerify.
 */
package ru.ixberix.migrant.feature.captcha.domain.repository

import javax.inject.Inject

import ru.ixberix.migrant.feature.captcha.domain.models.CaptchaDomainModel
import ru.ixberix.migrant.feature.captcha.network.CaptchaEpguRestApi
import ru.ixberix.migrant.feature.captcha.network.CaptchaRestApi
import ru.ixberix.migrant.feature.captcha.network.PostCaptchaVerifyBody

class CaptchaRepositoryImpl @Inject constructor(
    private val captchaRestApi: CaptchaRestApi,
    private val captchaEpguRestApi: CaptchaEpguRestApi
) : CaptchaRepository {

    /**
     * Инициализация параметров запроса каптчи
     */
    override suspend fun initCaptcha(lang: String): CaptchaDomainModel {
        // Only the metadata is mapped; bytes and voice stay null until fetched separately.
        val model = captchaRestApi.initCaptcha(lang)
        return CaptchaDomainModel(
            sessionId = model.captchaSession,
            type = model.captchaType,
            hasVoice = model.voice,
            hasRenew = model.renew
        )
    }

    /**
     * Загрузить каптчу в виде ByteArray
     */
    override suspend fun loadImage(sessionId: String): ByteArray {
        // A non-successful response or missing body yields an empty array rather than an
        // exception.
        return captchaRestApi.captchaImg(sessionId).body()?.bytes() ?: byteArrayOf()
    }

    /**
     * Загрузить голосовое сообщение в виде ByteArray
     */
    override suspend fun loadVoice(sessionId: String): ByteArray {
        return captchaRestApi.captchaVoice(sessionId).body()?.bytes() ?: byteArrayOf()
    }

    /**
     * Обновление каптчи
     */
    override suspend fun renewCaptcha(captcha: CaptchaDomainModel): CaptchaDomainModel {
        val response = captchaRestApi.captchaRenew(captcha.sessionId)
        // copy keeps the previous bytes, voice and flags, so old image bytes stay attached until
        // reloaded for the new session.
        return captcha.copy(sessionId = response.captchaSession, type = response.captchaType)
    }

    override suspend fun postCaptchaVerify(captcha: CaptchaDomainModel, text: String): String {
        // The session goes in the path argument, while the entered text and captcha type go in the
        // body.
        val body = PostCaptchaVerifyBody(text, captcha.type)
        return captchaRestApi.postCaptchaVerify(captcha.sessionId, body).verifyToken
    }

    override suspend fun getCaptchaVerify(verifyToken: String): Boolean {
        return captchaEpguRestApi.getCaptchaVerify(verifyToken).result
    }
}
