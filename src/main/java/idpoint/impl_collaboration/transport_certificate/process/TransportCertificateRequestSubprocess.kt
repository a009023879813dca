/*
 * Runs a transport (TLS) certificate reissue as a chain of three asynchronous steps. It fetches
 * the request data for the workflow, generates a PKCS7 reissuing request from that data and the
 * current TLS certificate, and sends it. Each step's completion callback starts the next step, and
 * a null result at any step ends the chain in the error state. The private state records which
 * step is pending. Progress goes out through updateProcessStep, and the final workflow state goes
 * out through updateWorkflowState.
 */
package idpoint.impl_collaboration.transport_certificate.process

import idpoint.domain.idpoint.IDPointCertificateRequestInfo
import idpoint.domain.idpoint.IDPointPKCS7
import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain_interactor.crypto_transport_certificate_issuing_request.CryptoTransportCertificateReissuingRequestGenerating
import idpoint.domain_interactor.repository.CredentialRepository
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.workflow_certificate_issuing_request.WorkflowCertificateIssuingRequestInfoFetching
import idpoint.domain_interactor.workflow_certificate_issuing_request.WorkflowTransportCertificateReissuingRequestSending
import idpoint.domain_presentation.common.PresentationError
import idpoint.domain_usecase.transport_certificate.TransportCertificateRequestSubstep

