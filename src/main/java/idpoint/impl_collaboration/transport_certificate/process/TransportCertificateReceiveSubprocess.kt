/*
 * Drives receipt of a transport (TLS) certificate for one workflow handle as a small state
 * machine: null, then RECEIVE, then CONFIRM, with ERROR on failure. With no pending reissue key
 * label, the stored certificate is reused at once. Otherwise a reissued certificate is fetched,
 * verified, registered and saved before confirmation. Confirmation reports CERTIFICATE_RECEIVE
 * status and hands the returned dated state to updateWorkflowState, while updateProcessStep
 * reports each substep.
 */
package idpoint.impl_collaboration.transport_certificate.process

import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain.idpoint.IDPointWorkflowStatus
import idpoint.domain_interactor.account_certificate.CertificateRegistration
import idpoint.domain_interactor.crypto_certificate.CryptoCertificateVerification
import idpoint.domain_interactor.repository.CredentialRepository
import idpoint.domain_interactor.repository.IdentificationRepository
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.workflow.WorkflowStatusUpdating
import idpoint.domain_interactor.workflow_certificate.WorkflowTransportCertificateReceiving
import idpoint.domain_presentation.common.PresentationError
import idpoint.domain_usecase.transport_certificate.TransportCertificateReceiveSubstep

/**
 * Each collaborator comes from a factory; only the two workflow interactors are built with
 * workflowHandle.
 */
class TransportCertificateReceiveSubprocess(
    workflowHandle: Int,
    certificateRegistrationCtor: () -> CertificateRegistration,
    credentialRepositoryCtor: () -> CredentialRepository,
    cryptoCertificateVerificationCtor: () -> CryptoCertificateVerification,
    identificationRepositoryCtor: () -> IdentificationRepository,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    workflowStatusUpdatingCtor: (Int) -> WorkflowStatusUpdating,
    workflowTransportCertificateReceivingCtor: (Int) -> WorkflowTransportCertificateReceiving
): AutoCloseable {

    /**
     * Only the four interactors are closed; the three repositories are left open.
     */
    override fun close() {
        certificateRegistration.close()
        cryptoCertificateVerification.close()
        workflowStatusUpdating.close()
        workflowTransportCertificateReceiving.close()
    }

    private enum class State {
        RECEIVE,
        CONFIRM,
        ERROR
    }

    private val certificateRegistration = certificateRegistrationCtor()
    private val credentialRepository = credentialRepositoryCtor()
    private val cryptoCertificateVerification = cryptoCertificateVerificationCtor()
    private val identificationRepository = identificationRepositoryCtor()
    private val infrastructureRepository = infrastructureRepositoryCtor()
    private val workflowStatusUpdating = workflowStatusUpdatingCtor(workflowHandle)
    private val workflowTransportCertificateReceiving = workflowTransportCertificateReceivingCtor(workflowHandle)

    /**
     * Null means not started. Launch proceeds only from null, and relaunch only from ERROR, so
     * repeated calls in other states do nothing.
     */
    private var state: State? = null

    /**
     * Both callbacks are optional; when unset, notifications are silently dropped.
     */
    var updateProcessStep: ((TransportCertificateReceiveSubstep) -> Unit)? = null
    var updateWorkflowState: ((IDPointWorkflowDatedState?) -> Unit)? = null

    fun launchCertificateReceive() {
        if (state != null) { return }
        receiveCertificate()
    }

    /**
     * Clears ERROR back to null so receiveCertificate starts from the initial state again.
     */
    fun relaunchCertificateReceive() {
        if (state != State.ERROR) { return }
        state = null
        receiveCertificate()
    }

    /**
     * Returns to null, so a later launchCertificateReceive runs again, and cancels any pending
     * asynchronous step.
     */
    fun reset() {
        this.state = null
        certificateRegistration.cancel()
        cryptoCertificateVerification.cancel()
        workflowStatusUpdating.cancel()
        workflowTransportCertificateReceiving.cancel()
    }

    private fun receiveCertificate() {
        // A non-null label means a reissued certificate is waiting to be fetched; null means the
        // stored certificate is reused.
        val issuedTlsCertificateKeysLabel = credentialRepository.issuedTlsCertificateKeysLabel
        if (issuedTlsCertificateKeysLabel == null)  {
            val certificate = credentialRepository.tlsCertificate
            if (certificate == null) {
                // With neither a pending reissue nor a stored certificate, the process stops in
                // ERROR, and relaunch can retry it.
                state = State.ERROR
                updateProcessStep?.invoke(TransportCertificateReceiveSubstep.Error)
                infrastructureRepository.error(PresentationError.TlsCertificateNotFound)
                return
            }
            identificationRepository.identificationCertificate = certificate
            // State must be RECEIVE before confirmCertificate, because that method checks for it.
            state = State.RECEIVE
            confirmCertificate()
            return
        }
        infrastructureRepository.log("Перевыпуск TLS-сертификата: получение перевыпущенного tls-сертификата")
        // State becomes RECEIVE only after this request is started, and each nested callback
        // checks for RECEIVE, so the callbacks are meant to run after this method returns.
        workflowTransportCertificateReceiving.receiveTransportCertificate {
                certificate -> checkState(State.RECEIVE)
            cryptoCertificateVerification.verifyCertificate(certificate) { verified ->
                checkState(State.RECEIVE)
                // A failed verification stops in ERROR without registering or saving anything.
                if (!verified) {
                    infrastructureRepository.log("Перевыпуск TLS-сертификата: не удалось верифицировать перевыпущенный tls-сертификат")
                    state = State.ERROR
                    updateProcessStep?.invoke(TransportCertificateReceiveSubstep.Error)
                    return@verifyCertificate
                }
                // Pairs the received certificate with the key label that was pending.
                val pem = IDPointCertificate(certificate, issuedTlsCertificateKeysLabel)
                certificateRegistration.registerCertificate(pem) {
                    checkState(State.RECEIVE)
                    credentialRepository.tlsCertificate = pem
                    // Clearing the label means a later run takes the stored-certificate path
                    // instead of fetching again.
                    credentialRepository.issuedTlsCertificateKeysLabel = null
                    identificationRepository.identificationCertificate = pem
                    confirmCertificate()
                }
            }
        }
        state = State.RECEIVE
        updateProcessStep?.invoke(TransportCertificateReceiveSubstep.Receive)
    }

    private fun confirmCertificate() {
        checkState(State.RECEIVE)
        // The callback checks for CONFIRM because state is set only after this call returns.
        workflowStatusUpdating.updateStatus(IDPointWorkflowStatus.CERTIFICATE_RECEIVE) { datedState ->
            checkState(State.CONFIRM)
            updateWorkflowState?.invoke(datedState)
        }
        state = State.CONFIRM
        updateProcessStep?.invoke(TransportCertificateReceiveSubstep.Confirm)
    }

    // Debug-only consistency check; does nothing when assertions are disabled
    private fun checkState(expected: State) {
        assert(state == expected) {
            "Transport certificate receive process cancelled when state is $state but expected $expected"
        }
    }

}
