package ru.welsatec.container.engine

import java.io.IOException
import java.security.cert.CertificateException

import ru.welsatec.container.engine.esia_auth.WelsaTecAuthManager
import ru.welsatec.container.engine.secure_socket.SecureSocketManager
import ru.welsatec.container.engine.sign.QrSignManager
import ru.welsatec.container.engine.sign.TrustedPhotoSignManager

/**
 * Интерфейс для работы с набором СКЗИ
 */
interface TrustCryptoManager {

    /**
     * Интерфейс для работы с аутентификацией в ЕСИА
     */
    fun provideAuthManager(): WelsaTecAuthManager

    /**
     * Интерфейс для подписи по QR-коду
     */
    fun provideQrSignManager(): QrSignManager

    /**
     * Интерфейс для работы с защищенным соединением
     */
    fun provideSecureSocketManager(): SecureSocketManager

    /**
     * Интерфейс для подписи фотографий
     */
    fun provideTrustedPhotoSignManager(): TrustedPhotoSignManager

    /**
     * Инициализация СКЗИ
     */
    @Throws(IOException::class, CertificateException::class)
    suspend fun initialize()

    /**
     * Очистка данных СКЗИ
     */
    fun clear()

    /**
     * Empty on purpose, so factory extensions can be called as TrustCryptoManager.build(...),
     * which wires the implementation to a certificate manager whose QR certificate repository uses
     * the given cache directory.
     */
    companion object
}
