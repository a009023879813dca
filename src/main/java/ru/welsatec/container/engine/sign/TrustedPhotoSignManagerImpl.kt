/*
 * Hands trusted-photo signature checks and certificate refresh to a WelsaTecSignVerifier and
 * reports each check's outcome as a crypto health-check event. Each verify method wraps the
 * verifier call in runCatching and sends a success or error event. It then returns the verifier's
 * Boolean or rethrows its exception, so callers get the same result as a direct call.
 */
package ru.welsatec.container.engine.sign

import ru.welsatec.container.logger.CryptoHealthCheckManager
import ru.welsatec.contracts.health_check.CryptoHealthCheckConfig
import ru.welsatec.contracts.health_check.CryptoHealthCheckEvent

internal class TrustedPhotoSignManagerImpl(
    private val welsaTecSignVerifier: WelsaTecSignVerifier,
) : TrustedPhotoSignManager {
    override suspend fun updateCertificates(force: Boolean) {
        welsaTecSignVerifier.updateCertificates(force)
    }

    override suspend fun verifyTrustedPhotoWithCertificate(cms: ByteArray, data: ByteArray): Boolean {
        // Success here means only that the call did not throw. The FullValidation success event is
        // sent even when the verifier returns false, and the Boolean is not attached.
        return runCatching { welsaTecSignVerifier.verifySignatureWithChaining(cms, data) }.also {
            if (it.isSuccess) {
                CryptoHealthCheckManager.sendHealthCheck(CryptoHealthCheckConfig(CryptoHealthCheckEvent.FullValidationTrustedPhotoSuccess))
            }
        }.also {
            // The throwable's toString becomes the error description, and getOrThrow rethrows that
            // same throwable after the event is sent.
            it.exceptionOrNull()?.let { throwable ->
                CryptoHealthCheckManager.sendHealthCheck(
                    CryptoHealthCheckConfig(
                        CryptoHealthCheckEvent.FullValidationTrustedPhotoError,
                        throwable.toString(),
                    ),
                )
            }
        }.getOrThrow()
    }

    override suspend fun verifyTrustedPhotoWithoutCertificate(cms: ByteArray, data: ByteArray): Boolean {
        return runCatching { welsaTecSignVerifier.verifySignatureWithoutChaining(cms, data) }.also {
            // Unlike the chained check, this success event carries the result as text, e.g.
            // "false" when the verifier returns false without throwing.
            it.onSuccess { boolean ->
                CryptoHealthCheckManager.sendHealthCheck(
                    CryptoHealthCheckConfig(
                        CryptoHealthCheckEvent.MathValidationTrustedPhotoSuccess,
                        boolean.toString(),
                    ),
                )
            }
        }.also {
            it.exceptionOrNull()?.let { throwable ->
                CryptoHealthCheckManager.sendHealthCheck(
                    CryptoHealthCheckConfig(
                        CryptoHealthCheckEvent.MathValidationTrustedPhotoError,
                        throwable.toString(),
                    ),
                )
            }
        }.getOrThrow()
    }
}
