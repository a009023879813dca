package ru.obvera.fingerprint

import android.app.Application
import androidx.biometric.BiometricPrompt.CryptoObject
import androidx.fragment.app.Fragment
import ru.obvera.fingerprint.module.AndroidFingerprintModule

/**
 * Класс, призванный абстрагировать процесс аутентификации по отпечатку пальца.
 *
 * @param application Приложение, дающее доступ к наборам биометрической аутентификации.
 */
class Fingerprint(application: Application) {

    /**
     * Перечисление возможных причин провала аутентификации.
     */
    enum class FailureReason {
        /**
         * Сенсор отпечатка пальца отсутствует.
         */
        NO_HARDWARE,

        /**
         * С полученны изображением что-то не в порядке, сенсор не смог работать.
         */
        UNABLE_TO_PROCESS,

        /**
         * В данный момент сенсор недоступен.
         */
        HARDWARE_UNAVAILABLE,

        /**
         * Произошла ошибка работы сенсора.
         */
        SENSOR_FAILED,

        /**
         * Попытка разблокировки была предпринята слишком часто, некоторое время её
         * нельзя будет предпринять снова.
         */
        BLOCKED_PRIMARILY,

        /**
         * Попытка разблокировки была предпринята слишком часто, принудительная
         * блокировка до ввода PIN-кода/пароля.
         */
        LOCKED_OUT,

        /**
         * Время ожидания было превышено.
         */
        TIMEOUT,

        /**
         * Отпечаток не опознан.
         */
        AUTHENTICATION_FAILED,

        /**
         * Действие было отменено.
         */
        CANCELED,

        /**
         * Неизвестная причина провала.
         */
        UNKNOWN
    }

    /**
     * Двигатель аутентификации.
     */
    private val engine = findEngine(application)

    /**
     * Ищет для текущего устройства подходящий для аутентификации модуль.
     *
     * @param application Приложение, дающее доступ к наборам биометрической аутентификации.
     *
     * @return Подобранный модуль или `null`, если аутентификация по отпечатку
     * пальца недоступно для текущего устройства.
     */
    @Suppress("RedundantNullableReturnType")
    private fun findEngine(application: Application): FingerprintModule? {
        // The engine is chosen once, at construction. If the device cannot authenticate at that
        // moment, engine stays null for this instance's whole lifetime, even if authentication
        // becomes possible later.
        return AndroidFingerprintModule(application).takeIf { it.canAuthenticate() }
    }

    /**
     * Возвращает признак возможности аутентификации по отпечатку пальца для
     * текущего устройства.
     *
     * @return Признак возможности аутентификации по отпечатку пальца.
     */
    fun canAuthenticate(): Boolean = engine?.canAuthenticate() ?: false

    /**
     * Запускает процесс аутентификации по отпечатку пальца.
     *
     * @param hostFragment
     * @param cryptoObject Объект для обеспечения криптографии в контексте
     * неавтоматической аутентификации.
     * @param callback Слушатель событий аутентификации.
     */
    fun startAuthenticate(
        hostFragment: Fragment,
        cryptoObject: CryptoObject?,
        callback: FingerprintModule.Callback?
    ) {
        // Each call gets a new RestartPredicate, so every attempt has its own restart budget.
        // Without an engine, the callback receives HARDWARE_UNAVAILABLE at once, never
        // NO_HARDWARE.
        engine?.startAuthenticate(
            hostFragment,
            cryptoObject,
            callback,
            RestartPredicate()
        ) ?: callback?.onFailure(FailureReason.HARDWARE_UNAVAILABLE)
    }

    /**
     * Отменяет аутентификацию.
     */
    fun cancelAuthentication() = engine?.cancelAuthenticate() ?: Unit
}
