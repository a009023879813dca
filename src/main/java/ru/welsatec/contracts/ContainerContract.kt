/*
 * Declares what a container implementation must provide: factories for gamma, health-check, ESIA
 * auth, signature-verification and secure-socket contracts, plus starting and stopping the
 * container.
 */
package ru.welsatec.contracts

import java.io.IOException
import java.security.cert.CertificateException

import ru.welsatec.contracts.esia_auth.EsiaAuthServiceContract
import ru.welsatec.contracts.gamma.GammaContract
import ru.welsatec.contracts.health_check.CryptoHealthCheckContract
import ru.welsatec.contracts.secure_socket.SecureSocketServiceContract
import ru.welsatec.contracts.sign.OfflineQrSignVerifyContract
import ru.welsatec.contracts.sign.TrustedPhotoSignVerifyContract

interface ContainerContract {
    fun createGammaContract(): GammaContract
    fun createCryptoHealthCheckContract(): CryptoHealthCheckContract
    fun createEsiaAuthService(): EsiaAuthServiceContract
    fun createTrustPhotoSignVerifier(): TrustedPhotoSignVerifyContract
    fun createOfflineQrSignVerifier(): OfflineQrSignVerifyContract
    fun createSecureSocketService(): SecureSocketServiceContract
    /**
     * Starting may throw IOException or CertificateException, and the annotation exposes these as
     * checked exceptions to Java callers.
     */
    @Throws(IOException::class, CertificateException::class)
    suspend fun startContainer()
    fun stopContainer()

    companion object
}
