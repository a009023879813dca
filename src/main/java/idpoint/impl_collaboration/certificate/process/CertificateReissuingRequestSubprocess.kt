/*
 * Reissues a certificate for one workflow in four chained steps: fetch the request info, fetch the
 * current certificate and secret key, generate a new PKCS7 request with its key, then send it.
 * Each step hands a callback to its helper, and that callback starts the next step. The private
 * state field records which step is pending. A null result at any step sets ERROR and reports the
 * Error substep. Callers start with beginCertificateReissuing, can retry from ERROR with
 * repeatCertificateReissuing, cancel with reset and release the helpers with close.
 */
package idpoint.impl_collaboration.certificate.process

import idpoint.domain.idpoint.IDPointCertificateAndSecretKey
import idpoint.domain.idpoint.IDPointCertificateRequestInfo
import idpoint.domain.idpoint.IDPointPKCS7AndSecretKey
import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain_interactor.crypto_certificate_issuing_request.CryptoCertificateReissuingRequestGenerating
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.workflow_certificate.WorkflowCertificateFetching
import idpoint.domain_interactor.workflow_certificate_issuing_request.WorkflowCertificateIssuingRequestInfoFetching
import idpoint.domain_interactor.workflow_certificate_issuing_request.WorkflowCertificateReissuingRequestSending
import idpoint.domain_usecase.certificate.CertificateIssuingRequestSubstep

/**
 * Each factory lambda is called once during construction, and the three workflow helpers are built
 * for workflowHandle, so an instance serves a single workflow.
 */
