/*
 * Runs a three-stage asynchronous chain: it fetches request info keyed by integer, generates a
 * request from each entry one at a time, then sends all generated requests together and invokes
 * the completion stored by beginCertificatesIssuing. The private state enum records which stage is
 * in flight. Assertions inside each callback check that stage, and they only fire when JVM
 * assertions are enabled. The two maps are shared between stages: the info map is drained as
 * requests are generated, and the request map fills up for sending. reset cancels the three
 * operations and clears everything so the process can start again.
 */
package idpoint.impl_collaboration.registration.process

import idpoint.domain.idpoint.IDPointCertificateRequestInfo
import idpoint.domain.idpoint.IDPointPKCS10AndSecretKey
import idpoint.domain_interactor.crypto_certificate_issuing_request.CryptoCertificateIssuingRequestGenerating
import idpoint.domain_interactor.identification.IdentificationCertificatesIssuingRequestInfoFetching
import idpoint.domain_interactor.identification.IdentificationCertificatesIssuingRequestsSending
import idpoint.domain_interactor.repository.InfrastructureRepository

internal class RegistrationCertificatesSubprocess(
    cryptoCertificateIssuingRequestGeneratingCtor: () -> CryptoCertificateIssuingRequestGenerating,
    identificationCertificatesIssuingRequestInfoFetchingCtor: () -> IdentificationCertificatesIssuingRequestInfoFetching,
    identificationCertificatesIssuingRequestsSendingCtor: () -> IdentificationCertificatesIssuingRequestsSending,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
) : AutoCloseable {

    private enum class State {
        INFO_FETCHING,
        REQUESTS_GENERATING,
        REQUESTS_SENDING,
        COMPLETE,
    }

    private val cryptoCertificateIssuingRequestGenerating =
        cryptoCertificateIssuingRequestGeneratingCtor.invoke()

    private val identificationCertificatesIssuingRequestInfoFetching =
        identificationCertificatesIssuingRequestInfoFetchingCtor.invoke()

    private val identificationCertificatesIssuingRequestsSending =
        identificationCertificatesIssuingRequestsSendingCtor.invoke()

    private val infrastructureRepository =
        infrastructureRepositoryCtor.invoke()

    /**
     * Null means idle. Any non-null value, including COMPLETE, makes beginCertificatesIssuing
     * return without doing anything until reset is called.
     */
    private var state: State? = null
    private var completion: (() -> Unit)? = null

    /**
     * Both maps use the same integer key, so a generated request keeps the key of the info it came
     * from. mutableMapOf keeps insertion order, which fixes the order in which entries are
     * processed.
     */
    private val issuingRequestInfo = mutableMapOf<Int, IDPointCertificateRequestInfo>()
    private val issuingRequests = mutableMapOf<Int, IDPointPKCS10AndSecretKey>()

    /**
     * Closes the three operation objects; the repository obtained from
     * infrastructureRepositoryCtor is not closed here.
     */
    override fun close() {
        cryptoCertificateIssuingRequestGenerating.close()
        identificationCertificatesIssuingRequestInfoFetching.close()
        identificationCertificatesIssuingRequestsSending.close()
    }

    fun beginCertificatesIssuing(
        completion: () -> Unit,
    ) {
        if (state != null) return
        this.completion = completion
        fetchIssuingInfo()
    }

    /**
     * Because completion is set to null, a callback that still arrives from an earlier run invokes
     * nothing.
     */
    fun reset() {
        state = null
        completion = null
        issuingRequestInfo.clear()
        issuingRequests.clear()
        cryptoCertificateIssuingRequestGenerating.cancel()
        identificationCertificatesIssuingRequestInfoFetching.cancel()
        identificationCertificatesIssuingRequestsSending.cancel()
    }

    private fun fetchIssuingInfo() {
        // The also block records the stage only after fetchCertificatesRequestInfo returns, so the
        // state reads INFO_FETCHING while the fetch is pending.
        val state = State.INFO_FETCHING
        infrastructureRepository.log("Регистрация: получения данных запросов на выпуск дочерних сертификатов КЭП")
        assert(!identificationCertificatesIssuingRequestInfoFetching.isActive)
        identificationCertificatesIssuingRequestInfoFetching.fetchCertificatesRequestInfo { info ->
            val actualState = State.INFO_FETCHING
            assert(actualState == this.state)
            assert(issuingRequestInfo.isEmpty())
            // A null info is handled like an empty result: nothing is stored, and generation falls
            // straight through to sending, which then completes with no request.
            if (null != info) {
                issuingRequestInfo.putAll(info)
            }
            this.state = State.REQUESTS_GENERATING
            assert(issuingRequests.isEmpty())
            generateRequests()
        }.also { this.state = state }
    }

    private fun generateRequests() {
        val state = State.REQUESTS_GENERATING
        assert(state == this.state)
        // Each call takes one entry and recurses from the generation callback, so only one
        // generation runs at a time. Example: with keys 1 and 2, call 1 removes key 1 and its
        // callback stores request 1 and calls again; call 2 removes key 2; call 3 finds no key and
        // moves to sendRequest.
        val key = issuingRequestInfo.keys.firstOrNull()
        if (null != key) {
            val info = issuingRequestInfo.remove(key)
            if (null != info) {
                infrastructureRepository.log("Регистрация: генерация очередного запроса на выпуск дочернего сертификата КЭП")
                assert(!cryptoCertificateIssuingRequestGenerating.isActive)
                cryptoCertificateIssuingRequestGenerating.generateCertificateIssuingRequest(
                    info = info,
                ) { request ->
                    val actualState = State.REQUESTS_GENERATING
                    assert(actualState == this.state)
                    // A null request drops that key, so fewer requests can be sent than info
                    // entries were fetched.
                    if (null != request) {
                        issuingRequests[key] = request
                    }
                    generateRequests()
                }
            } else {
                // без необработанного запроса
                sendRequest()
            }
        } else {
            // без этапов на генерацию
            sendRequest()
        }
    }

    private fun sendRequest() {
        // This method is reached only from generateRequests, so the expected stage is still
        // REQUESTS_GENERATING.
        val state = State.REQUESTS_GENERATING
        assert(state == this.state)
        // An empty request map completes at once without contacting the sending operation. This
        // happens when no info was fetched or when every generation returned null.
        if (issuingRequests.isNotEmpty()) {
            infrastructureRepository.log("Регистрация: отправка запросов на выпуск дочерних сертификатов КЭП")
            assert(!identificationCertificatesIssuingRequestsSending.isActive)
            // All collected requests go out in a single call, not one call per key.
            identificationCertificatesIssuingRequestsSending.sendCertificatesIssuingRequests(
                requests = issuingRequests,
            ) { send ->
                // игнорируем
                val actualState = State.REQUESTS_SENDING
                assert(actualState == this.state)
                // Completion takes no argument, so the caller is not told whether sending
                // succeeded.
                this.state = State.COMPLETE
                completion?.invoke()
            }.also { this.state = State.REQUESTS_SENDING }
        } else {
            // никаких запросов
            this.state = State.COMPLETE
            completion?.invoke()
        }
    }
}
