/*
 * Obtains a TLS certificate during registration recovery through three asynchronous steps. First
 * it fetches the request info, then it generates a PKCS#10 request from that info, and finally it
 * sends the request to the server. Each step's callback starts the next one, and the private state
 * records which step is running. A run ends in one of two ways: COMPLETE, which calls the stored
 * completion with true (sent) or false (identification unavailable), or ERROR, which reports
 * TlsCertificateRequestFailure through updateStepHandler and waits for
 * repeatTLSCertificateIssuing.
 */
package idpoint.impl_collaboration.registration_recovery.process

import idpoint.domain.idpoint.IDPointCertificateRequestInfo
import idpoint.domain.idpoint.IDPointPKCS10
import idpoint.domain_interactor.crypto_transport_certificate_issuing_request.CryptoTransportCertificateIssuingRequestGenerating
import idpoint.domain_interactor.identification.IdentificationTLSCertificateIssuingRequestSending
import idpoint.domain_interactor.identification.IdentificationTLSCertificateRequestInfoFetching
import idpoint.domain_interactor.repository.CredentialRepository
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_usecase.registration_recovery.RegistrationRecoveryStep

//  Подпроцесс получения TLS-сертификата при восстановлении регистрации
class RegistrationRecoveryTLSCertificateSubprocess(
    credentialRepositoryCtor: () -> CredentialRepository,
    cryptoTransportCertificateIssuingRequestGeneratingCtor: () -> CryptoTransportCertificateIssuingRequestGenerating,
    identificationTLSCertificateIssuingRequestSendingCtor: () -> IdentificationTLSCertificateIssuingRequestSending,
    identificationTLSCertificateRequestInfoFetchingCtor: () -> IdentificationTLSCertificateRequestInfoFetching,
    infrastructureRepositoryCtor: () -> InfrastructureRepository
): AutoCloseable {

    //      PRIVATE VARS

    private var completion: ((Boolean) -> Unit)? = null

    /**
     * A null value means idle. COMPLETE and ERROR stay set until reset, and ERROR can also be
     * cleared by repeatTLSCertificateIssuing.
     */
    private var state: State? = null

    //      PRIVATE LETS

        //  Интеракторы

    private val credentialRepository = credentialRepositoryCtor()

    private val cryptoTransportCertificateIssuingRequestGenerating = cryptoTransportCertificateIssuingRequestGeneratingCtor()

    private val identificationTLSCertificateIssuingRequestSending = identificationTLSCertificateIssuingRequestSendingCtor()

    private val identificationTLSCertificateRequestInfoFetching = identificationTLSCertificateRequestInfoFetchingCtor()

        //  Репозитории

    private val infrastructureRepository = infrastructureRepositoryCtor()

    //  ОБРАБОТЧИКИ СОБЫТИЙ

        //  Обработчик обновления этапа

    var updateStepHandler: ((RegistrationRecoveryStep) -> Unit)? = null

    //  AUTOCLOSEABLE

    //  Закрытие

    override fun close() {

        //  Интеракторы

        cryptoTransportCertificateIssuingRequestGenerating.close()

        identificationTLSCertificateIssuingRequestSending.close()

        identificationTLSCertificateRequestInfoFetching.close()

    }

    //  НАСТРОЙКА/ЗАПУСК/ОСТАНОВКА/ВОССТАНОВЛЕНИЕ

        //  Запуск выпуска TLS-сертификата

    fun beginTLSCertificateIssuing(completion: (Boolean) -> Unit) {

        // Any non-null state blocks a new start, including COMPLETE and ERROR. After a finished
        // run, only reset makes this method start again.
        if (state != null) {

            return
        }

        // This completion is kept across retries. It is invoked only when a run reaches COMPLETE,
        // never on ERROR.
        this.completion = completion

        fetchRequestInfo()
    }

        //  Повтор выпуска TLS-сертификата после ошибки

    fun repeatTLSCertificateIssuing() {

        // A retry is accepted only after a failure. A run that is still in progress, or one that
        // completed with false, is left alone.
        if (state != State.ERROR) {

            return
        }

        // Clearing the state lets the chain restart from the first step. The completion from the
        // original begin call is kept.
        state = null

        // A retry always repeats all three steps from the start, even if the failure happened at
        // sending.
        fetchRequestInfo()
    }

        //  Сброс

    fun reset() {

        // Clearing both fields returns the subprocess to idle, so beginTLSCertificateIssuing can
        // start a new run with a new completion.
        state = null

        completion = null

        // The interactors are cancelled here, not closed, so they can be used again by a later
        // run.
        cryptoTransportCertificateIssuingRequestGenerating.cancel()

        identificationTLSCertificateIssuingRequestSending.cancel()

        identificationTLSCertificateRequestInfoFetching.cancel()
    }

    //  ВСПОМОГАТЕЛЬНЫЕ: ВЫПОЛНЕНИЕ

        //  Получение данных запроса на выпуск TLS-сертификата

    private fun fetchRequestInfo() {

        infrastructureRepository.log("RegistrationRecovery: получения данных запроса на выпуск TLS-сертификата")

        val requestInfoFetching = identificationTLSCertificateRequestInfoFetching

        requestInfoFetching.isActive

        // The state becomes REQUEST_INFO only after this call returns. The callback's assertion
        // therefore expects the result to arrive later, not synchronously inside the call.
        requestInfoFetching.fetchTLSCertificateRequestInfo { result ->

            assert(state == State.REQUEST_INFO)

            //  Результат
            when(result) {
                //  Данные получены
                is IdentificationTLSCertificateRequestInfoFetching.Result.InfoFetched -> {

                    // The state is still REQUEST_INFO here. generateCertificateRequest asserts
                    // this, then moves the state to PKCS10 once its own call has started.
                    generateCertificateRequest(result.info)
                }

                //  Идентификация недоступна
                IdentificationTLSCertificateRequestInfoFetching.Result.IdentificationUnavailable -> {

                    infrastructureRepository.log("RegistrationRecovery: регистрация недоступна")

                    // Unavailable identification counts as a finished run rather than an error. No
                    // failure step is sent, the completion gets false, and a retry is refused.
                    state = State.COMPLETE

                    completion?.invoke(false)
                }

                //  Ошибка
                IdentificationTLSCertificateRequestInfoFetching.Result.Failure -> {

                    // On failure the completion is not called. The caller learns of it only
                    // through the failure step and can then call repeatTLSCertificateIssuing.
                    infrastructureRepository.log("RegistrationRecovery: не удалось получить данные запроса на выпуск TLS-сертификата")

                    //  Меняем состояние
                    state = State.ERROR

                    //  Отправляем событие обновления этапа

                    updateStepHandler?.invoke(RegistrationRecoveryStep.TlsCertificateRequestFailure)
                }
            }
        }

        //  Меняем состояние
        state = State.REQUEST_INFO

        //  Отправляем событие обновления этапа

        updateStepHandler?.invoke(RegistrationRecoveryStep.TlsCertificateRequest)
    }

        //  Генерация запроса на выпуск TLS-сертификата

    private fun generateCertificateRequest(requestInfo: IDPointCertificateRequestInfo) {

        // This is reached only from the fetch callback, so the state must still be REQUEST_INFO.
        assert(state == State.REQUEST_INFO)

        infrastructureRepository.log("RegistrationRecovery: генерация запроса на выпуск TLS-сертификата")

        val transportCertificateIssuingRequestGenerating = cryptoTransportCertificateIssuingRequestGenerating

        transportCertificateIssuingRequestGenerating.isActive

        // The callback gets null when generation fails, or a request that carries the label of its
        // keys. The label is saved before sending, so it stays stored even if sending later fails.
        // A retry overwrites it with a new label.
        transportCertificateIssuingRequestGenerating.generateTransportCertificateIssuingRequest(requestInfo) { pkcs ->

            assert(state == State.PKCS10)

            //  Результат
            when(pkcs) {
                //  Ошибка генерации
                null -> {

                    // A generation failure is handled the same way as a fetch failure: the state
                    // becomes ERROR, the failure step is reported, and the completion is not
                    // called.
                    infrastructureRepository.log("RegistrationRecovery: сбой при генерации запроса на выпуск TLS-сертификата")

                    //  Меняем состояние
                    state = State.ERROR

                    //  Отправляем событие обновления этапа

                    updateStepHandler?.invoke(RegistrationRecoveryStep.TlsCertificateRequestFailure)
                }

                //  Запрос на выпуск TLS-сертификата сгенерирован
                else -> {

                    //  Сохраняется метка ключей выпускаемого сертификата

                    credentialRepository.issuedTlsCertificateKeysLabel = pkcs.keysLabel

                    //  Запрос отправляется на сервер

                    sendCertificateIssuingRequest(pkcs)
                }
            }
        }

        //  Меняем состояние
        state = State.PKCS10
    }

        //  Отправка на сервер запроса на выпуск TLS-сертификата

    private fun sendCertificateIssuingRequest(pkcs10: IDPointPKCS10) {

        // This is reached only from the generation callback, so the state must still be PKCS10.
        assert(state == State.PKCS10)

        infrastructureRepository.log("RegistrationRecovery: отправка на сервер запроса на выпуск TLS-сертификата")

        val requestSending = identificationTLSCertificateIssuingRequestSending

        requestSending.isActive

        // As in the earlier steps, the state becomes SEND only after this call returns, so the
        // callback is expected to run later.
        requestSending.sendTLSCertificateIssuingRequest(pkcs10) { result ->

            assert(state == State.SEND)

            //  Результат
            when(result) {
                //  Запрос отправлен
                IdentificationTLSCertificateIssuingRequestSending.Result.REQUEST_SENDED -> {

                    // This is the only path that reports success to the caller.
                    state = State.COMPLETE

                    completion?.invoke(true)
                }

                //  Идентификация недоступна
                IdentificationTLSCertificateIssuingRequestSending.Result.IDENTIFICATION_UNAVAILABLE -> {

                    infrastructureRepository.log("RegistrationRecovery: регистрация недоступна")

                    // As with fetching, this is terminal with false: the completion is called and
                    // no failure step is sent.
                    state = State.COMPLETE

                    completion?.invoke(false)
                }

                //  Ошибка
                IdentificationTLSCertificateIssuingRequestSending.Result.FAILURE -> {

                    // A send failure leaves the state at ERROR. Retrying starts again with a new
                    // fetch and a new PKCS#10 request, rather than resending this one.
                    infrastructureRepository.log("RegistrationRecovery: не удалось отправить на сервер запрос на выпуск TLS-сертификата")

                    //  Меняем состояние
                    state = State.ERROR

                    //  Отправляем событие обновления этапа

                    updateStepHandler?.invoke(RegistrationRecoveryStep.TlsCertificateRequestFailure)
                }
            }
        }

        //  Меняем состояние
        state = State.SEND
    }

    //  Cостояние

    private enum class State {

        //  Получение данных запроса на выпуск TLS-сертификата
        REQUEST_INFO,

        //  Генерация запроса на выпуск TLS-сертификата
        PKCS10,

        //  Отправка на сервер запроса на выпуск TLS-сертификата
        SEND,

        //  Завершено
        COMPLETE,

        //  Ошибка
        ERROR,
    }
}
