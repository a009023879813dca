/*
 * Issues certificates for one workflow as a chain of callback-driven steps. Request info is
 * fetched first, then a key and a PKCS#10 request are generated for each entry one at a time, and
 * finally all requests are sent together. Two maps keyed by Int carry data between the steps:
 * issuingRequestInfo is drained entry by entry, while issuingRequests fills up under the same keys
 * and is what gets sent. Each step sets the state and reports a substep. Any failed callback sets
 * ERROR and reports Error, after which only repeatCertificatesIssuing() or reset() restarts the
 * process.
 */
package idpoint.impl_collaboration.certificate.process

import idpoint.domain.idpoint.IDPointCertificateRequestInfo
import idpoint.domain.idpoint.IDPointPKCS10AndSecretKey
import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain_interactor.crypto_certificate_issuing_request.CryptoCertificateIssuingRequestGenerating
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.workflow_certificate_issuing_request.WorkflowCertificatesIssuingRequestInfoFetching
import idpoint.domain_interactor.workflow_certificate_issuing_request.WorkflowCertificatesIssuingRequestSending
import idpoint.domain_usecase.certificate.CertificateIssuingRequestSubstep

/**
 * Процесс генерации заявок на выпуск сертификатов и их отправки.
 */
class CertificateIssuingRequestSubprocess(
    workflowHandle: Int,

    // Услуги
    cryptoCertificateIssuingRequestGeneratingCtor: () -> CryptoCertificateIssuingRequestGenerating,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    workflowCertificatesIssuingRequestInfoFetchingCtor: (Int) -> WorkflowCertificatesIssuingRequestInfoFetching,
    workflowCertificatesIssuingRequestSendingCtor: (Int) -> WorkflowCertificatesIssuingRequestSending
): AutoCloseable {
    /**
     * Абстрактный обработчик шага процесса.
     */
    var updateProcessStep: ((CertificateIssuingRequestSubstep) -> Unit)? = null

    /**
     * Обработчик обновления состояния рабочего процесса.
     */
    var updateWorkflowState: ((IDPointWorkflowDatedState?) -> Unit)? = null

    /**
     * Состояние.
     */
    private var state: State? = null
    /**
     * A null state is idle. COMPLETE and ERROR stay set, so beginCertificatesIssuing() ignores
     * them until reset() or a repeat.
     */
    private enum class State {
        FETCH_ISSUING_INFO,
        GENERATE_ISSUING_REQUESTS,
        SEND_ISSUING_REQUESTS,
        COMPLETE,
        ERROR
    }

    /**
     * Транзакционные данные
     * Данные для генерации нового ключа по рабочему процессу.
     */
    private val issuingRequestInfo = mutableMapOf<Int, IDPointCertificateRequestInfo>()

    /**
     * Данные заявок на выпуск сертификатов.
     */
    private val issuingRequests = mutableMapOf<Int, IDPointPKCS10AndSecretKey>()

    /**
     * Зависимости.
     */
    private val cryptoCertificateIssuingRequestGenerating: CryptoCertificateIssuingRequestGenerating
    private val infrastructureRepository: InfrastructureRepository
    private val workflowCertificatesIssuingRequestInfoFetching: WorkflowCertificatesIssuingRequestInfoFetching
    private val workflowCertificatesIssuingRequestSending: WorkflowCertificatesIssuingRequestSending

    /**
     * Инициализация со стандартным управлением зависимостями.
     */
    init {
        // Each dependency is built once, and the fetch and send operations are bound to
        // workflowHandle.
        this.cryptoCertificateIssuingRequestGenerating = cryptoCertificateIssuingRequestGeneratingCtor()
        this.infrastructureRepository = infrastructureRepositoryCtor()
        this.workflowCertificatesIssuingRequestInfoFetching = workflowCertificatesIssuingRequestInfoFetchingCtor(workflowHandle)
        this.workflowCertificatesIssuingRequestSending = workflowCertificatesIssuingRequestSendingCtor(workflowHandle)
    }

    /**
     * Закрытие процесса.
     */
    override fun close() {
        // The infrastructure repository is not closed here, only the three operations.
        cryptoCertificateIssuingRequestGenerating.close()
        workflowCertificatesIssuingRequestInfoFetching.close()
        workflowCertificatesIssuingRequestSending.close()
    }

    /**
     * Начало выпуска сертификатов.
     */
    fun beginCertificatesIssuing() {
        // Starts only from idle, so calls during a run, after completion or after an error do
        // nothing.
        if (state != null) return
        fetchIssuingInfo()
    }

    /**
     * Повторная попытка выпуска сертификатов после ошибки.
     */
    fun repeatCertificatesIssuing() {
        // Only an error allows a retry. Both maps are cleared so that requests generated before
        // the failure are not sent with the new batch.
        if (state != State.ERROR) return
        state = null

        // Очистка данных
        issuingRequestInfo.clear()
        issuingRequests.clear()
        fetchIssuingInfo()
    }

    /**
     * Сброс до начального состояния.
     */
    fun reset() {
        // Cancels all three operations and empties both maps, which lets
        // beginCertificatesIssuing() run again.
        state = null

        issuingRequestInfo.clear()
        issuingRequests.clear()

        cryptoCertificateIssuingRequestGenerating.cancel()
        workflowCertificatesIssuingRequestInfoFetching.cancel()
        workflowCertificatesIssuingRequestSending.cancel()
    }

    //---------
    // Шаги выполнения
    //---------

    /**
     * Получение данных на выпуск сертификатов.
     */
    private fun fetchIssuingInfo() {
        infrastructureRepository.log("Сертификат: получение данных на выпуск сертификатов")

        workflowCertificatesIssuingRequestInfoFetching.isActive
        // A null result is treated as a failure. Otherwise the returned map is copied into
        // issuingRequestInfo, which is empty on each path that reaches this point.
        workflowCertificatesIssuingRequestInfoFetching.fetchCertificatesRequestInfo {
            if (it == null) {
                infrastructureRepository.log("Сертификат: не удалось получить данные запросов на выпуск сертификатов")
                state = State.ERROR
                updateProcessStep?.invoke(CertificateIssuingRequestSubstep.Error)
                return@fetchCertificatesRequestInfo
            }

            // Инициализация данных
            issuingRequestInfo.isEmpty() && issuingRequests.isEmpty()
            issuingRequestInfo.putAll(it)
            state = State.GENERATE_ISSUING_REQUESTS
            updateProcessStep?.invoke(CertificateIssuingRequestSubstep.GenerateRequest)

            // Генерация ключей и заявок на выпуск сертификатов
            issuingRequests.isEmpty()
            generateIssuingRequests()
        }

        // The state and the FetchInfo substep are set right after the fetch call is issued.
        state = State.FETCH_ISSUING_INFO
        updateProcessStep?.invoke(CertificateIssuingRequestSubstep.FetchInfo)
    }


    /**
     * Генерация ключей и запросов на выпуск сертификатов.
     */
    private fun generateIssuingRequests() {
        // Removes the first entry and pairs it with its key. For example, {1: A, 2: B} yields (1,
        // A) and leaves {2: B}, the next call yields (2, B), and the third call finds the map
        // empty and sends.
        val issuingRequestInfo = this.issuingRequestInfo.keys.firstOrNull()?.let {
            val found = this.issuingRequestInfo.remove(it) ?: return@let null
            Pair(it, found)
        }

        if (issuingRequestInfo != null) {
            infrastructureRepository.log("Сертификат: генерация ключа и запроса на выпуск сертификата")
            cryptoCertificateIssuingRequestGenerating.isActive
            // Only one generation runs at a time, because the next one is started from this
            // callback.
            cryptoCertificateIssuingRequestGenerating.generateCertificateIssuingRequest(info = issuingRequestInfo.second) {
                // A failed generation stops the process with an error and no requests are sent.
                if (it == null) {
                    infrastructureRepository.log("Сертификат: сбой генерации ключа и запроса на выпуск сертификата")
                    state = State.ERROR
                    updateProcessStep?.invoke(CertificateIssuingRequestSubstep.Error)
                    return@generateCertificateIssuingRequest
                }
                // The result is stored under the key of its info entry, so the sent map keeps the
                // fetched keys.
                issuingRequests[issuingRequestInfo.first] = it
                // Recursing from the callback moves on to the next entry, or to sending once the
                // map is empty.
                generateIssuingRequests()
            }
        }
        else {
            // Отправка дальнейшего запроса
            sendIssuingRequests()
        }
    }

    /**
     * Отправка запросов на выпуск сертификатов.
     */
    private fun sendIssuingRequests() {
        infrastructureRepository.log("Сертификат: отправка запросов на выпуск сертификатов")

        workflowCertificatesIssuingRequestSending.isActive
        // The whole map is sent in one call. If the fetched info was empty, an empty map is sent.
        workflowCertificatesIssuingRequestSending.sendCertificatesIssuingRequest(requests = issuingRequests) {
            // On failure, run reports the error and returns null, so the trailing elvis leaves the
            // callback. Otherwise workflowState is non-null.
            val workflowState = it ?: run {
                infrastructureRepository.log("Сертификат: сбой отправки запросов на выпуск сертификатов")
                state = State.ERROR
                updateProcessStep?.invoke(CertificateIssuingRequestSubstep.Error)
                return@run null
            } ?: return@sendCertificatesIssuingRequest

            // Success reports no substep and only passes the new workflow state to
            // updateWorkflowState.
            state = State.COMPLETE
            updateWorkflowState?.invoke(workflowState)
        }
        // SEND_ISSUING_REQUESTS and the SendRequest substep are set right after the send call is
        // issued.
        this.state = State.SEND_ISSUING_REQUESTS
        updateProcessStep?.invoke(CertificateIssuingRequestSubstep.SendRequest)
    }
}