class TransportCertificateRequestSubprocess(
    workflowHandle: Int,
    credentialRepositoryCtor: () -> CredentialRepository,
    cryptoTransportCertificateReissuingRequestGeneratingCtor: () -> CryptoTransportCertificateReissuingRequestGenerating,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    workflowCertificateIssuingRequestInfoFetchingCtor: (Int) -> WorkflowCertificateIssuingRequestInfoFetching,
    workflowTransportCertificateReissuingRequestSendingCtor: (Int) -> WorkflowTransportCertificateReissuingRequestSending,
) : AutoCloseable {
    private val credentialRepository: CredentialRepository
    private val cryptoTransportCertificateReissuingRequestGenerating: CryptoTransportCertificateReissuingRequestGenerating
    private val infrastructureRepository: InfrastructureRepository
    private val workflowCertificateIssuingRequestInfoFetching: WorkflowCertificateIssuingRequestInfoFetching
    private val workflowTransportCertificateReissuingRequestSending: WorkflowTransportCertificateReissuingRequestSending

    /**
     * Each factory runs exactly once, here. Only the two workflow interactors receive
     * workflowHandle, which binds them to one workflow.
     */
    init {
        credentialRepository = credentialRepositoryCtor()
        cryptoTransportCertificateReissuingRequestGenerating =
            cryptoTransportCertificateReissuingRequestGeneratingCtor()
        infrastructureRepository = infrastructureRepositoryCtor()
        workflowCertificateIssuingRequestInfoFetching =
            workflowCertificateIssuingRequestInfoFetchingCtor(workflowHandle)
        workflowTransportCertificateReissuingRequestSending =
            workflowTransportCertificateReissuingRequestSendingCtor(workflowHandle)
    }

    /**
     * Closes the generator and both workflow interactors. The two repositories are not closed
     * here.
     */
    override fun close() {
        cryptoTransportCertificateReissuingRequestGenerating.close()
        workflowCertificateIssuingRequestInfoFetching.close()
        workflowTransportCertificateReissuingRequestSending.close()
    }

    /**
     * These hold the outputs of the first and second steps. Relaunch and reset clear them, so a
     * new run never reuses stale data.
     */
    private var requestInfo: IDPointCertificateRequestInfo? = null
    private var pkcs7: IDPointPKCS7? = null

    /**
     * Both hooks are optional. When a hook is null, the matching notification is skipped.
     */
    var updateProcessStep: ((TransportCertificateRequestSubstep) -> Unit)? = null
    var updateWorkflowState: ((IDPointWorkflowDatedState?) -> Unit)? = null

    /**
     * SUBJECT, CREATE and ISSUE mean that step's asynchronous call is pending. ERROR is entered
     * after any failure. A null state means idle.
     */
    private enum class State {
        SUBJECT,
        CREATE,
        ISSUE,
        ERROR
    }

    private var state: State? = null

    /**
     * Starts only from idle. Calls made while a run is active, after an error or after success are
     * ignored.
     */
    fun launchRequestGenerating() {
        if (this.state != null) return
        fetchSubject()
    }

    /**
     * Works only from ERROR. It clears the previous outputs and restarts from the first step.
     */
    fun relaunchRequestGenerating() {
        if (this.state != State.ERROR) return
        this.state = null
        this.requestInfo = null
        this.pkcs7 = null
        fetchSubject()
    }

    /**
     * Returns to idle from any state and cancels any in-flight operation. It is the only way to
     * start again after a successful send, since success leaves the state at ISSUE.
     */
    fun reset() {
        this.state = null
        this.requestInfo = null
        this.pkcs7 = null
        this.cryptoTransportCertificateReissuingRequestGenerating.cancel()
        this.workflowCertificateIssuingRequestInfoFetching.cancel()
        this.workflowTransportCertificateReissuingRequestSending.cancel()
    }

    private fun fetchSubject() {
        infrastructureRepository.log("Перевыпуск TLS-сертификата: получение данных запроса на перевыпуск сертификата")
        assert(!workflowCertificateIssuingRequestInfoFetching.isActive)
        // A null result means the fetch failed and the run stops in ERROR. Otherwise the data is
        // stored for the generation step.
        workflowCertificateIssuingRequestInfoFetching.fetchCertificateRequestInfo {
            assert(this.state == State.SUBJECT)
            if (it == null) {
                infrastructureRepository.log("Перевыпуск TLS-сертификата: не удалось получить данные запроса на перевыпуск сертификата")
                this.state = State.ERROR
                this.updateProcessStep?.invoke(TransportCertificateRequestSubstep.Error)
                return@fetchCertificateRequestInfo
            }
            this.requestInfo = it
            createCertificateRequest()
        }
        // The state is assigned after the call is started, while the callback asserts that it
        // equals SUBJECT. The same order is kept in the next two steps.
        state = State.SUBJECT
        this.updateProcessStep?.invoke(TransportCertificateRequestSubstep.Data)
    }

    private fun createCertificateRequest() {
        assert(this.state == State.SUBJECT)
        infrastructureRepository.log("Перевыпуск TLS-сертификата: генерация запроса на перевыпуск сертификата")
        // A missing certificate fails synchronously. The state stays SUBJECT until this line sets
        // ERROR, and TlsCertificateNotFound is reported through infrastructureRepository.error as
        // well as the Error substep.
        val certificate = credentialRepository.tlsCertificate
        if (certificate == null) {
            infrastructureRepository.log("Перевыпуск TLS-сертификата: активный TLS-сертификат не найден")
            this.state = State.ERROR
            this.updateProcessStep?.invoke(TransportCertificateRequestSubstep.Error)
            infrastructureRepository.error(PresentationError.TlsCertificateNotFound)
            return
        }
        assert(!cryptoTransportCertificateReissuingRequestGenerating.isActive)
        cryptoTransportCertificateReissuingRequestGenerating.generateTLSCertificateReissuingRequest(
            this.requestInfo!!, // set by fetchSubject before this step
            certificate
        ) {
            assert(this.state == State.CREATE)
            if (it == null) {
                infrastructureRepository.log("Перевыпуск TLS-сертификата: сбой при генерации запроса на перевыпуск сертификата")
                this.state = State.ERROR
                this.updateProcessStep?.invoke(TransportCertificateRequestSubstep.Error)
                return@generateTLSCertificateReissuingRequest
            }
            // The key label of the generated request is saved in credentialRepository before the
            // request is sent.
            credentialRepository.issuedTlsCertificateKeysLabel = it.keysLabel
            this.pkcs7 = it
            issueCertificate()
        }
        state = State.CREATE
        this.updateProcessStep?.invoke(TransportCertificateRequestSubstep.Generate)
    }

    private fun issueCertificate() {
        assert(this.state == State.CREATE)
        infrastructureRepository.log("Перевыпуск TLS-сертификата: отправка запроса на перевыпуск сертификата")
        assert(!workflowTransportCertificateReissuingRequestSending.isActive)
        // pkcs7 was set by the generation callback just before this method was called.
        workflowTransportCertificateReissuingRequestSending.sendTLSCertificateReissuingRequest(this.pkcs7!!) {
            assert(this.state == State.ISSUE)
            if (it == null) {
                infrastructureRepository.log("Перевыпуск TLS-сертификата: не удалось отправить запрос на перевыпуск сертфииката")
                this.state = State.ERROR
                this.updateProcessStep?.invoke(TransportCertificateRequestSubstep.Error)
                return@sendTLSCertificateReissuingRequest
            }
            // On success the state stays ISSUE, and the received workflow state is passed to the
            // listener.
            this.updateWorkflowState?.invoke(it)
        }
        state = State.ISSUE
        this.updateProcessStep?.invoke(TransportCertificateRequestSubstep.Issue)
    }
}
