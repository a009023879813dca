/*
 * Obtains a TLS certificate during registration in three asynchronous steps: fetch request info,
 * generate a PKCS#10 request from it, then send that request. Each step starts its operation and
 * then sets state, and each callback asserts the state of its own step. A fetch or send failure,
 * or a null generated request, stops in ERROR and reports TlsCertificateIssuingRequestError.
 * repeatTLSCertificateIssuing can then restart from the info fetch. The completion receives true
 * only after the request is sent, and false when identification is reported unavailable at either
 * the fetch or the send step.
 */
package idpoint.impl_collaboration.registration.process

import idpoint.domain.idpoint.IDPointCertificateRequestInfo
import idpoint.domain.idpoint.IDPointPKCS10
import idpoint.domain_interactor.crypto_transport_certificate_issuing_request.CryptoTransportCertificateIssuingRequestGenerating
import idpoint.domain_interactor.identification.IdentificationTLSCertificateIssuingRequestSending
import idpoint.domain_interactor.identification.IdentificationTLSCertificateRequestInfoFetching
import idpoint.domain_interactor.repository.CredentialRepository
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_usecase.registration.RegistrationCertificateRequestSubstep

class RegistrationTLSCertificateSubprocess(
    credentialRepositoryCtor: () -> CredentialRepository,
    cryptoTransportCertificateIssuingRequestGeneratingCtor: () -> CryptoTransportCertificateIssuingRequestGenerating,
    identificationTLSCertificateIssuingRequestSendingCtor: () -> IdentificationTLSCertificateIssuingRequestSending,
    identificationTLSCertificateRequestInfoFetchingCtor: () -> IdentificationTLSCertificateRequestInfoFetching,
    infrastructureRepositoryCtor: () -> InfrastructureRepository
): AutoCloseable {

    /**
     * Receives TlsCertificateIssuingRequest each time an attempt starts and
     * TlsCertificateIssuingRequestError on each failure. The generation and send steps emit
     * nothing of their own.
     */
    var updateSubstepHandler: ((RegistrationCertificateRequestSubstep) -> Unit)? = null

    /**
     * A null state is idle. COMPLETE and ERROR stay until reset or, for ERROR,
     * repeatTLSCertificateIssuing.
     */
    private enum class State {
        REQUEST_INFO,
        PKCS10,
        SEND,
        COMPLETE,
        ERROR
    }

    private val credentialRepository = credentialRepositoryCtor()
    private val cryptoTransportCertificateIssuingRequestGenerating = cryptoTransportCertificateIssuingRequestGeneratingCtor()
    private val identificationTLSCertificateIssuingRequestSending = identificationTLSCertificateIssuingRequestSendingCtor()
    private val identificationTLSCertificateRequestInfoFetching = identificationTLSCertificateRequestInfoFetchingCtor()
    private val infrastructureRepository = infrastructureRepositoryCtor()

    private var state: State? = null
    /**
     * Kept through ERROR and retries, so the final result still reaches the caller of
     * beginTLSCertificateIssuing.
     */
    private var completion: ((Boolean) -> Unit)? = null

    /**
     * Closes the three interactors; the two repositories are not closed here.
     */
    override fun close() {
        cryptoTransportCertificateIssuingRequestGenerating.close()
        identificationTLSCertificateIssuingRequestSending.close()
        identificationTLSCertificateRequestInfoFetching.close()
    }


    fun beginTLSCertificateIssuing(
        completion: (Boolean) -> Unit
    ) {
        // Any non-null state, COMPLETE included, makes this a no-op, so a finished run must be
        // reset before it can begin again.
        if (state != null) {
            return
        }
        this.completion = completion
        fetchRequestInfo()
    }

    /**
     * A retry is accepted only after an error. The original completion is kept and is called once
     * the retry sends the request or reports unavailability.
     */
    fun repeatTLSCertificateIssuing() {
        if (state != State.ERROR) {
            return
        }
        state = null
        fetchRequestInfo()
    }

    /**
     * Returns to idle, drops the completion without calling it and cancels the three interactors.
     */
    fun reset() {
        state = null
        completion = null
        cryptoTransportCertificateIssuingRequestGenerating.cancel()
        identificationTLSCertificateIssuingRequestSending.cancel()
        identificationTLSCertificateRequestInfoFetching.cancel()
    }

    private fun fetchRequestInfo() {
        infrastructureRepository.log(
            message = "Регистрация: получения данных запроса на выпуск TLS-сертификата"
        )
        assert(
            !identificationTLSCertificateRequestInfoFetching.isActive
        )
        identificationTLSCertificateRequestInfoFetching.fetchTLSCertificateRequestInfo { result ->
            assert(state == State.REQUEST_INFO)
            // Failure allows a retry, IdentificationUnavailable ends the run with false, and
            // InfoFetched continues to generation.
            when (result) {
                IdentificationTLSCertificateRequestInfoFetching.Result.Failure -> {
                    infrastructureRepository.log(
                        message = "Регистрация: не удалось получить данные запроса на выпуск TLS-сертификата"
                    )
                    state = State.ERROR
                    updateSubstepHandler?.let {
                        it(RegistrationCertificateRequestSubstep.TlsCertificateIssuingRequestError)
                    }
                }
                IdentificationTLSCertificateRequestInfoFetching.Result.IdentificationUnavailable -> {
                    infrastructureRepository.log(
                        message = "Регистрация: регистрация недоступна"
                    )
                    // Unavailability has no retry path, because repeatTLSCertificateIssuing
                    // accepts only ERROR.
                    state = State.COMPLETE
                    completion?.let {
                        it(false)
                    }
                }
                is IdentificationTLSCertificateRequestInfoFetching.Result.InfoFetched -> {
                    generateCertificateRequest(result.info)
                }
            }
        }
        // Assigned after the fetch starts; the callback's assertion relies on the result arriving
        // later.
        state = State.REQUEST_INFO
        updateSubstepHandler?.let {
            it(RegistrationCertificateRequestSubstep.TlsCertificateIssuingRequest)
        }
    }

    private fun generateCertificateRequest(requestInfo: IDPointCertificateRequestInfo) {
        assert(state == State.REQUEST_INFO)
        infrastructureRepository.log(
            message = "Регистрация: генерация запроса на выпуск TLS-сертификата"
        )
        assert(
            !cryptoTransportCertificateIssuingRequestGenerating.isActive
        )
        // The callback runs while state is PKCS10, which is assigned below once generation has
        // started.
        cryptoTransportCertificateIssuingRequestGenerating.generateTransportCertificateIssuingRequest (
            info = requestInfo
        ) { pkcs10 ->
            assert(state == State.PKCS10)
            // A null request means generation failed. The run stops in ERROR, and a retry repeats
            // the info fetch as well.
            if (pkcs10 == null) {
                infrastructureRepository.log(
                    message = "Регистрация: сбой при генерации запроса на выпуск TLS-сертификата"
                )
                state = State.ERROR
                updateSubstepHandler?.let {
                    it(RegistrationCertificateRequestSubstep.TlsCertificateIssuingRequestError)
                }
                return@generateTransportCertificateIssuingRequest
            }
            // The keys label is stored before sending, so it remains saved even if sending then
            // fails or reports unavailability.
            credentialRepository.issuedTlsCertificateKeysLabel = pkcs10.keysLabel
            sendCertificateIssuingRequest(
                pkcs10 = pkcs10
            )
        }
        // No substep is emitted here; listeners keep seeing TlsCertificateIssuingRequest until an
        // error or the end.
        state = State.PKCS10
    }

    /**
     * Called from the generation callback while state is still PKCS10; SEND is set only after
     * sending has started.
     */
    private fun sendCertificateIssuingRequest(pkcs10: IDPointPKCS10) {
        assert(state == State.PKCS10)
        infrastructureRepository.log(
            message = "Регистрация: отправка на сервер запроса на выпуск TLS-сертификата"
        )
        assert(
            !identificationTLSCertificateIssuingRequestSending.isActive
        )
        identificationTLSCertificateIssuingRequestSending.sendTLSCertificateIssuingRequest(
            pkcs10 = pkcs10
        ) { result ->
            assert(state == State.SEND)
            // FAILURE allows a retry, IDENTIFICATION_UNAVAILABLE ends the run with false, and
            // REQUEST_SENDED ends it with true.
            when (result) {
                IdentificationTLSCertificateIssuingRequestSending.Result.FAILURE -> {
                    infrastructureRepository.log(
                        message = "Регистрация: не удалось отправить на сервер запрос на выпуск TLS-сертификата"
                    )
                    state = State.ERROR
                    updateSubstepHandler?.let {
                        it(RegistrationCertificateRequestSubstep.TlsCertificateIssuingRequestError)
                    }
                }
                IdentificationTLSCertificateIssuingRequestSending.Result.IDENTIFICATION_UNAVAILABLE -> {
                    infrastructureRepository.log(
                        message = "Регистрация: регистрация недоступна"
                    )
                    state = State.COMPLETE
                    completion?.let {
                        it(false)
                    }
                }
                IdentificationTLSCertificateIssuingRequestSending.Result.REQUEST_SENDED -> {
                    // Success leaves the state at COMPLETE with the completion still set; both
                    // remain until reset.
                    state = State.COMPLETE
                    completion?.let {
                        it(true)
                    }
                }
            }
        }
        state = State.SEND
    }
}
