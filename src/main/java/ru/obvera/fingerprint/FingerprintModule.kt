package ru.obvera.fingerprint

import androidx.biometric.BiometricPrompt.CryptoObject
import androidx.fragment.app.Fragment

/**
 * Основной интерфейс абстракции работы с модулем аутентификации по отпечатку
 * пальца.
 */
interface FingerprintModule {

    /**
     * Слушатель событий процесса аутентификации.
     */
    interface Callback {

        /**
         * Событие провала аутентификации.
         *
         * @param reason Причина провала аутентификации.
         */
        fun onFailure(reason: Fingerprint.FailureReason)

        /**
         * Событие успешной аутентификации.
         *
         * @param cryptoObject Crypto-объект.
         */
        fun onSuccess(cryptoObject: CryptoObject?)
    }

    /**
     * Проверяет, может ли модуль предпринимать аутентификацию под текущие
     * Android'ом.
     *
     * @return Признак возможности аутентификации.
     */
    fun canAuthenticate(): Boolean

    /**
     * Запуск аутентификации.
     *
     * @param hostFragment
     * @param cryptoObject Объект для обеспечения криптографии в контексте
     * неавтоматической аутентификации.
     * @param callback Слушатель событий аутентификации.
     */
    fun startAuthenticate(
        hostFragment: Fragment,
        cryptoObject: CryptoObject?,
        callback: Callback?,
        restartPredicate: RestartPredicate
    )

    /**
     *  Отмена аутентификации.
     */
    fun cancelAuthenticate()
}
