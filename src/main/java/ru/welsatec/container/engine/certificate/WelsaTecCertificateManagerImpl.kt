/*
 * Implements the certificate manager on top of a repository of stored public certificates, CA
 * issuers and CRLs. A refresh first checks the cached public certificates by verifying each one.
 * If that check fails, the repository is cleared and updated on the IO dispatcher. Every refresh
 * ends by republishing the repository's CA issuer and CRL paths as File lists in two state flows.
 * Verification needs certificateVerifier to be assigned first.
 */
package ru.welsatec.container.engine.certificate

import iit.trust_crypto_sdk.TrustCryptoCertificateVerifier
import iit.trust_crypto_sdk.TrustCryptoCertificateVerifierError
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.welsatec.certsmanager.data.GosQrCertsRepository
import ru.welsatec.container.engine.certificate.models.CertificateVerificationState
import ru.welsatec.container.logger.ContainerLogger
import ru.welsatec.container.utils.verifyCertificate

internal class WelsaTecCertificateManagerImpl(private val certsRepository: GosQrCertsRepository) :
    WelsaTecCertificateManager {

    /**
     * Assigned from outside after construction. Until then every verification throws Unverified,
     * so the cache check never passes and each refresh reloads the repository.
     */
    internal lateinit var certificateVerifier: TrustCryptoCertificateVerifier

    private val _caIssuers = MutableStateFlow<List<File>>(emptyList())
    override val caIssuers: StateFlow<List<File>> = _caIssuers.asStateFlow()

    private val _crls = MutableStateFlow<List<File>>(emptyList())
    override val crls: StateFlow<List<File>> = _crls.asStateFlow()

    /**
     * Returns true when the cached public certificates can be kept: at least one verifies, and
     * none are expired or unverified. Invalid, not-yet-valid and other failures alone do not force
     * an update. For example, Verified plus Invalid gives true, Verified plus Expired gives false,
     * and an empty repository gives false.
     */
    private suspend fun cacheVerify(): Boolean {
        ContainerLogger.d(message = "cache verify pc's: ${certsRepository.publicCerts.size}")
        val verifiedPublicCerts = buildMap {
            certsRepository.publicCerts.forEach {
                ContainerLogger.d(message = ">> verify pc: ${it.id}")
                put(
                    key = it.id,
                    value = try {
                        verifyCertificate(cert = File(it.filePath).readBytes())
                        CertificateVerificationState.Verified
                    } catch (throwable: Throwable) {
                        // Known verifier errors map to their own states; any other throwable, such
                        // as a file read error, becomes Failed.
                        when (throwable) {
                            TrustCryptoCertificateVerifierError.CertificateFailed -> CertificateVerificationState.Invalid
                            TrustCryptoCertificateVerifierError.CertificateExpired -> CertificateVerificationState.Expired
                            TrustCryptoCertificateVerifierError.CertificateNotYetValid -> CertificateVerificationState.NotYetValid
                            TrustCryptoCertificateVerifierError.Unverified -> CertificateVerificationState.NotVerified
                            else -> CertificateVerificationState.Failed
                        }
                    }.also { state -> ContainerLogger.d(message = "<< verify pc[$state]: ${it.id}") }
                )
            }
        }
        if (verifiedPublicCerts.isNotEmpty() && verifiedPublicCerts.any { (_, value) -> value == CertificateVerificationState.Verified }) {
            if (verifiedPublicCerts.any { (_, value) -> value == CertificateVerificationState.Expired }) {
                ContainerLogger.d(message = "contains expired -> check updates")
                return false
            }
            if (verifiedPublicCerts.any { (_, value) -> value == CertificateVerificationState.NotVerified }) {
                ContainerLogger.d(message = "contains not verified -> check updates")
                return false
            }
            return true
        }
        ContainerLogger.d(message = "verified not contains -> need update")
        return false
    }

    private fun notifyUpdateCertificates() {
        // Paths are wrapped as File objects without checking that the files exist.
        _caIssuers.value = certsRepository.caIssuers.map { File(it.filePath) }
        _crls.value = certsRepository.crls.map { File(it.filePath) }
    }

    /**
     * Returns the first public certificate with a matching id, or null when none matches; the
     * file's existence is not checked.
     */
    override fun findCertificate(publicCertId: String): File? =
        certsRepository.publicCerts.find { it.id == publicCertId }?.let { File(it.filePath) }

    override suspend fun updateCertificates(force: Boolean) {
        // With force, the repository is cleared and its lists are republished before the cache
        // check, so that check then runs on the cleared repository.
        if (force) {
            certsRepository.clear()
            notifyUpdateCertificates()
        }
        if (!cacheVerify()) {
            // Clearing before update means the reload starts from an empty repository.
            withContext(Dispatchers.IO) {
                certsRepository.clear()
                certsRepository.update()
            }
        }
        // Always republishes, whether or not the repository was reloaded.
        notifyUpdateCertificates()
    }

    override suspend fun verifyCertificate(cert: ByteArray) {
        // Without an assigned verifier the certificate cannot be verified
        if (!::certificateVerifier.isInitialized) {
            throw TrustCryptoCertificateVerifierError.Unverified
        }
        certificateVerifier.verifyCertificate(cert)
    }

}