class CertificateReissuingRequestSubprocess(workflowHandle: Int,
	cryptoCertificateReissuingRequestGeneratingCtor: () -> CryptoCertificateReissuingRequestGenerating,
	infrastructureRepositoryCtor: () -> InfrastructureRepository,
	workflowCertificateAndSecretKeyFetchingCtor: (workflowHandle: Int) -> WorkflowCertificateFetching,
	workflowCertificateIssuingRequestInfoFetchingCtor: (workflowHandle: Int) -> WorkflowCertificateIssuingRequestInfoFetching,
	workflowCertificateReissuingRequestSendingCtor: (workflowHandle: Int) -> WorkflowCertificateReissuingRequestSending
) : AutoCloseable {
	/**
	 * Called only when sending succeeds, with a non-null workflow state; assign it before
	 * beginning.
	 */
	var updateWorkflowState: ((state: IDPointWorkflowDatedState?) -> Unit)? = null

	private val cryptoCertificateReissuingRequestGenerating = cryptoCertificateReissuingRequestGeneratingCtor()
	private val infrastructureRepository = infrastructureRepositoryCtor()
	private val workflowCertificateAndSecretKeyFetching = workflowCertificateAndSecretKeyFetchingCtor(workflowHandle)
	private val workflowCertificateIssuingRequestInfoFetching = workflowCertificateIssuingRequestInfoFetchingCtor(workflowHandle)
	private val workflowCertificateReissuingRequestSending = workflowCertificateReissuingRequestSendingCtor(workflowHandle)

	/**
	 * A null state means idle; COMPLETE and ERROR are end states, and only ERROR can be retried in
	 * place.
	 */
	private enum class State {
		FETCH_ISSUING_INFO,
		FETCH_CERTIFICATE,
		GENERATE_ISSUING_REQUEST,
		SEND_ISSUING_REQUEST,
		COMPLETE,
		ERROR
	}

	// region Create

	override fun close() {
		// Releases the four step helpers this instance built; the repository is not closed here.
		cryptoCertificateReissuingRequestGenerating.close()
		workflowCertificateAndSecretKeyFetching.close()
		workflowCertificateIssuingRequestInfoFetching.close()
		workflowCertificateReissuingRequestSending.close()
	}

	// endregion

	// region Parameters

	var updateProcessStep: ((step: CertificateIssuingRequestSubstep) -> Unit)? = null

	// endregion

	// region Interface

	fun beginCertificateReissuing() {
		// Any non-null state blocks a new start, so calls while running, after COMPLETE or after
		// ERROR do nothing until reset or repeat.
		if (state != null)
			return

		fetchIssuingInfo()
	}

	fun repeatCertificateReissuing() {
		// Clears the results kept from the failed run so the chain restarts from step one.
		if (state != State.ERROR)
			return

		state = null
		requestInfo = null
		pkcs7AndSecretKey = null
		fetchIssuingInfo()
	}

	/**
	 * Returns to idle and cancels every helper, after which beginCertificateReissuing works again.
	 */
	fun reset() {
		state = null
		requestInfo = null
		pkcs7AndSecretKey = null
		cryptoCertificateReissuingRequestGenerating.cancel()
		workflowCertificateAndSecretKeyFetching.cancel()
		workflowCertificateIssuingRequestInfoFetching.cancel()
		workflowCertificateReissuingRequestSending.cancel()
	}

	// endregion

	// region Private - Procedure

	private var state: State? = null
	/**
	 * Set by step one and read with !! in generateReissuingRequest.
	 */
	private var requestInfo: IDPointCertificateRequestInfo? = null
	/**
	 * Set by step three and read with !! in sendReissuingRequest.
	 */
	private var pkcs7AndSecretKey: IDPointPKCS7AndSecretKey? = null

	private fun fetchIssuingInfo() {
		infrastructureRepository.log("Сертификат: получение данных запроса на перевыпуск сертификата")
		workflowCertificateIssuingRequestInfoFetching.isActive
		workflowCertificateIssuingRequestInfoFetching.fetchCertificateRequestInfo { issuingInfo ->
			assert(state == State.FETCH_ISSUING_INFO)

			// A null result ends the chain; requestInfo is not set.
			if (issuingInfo == null) {
				infrastructureRepository.log("Сертификат: не удалось получить данные запроса на перевыпуск сертификата")
				state = State.ERROR
				updateProcessStep?.invoke(CertificateIssuingRequestSubstep.Error)
				return@fetchCertificateRequestInfo
			}
			requestInfo = issuingInfo
			fetchCertificate()
		}
		// State is assigned after the fetch call, so the callback's assert holds only if the
		// result arrives after that call returns.
		state = State.FETCH_ISSUING_INFO
		updateProcessStep?.invoke(CertificateIssuingRequestSubstep.FetchInfo)
	}

	private fun fetchCertificate() {
		// Runs inside the step-one callback, before state moves on.
		assert(state == State.FETCH_ISSUING_INFO)
		infrastructureRepository.log("Сертификат: получение текущего сертифика и секретного ключа для перевыпуска сертификата")
		workflowCertificateAndSecretKeyFetching.isActive
		workflowCertificateAndSecretKeyFetching.fetchCertificateAndSecretKey { currentCertificateAndSecretKey ->
			assert(state == State.FETCH_CERTIFICATE)

			if (currentCertificateAndSecretKey == null) {
				infrastructureRepository.log("Сертификат: не удалось получить текущий сертификат и секретный ключ для перевыпуска сертификата")
				state = State.ERROR
				updateProcessStep?.invoke(CertificateIssuingRequestSubstep.Error)
				return@fetchCertificateAndSecretKey
			}
			generateReissuingRequest(currentCertificateAndSecretKey)
		}
		// No substep is reported here, so observers keep seeing FetchInfo until generation starts.
		state = State.FETCH_CERTIFICATE
	}

	private fun generateReissuingRequest(currentCertificateAndSecretKey: IDPointCertificateAndSecretKey) {
		assert(state == State.FETCH_CERTIFICATE)
		infrastructureRepository.log("Сертификат: генерация ключей и запроса на перевыпуск сертификата")
		cryptoCertificateReissuingRequestGenerating.isActive
		// requestInfo is non-null here because step one stored it before calling fetchCertificate.
		cryptoCertificateReissuingRequestGenerating.generateCertificateReissuingRequest(requestInfo!!, currentCertificateAndSecretKey) { newPKCS7AndSecretKey ->
			assert(state == State.GENERATE_ISSUING_REQUEST)

			if (newPKCS7AndSecretKey == null) {
				infrastructureRepository.log("Сертификат: сбой при генерации ключей и запроса на перевыпуск сертификата")
				state = State.ERROR
				updateProcessStep?.invoke(CertificateIssuingRequestSubstep.Error)
				return@generateCertificateReissuingRequest
			}
			pkcs7AndSecretKey = newPKCS7AndSecretKey
			sendReissuingRequest()
		}
		state = State.GENERATE_ISSUING_REQUEST
		updateProcessStep?.invoke(CertificateIssuingRequestSubstep.GenerateRequest)
	}

	private fun sendReissuingRequest() {
		assert(state == State.GENERATE_ISSUING_REQUEST)
		infrastructureRepository.log("Сертификат: отправка запроса на перевыпуск сертификата")
		workflowCertificateReissuingRequestSending.isActive
		// pkcs7AndSecretKey was stored by the generation callback just before this method was
		// called.
		workflowCertificateReissuingRequestSending.sendCertificateReissuingRequest(pkcs7AndSecretKey!!) { workflowState ->
			assert(state == State.SEND_ISSUING_REQUEST)

			if (workflowState == null) {
				infrastructureRepository.log("Сертификат: сбой отправки запроса на перевыпуск сертификата")
				state = State.ERROR
				updateProcessStep?.invoke(CertificateIssuingRequestSubstep.Error)
				return@sendCertificateReissuingRequest
			}
			// COMPLETE is set before the workflow state is passed on, so later begin or repeat
			// calls are ignored until reset.
			state = State.COMPLETE
			updateWorkflowState?.invoke(workflowState)
		}
		state = State.SEND_ISSUING_REQUEST
		updateProcessStep?.invoke(CertificateIssuingRequestSubstep.SendRequest)
	}

	// endregion
}
