/*
 * Checks QR signatures by passing each call to WelsaTecSignVerifier and reporting the outcome to
 * CryptoHealthCheckManager. Certificate updates go straight through. For verification, the
 * verifier call is wrapped so that a health event is sent first, and then the result is returned
 * or the caught exception is rethrown.
 */
package ru.welsatec.container.engine.sign

import ru.welsatec.container.logger.CryptoHealthCheckManager
import ru.welsatec.contracts.health_check.CryptoHealthCheckConfig
import ru.welsatec.contracts.health_check.CryptoHealthCheckEvent

class QrSignManagerImpl(
    private val welsaTecSignVerifier: WelsaTecSignVerifier
) : QrSignManager {

    override suspend fun updateCertificates(force: Boolean) {
        welsaTecSignVerifier.updateCertificates(force)
    }

    override suspend fun verifyQrSignature(sign: ByteArray, data: ByteArray, publicCertId: ByteArray): Boolean {
        val verifyQR = runCatching {
            welsaTecSignVerifier.verifySignature(
                sign = sign,
                data = data,
                publicCertId = publicCertId
            )
        }

        // isSuccess only means nothing was thrown, so a verifier result of false also sends the
        // success event.
        if (verifyQR.isSuccess) {
            CryptoHealthCheckManager.sendHealthCheck(CryptoHealthCheckConfig(CryptoHealthCheckEvent.FullValidationQRSuccess))
        }

        verifyQR.exceptionOrNull()?.also {
            CryptoHealthCheckManager.sendHealthCheck(
                CryptoHealthCheckConfig(
                    CryptoHealthCheckEvent.FullValidationQRCodeError,
                    it.toString()
                )
            )
        }

        // Rethrows the verifier's own exception after the error event, so callers see the original
        // failure.
        return verifyQR.getOrThrow()
    }
}
