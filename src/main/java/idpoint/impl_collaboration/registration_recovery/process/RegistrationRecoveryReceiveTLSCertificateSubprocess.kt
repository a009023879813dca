/*
 * Obtains the TLS certificate used for identification during registration recovery. If credentials
 * hold an issued keys label, a new certificate is requested, verified, registered and stored. If
 * there is no label, the stored certificate is reused. Progress reaches the caller through
 * updateStepHandler, and the result reaches the completion as a Boolean. A verification or lookup
 * failure leaves the ERROR state, from which repeatReceiveCertificate() retries.
 */
package idpoint.impl_collaboration.registration_recovery.process

import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain_interactor.account_certificate.CertificateRegistration
import idpoint.domain_interactor.crypto_certificate.CryptoCertificateVerification
import idpoint.domain_interactor.identification.IdentificationTLSCertificateReceiving
import idpoint.domain_interactor.repository.CredentialRepository
import idpoint.domain_interactor.repository.IdentificationRepository
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_presentation.common.PresentationError
import idpoint.domain_usecase.registration_recovery.RegistrationRecoveryStep

internal class RegistrationRecoveryReceiveTLSCertificateSubprocess(
    certificateRegistrationCtor: () -> CertificateRegistration,
    credentialRepositoryCtor: () -> CredentialRepository,
    cryptoCertificateVerificationCtor: () -> CryptoCertificateVerification,
    identificationRepositoryCtor: () -> IdentificationRepository,
    identificationTLSCertificateReceivingCtor: () -> IdentificationTLSCertificateReceiving,
    infrastructureRepositoryCtor: () -> InfrastructureRepository
) : AutoCloseable {

    private enum class State { RECEIVE, HANDLE, COMPLETE, ERROR }

    private val certificateRegistration = certificateRegistrationCtor()

    private val credentialRepository = credentialRepositoryCtor()

    private val cryptoCertificateVerification = cryptoCertificateVerificationCtor()

    private val identificationRepository = identificationRepositoryCtor()

    private val identificationTLSCertificateReceiving = identificationTLSCertificateReceivingCtor()

    private val infrastructureRepository = infrastructureRepositoryCtor()

    /**
     * The state is null while idle, RECEIVE while awaiting the certificate, and HANDLE during
     * verification and registration.
     */
    private var state: State? = null

    /**
     * The completion receives true once an identification certificate is set, and false when
     * receiving yields no certificate.
     */
    private var completion: ((Boolean) -> Unit)? = null

    var updateStepHandler: ((RegistrationRecoveryStep) -> Unit)? = null

    override fun close() {
        certificateRegistration.close()
        cryptoCertificateVerification.close()
        identificationTLSCertificateReceiving.close()
    }

    fun beginReceiveCertificate(completion: (Boolean) -> Unit) {
        // This is ignored while a run is active or finished. reset() is needed before starting
        // again.
        if (state != null) return

        this.completion = completion

        receiveCertificate()
    }

    fun repeatReceiveCertificate() {
        if (state != State.ERROR) return

        state = null

        receiveCertificate()
    }

    fun reset() {
        state = null
        completion = null

        certificateRegistration.cancel()
        cryptoCertificateVerification.cancel()
        identificationTLSCertificateReceiving.cancel()
    }

    private fun receiveCertificate() {
        // If the label is present, a certificate is requested for those keys. If it is absent, no
        // request is made.
        val issuedTlsCertificateKeysLabel = credentialRepository.issuedTlsCertificateKeysLabel
        if (issuedTlsCertificateKeysLabel == null) {
            val tlsCertificate = credentialRepository.tlsCertificate

            if (tlsCertificate == null) {
                state = State.ERROR

                updateStepHandler?.invoke(RegistrationRecoveryStep.TlsCertificateReceiveFailure)

                // Only a missing stored certificate raises a presentation error. A failed
                // verification only updates the step.
                infrastructureRepository.error(PresentationError.TlsCertificateNotFound)
            } else {
                identificationRepository.identificationCertificate = tlsCertificate

                state = State.COMPLETE

                completion?.invoke(true)
            }

            return
        }

        identificationTLSCertificateReceiving.receiveTLSCertificate { result ->
            if (result != null) {
                val tlsCertificate = IDPointCertificate(
                    certificate = result,
                    keysLabel = issuedTlsCertificateKeysLabel
                )

                handleCertificate(tlsCertificate)
            } else {
                // A null result ends in COMPLETE rather than ERROR, so repeatReceiveCertificate()
                // cannot retry it.
                state = State.COMPLETE

                completion?.invoke(false)
            }
        }
        // The state is set after the request starts, and the callback later replaces it.
        state = State.RECEIVE

        updateStepHandler?.invoke(RegistrationRecoveryStep.TlsCertificateReceive)
    }

    private fun handleCertificate(tlsCertificate: IDPointCertificate) {
        cryptoCertificateVerification.verifyCertificate(tlsCertificate.certificate) { result ->
            if (!result) {
                // The keys label is still stored here, so a retry requests the certificate again
                // instead of reusing a stored one.
                state = State.ERROR

                updateStepHandler?.invoke(RegistrationRecoveryStep.TlsCertificateReceiveFailure)
                return@verifyCertificate
            }

            certificateRegistration.registerCertificate(tlsCertificate) {
                credentialRepository.tlsCertificate = tlsCertificate
                // Clearing the label makes later runs take the stored-certificate branch. For
                // example, a second beginReceiveCertificate after reset() completes at once with
                // true and makes no request.
                credentialRepository.issuedTlsCertificateKeysLabel = null

                identificationRepository.identificationCertificate = tlsCertificate

                state = State.COMPLETE

                completion?.invoke(true)
            }
        }
        // HANDLE covers both verification and registration until the registration callback sets
        // COMPLETE.
        state = State.HANDLE
    }
}
