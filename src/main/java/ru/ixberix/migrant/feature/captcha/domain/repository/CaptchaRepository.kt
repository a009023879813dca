package ru.ixberix.migrant.feature.captcha.domain.repository

import ru.ixberix.migrant.feature.captcha.domain.models.CaptchaDomainModel

/**
 * Репозиторий для работы с каптчей
 */
interface CaptchaRepository {
    /**
     * Инициализировать каптчу
     * @param lang Язык, на котором будет отображаться каптча
     * @return Доменная модель каптчи обработанная
     */
    suspend fun initCaptcha(lang: String): CaptchaDomainModel

    /**
     * Получить изображение каптчи
     * @param sessionId Уникальный идентификатор сессии
     * @return Массив байтов изображения
     */
    suspend fun loadImage(sessionId: String): ByteArray

    /**
     * Получить голосовое сообщение каптчи
     * @param sessionId Уникальный идентификатор сессии
     * @return Массив байтов голосового сообщения
     */
    suspend fun loadVoice(sessionId: String): ByteArray

    /**
     * Перезагрузить каптчу
     * @param captcha Доменная модель каптчи
     * @return Доменная модель перезагруженной каптчи
     */
    suspend fun renewCaptcha(captcha: CaptchaDomainModel): CaptchaDomainModel

    /**
     * Ввести каптчу вручную
     * @param text Текст каптчи, введённый пользователем
     */
    suspend fun postCaptchaVerify(captcha: CaptchaDomainModel, text: String): String

    /**
     * Выполняет регистрацию каптчи
     * @param verifyToken токен полученный в postCaptchaVerify
     * @return результат регистрации
     */
    suspend fun getCaptchaVerify(verifyToken: String): Boolean
}
