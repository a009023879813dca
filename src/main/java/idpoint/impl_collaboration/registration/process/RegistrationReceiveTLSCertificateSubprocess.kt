/*
 * Runs the TLS certificate step of registration as a callback-driven state machine. It either
 * reuses a certificate already stored in the credential repository or requests a new one for a
 * pending key label, verifies and registers it, and then tries to link an EDO account. Each stage
 * starts an interactor and sets state right after the call, and each callback asserts that state,
 * so callbacks are expected to run later rather than inside the call. Progress goes to
 * updateSubstepHandler and the outcome goes to the single completion given to
 * beginReceiveCertificate.
 */
package idpoint.impl_collaboration.registration.process

import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain_interactor.account.AccountEdoAuthTokenFetching
import idpoint.domain_interactor.account_certificate.CertificateRegistration
import idpoint.domain_interactor.crypto_certificate.CryptoCertificateVerification
import idpoint.domain_interactor.edo_account.EdoAccountInfoFetching
import idpoint.domain_interactor.identification.IdentificationTLSCertificateReceiving
import idpoint.domain_interactor.repository.CredentialRepository
import idpoint.domain_interactor.repository.EdoAuthorizationRepository
import idpoint.domain_interactor.repository.EdoCredentialRepository
import idpoint.domain_interactor.repository.EdoIdentificationRepository
import idpoint.domain_interactor.repository.IdentificationRepository
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_presentation.common.PresentationError
import idpoint.domain_usecase.registration.RegistrationCertificateReceivingSubstep

/**
 * Подпроцесс получения TLS-сертификата при регистрации
 */
class RegistrationReceiveTLSCertificateSubprocess(
    accountEdoAuthTokenFetchingCtor: () -> AccountEdoAuthTokenFetching,
    certificateRegistrationCtor: () -> CertificateRegistration,
    credentialRepositoryCtor: () -> CredentialRepository,
    cryptoCertificateVerificationCtor: () -> CryptoCertificateVerification,
    edoAccountInfoFetchingCtor: () -> EdoAccountInfoFetching,
    edoAuthorizationRepositoryCtor: () -> EdoAuthorizationRepository,
    edoCredentialRepositoryCtor: () -> EdoCredentialRepository,
    edoIdentificationRepositoryCtor: () -> EdoIdentificationRepository,
    identificationRepositoryCtor: () -> IdentificationRepository,
    identificationTLSCertificateReceivingCtor: () -> IdentificationTLSCertificateReceiving,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    lifecycleRepositoryCtor: () -> LifecycleRepository

    ) : AutoCloseable {
    // Состояние процесса
    private enum class State {
        /**
         * RECEIVE means the certificate request is running, HANDLE covers verification and
         * registration, and EDO_AUTH covers the token and account-info fetches. COMPLETE follows
         * an invoked completion, and ERROR marks a stop where completion was not invoked.
         */
        RECEIVE,
        HANDLE,
        EDO_AUTH,
        COMPLETE,
        ERROR,
    }

    // Коллбэк обновления подшага
    var updateSubstepHandler: ((RegistrationCertificateReceivingSubstep) -> Unit)? = null

    // Коллбэк текущий
    private var completion: ((Boolean) -> Unit)? = null

    // Состояние процесса
    private var state: State? = null

    // Интеракторы и репозитории
    private val accountEdoAuthTokenFetching = accountEdoAuthTokenFetchingCtor()
    private val certificateRegistration = certificateRegistrationCtor()
    private val credentialRepository = credentialRepositoryCtor()
    private val cryptoCertificateVerification = cryptoCertificateVerificationCtor()
    private val edoAccountInfoFetching = edoAccountInfoFetchingCtor()
    private val edoAuthorizationRepository = edoAuthorizationRepositoryCtor()
    private val edoCredentialRepository = edoCredentialRepositoryCtor()
    private val edoIdentificationRepository = edoIdentificationRepositoryCtor()
    private val identificationRepository = identificationRepositoryCtor()
    private val identificationTLSCertificateReceiving = identificationTLSCertificateReceivingCtor()
    private val infrastructureRepository = infrastructureRepositoryCtor()
    private val lifecycleRepository = lifecycleRepositoryCtor()

    /**
     * Closes only the five interactors that do asynchronous work; the repositories are left
     * untouched.
     */
    override fun close() {
        accountEdoAuthTokenFetching.close()
        certificateRegistration.close()
        cryptoCertificateVerification.close()
        edoAccountInfoFetching.close()
        identificationTLSCertificateReceiving.close()
    }

    /**
     * Стартует процесс получения TLS-сертификата
     */
    fun beginReceiveCertificate(completion: (success: Boolean) -> Unit) {
        // Only a call made while state is null starts the flow. In any other state, including
        // COMPLETE or ERROR, the call is ignored and its completion is dropped, so reset must come
        // first to start over.
        if (state === null) {
            this.completion = completion
            receiveCertificate()
        }
    }

    /**
     * Повторяет процесс получения TLS-сертификата
     */
    fun repeatReceiveCertificate() {
        // A retry is accepted only from ERROR, which arises when there is neither a label nor a
        // stored certificate, or when verification fails. The completion from
        // beginReceiveCertificate is kept. A COMPLETE flow, even one that received no certificate,
        // needs reset instead.
        if (state === State.ERROR) {
            state = null
            receiveCertificate()
        }
    }

    /**
     * Сбрасывает все переменные
     */
    fun reset() {
        // Once completion is null, later completion?.invoke calls reach no caller, and the null
        // state lets beginReceiveCertificate be accepted again.
        state = null
        completion = null
        certificateRegistration.cancel()
        cryptoCertificateVerification.cancel()
        identificationTLSCertificateReceiving.cancel()
        accountEdoAuthTokenFetching.cancel()
        edoAccountInfoFetching.cancel()
    }

    // Получение TLS сертификата
    private fun receiveCertificate() {
        // В случае если на прошлом шаге мы получили ключи и запросили сертификат,
        // но произошла ошибка, то мы получаем эту метку и повторно запрашиваем сертификат
        val alias = credentialRepository.issuedTlsCertificateKeysLabel
        // A null label means no request is pending, so the flow falls back to a certificate saved
        // earlier, for example when returning to the app after registration already stored one.
        if (alias === null) {
            // При возврате в приложение проверяем,
            // может быть ранее уже был получен сертификат
            val certificate = credentialRepository.tlsCertificate
            if (certificate === null) {
                // Ошибка
                state = State.ERROR
                // With neither a label nor a certificate, the flow ends in ERROR. The substep
                // handler and the infrastructure error are notified, but completion is not, so the
                // caller waits for repeatReceiveCertificate or reset.
                updateSubstepHandler?.invoke(RegistrationCertificateReceivingSubstep.Error)
                infrastructureRepository.error(PresentationError.TlsCertificateNotFound)
            } else {
                // Обработка сертификата
                identificationRepository.identificationCertificate = certificate
                // HANDLE must be set before authorizeToEdoAccount because that method asserts it;
                // a stored certificate skips verification and registration.
                state = State.HANDLE
                authorizeToEdoAccount()
            }
            return
        }
        assert(!identificationTLSCertificateReceiving.isActive)
        // The callback pairs the received certificate with the pending label. A null certificate
        // completes with false and lands in COMPLETE rather than ERROR, so
        // repeatReceiveCertificate will not retry it.
        identificationTLSCertificateReceiving.receiveTLSCertificate { certificate ->
            assert(state === State.RECEIVE)
            if (certificate === null) {
                state = State.COMPLETE
                completion?.invoke(false)
                return@receiveTLSCertificate
            }
            handleCertificate(
                IDPointCertificate(
                    certificate = certificate,
                    keysLabel = alias,
                )
            )
        }
        // State is set after the request starts, and the callback's assert on RECEIVE holds only
        // if the callback runs after this line.
        state = State.RECEIVE
        updateSubstepHandler?.invoke(RegistrationCertificateReceivingSubstep.Receiving)
    }

    // Обработка сертификата
    private fun handleCertificate(tlsCertificate: IDPointCertificate) {
        assert(state === State.RECEIVE)
        assert(!cryptoCertificateVerification.isActive)
        // Verification comes first, and only a verified certificate moves on to registration.
        cryptoCertificateVerification.verifyCertificate(
            certificate = tlsCertificate.certificate,
        ) { isVerified ->
            assert(state === State.HANDLE)
            if (!isVerified) {
                // A failed check reports the Error substep but neither invokes completion nor
                // raises an infrastructure error.
                state = State.ERROR
                updateSubstepHandler?.invoke(RegistrationCertificateReceivingSubstep.Error)
                return@verifyCertificate
            }

            assert(!certificateRegistration.isActive)
            certificateRegistration.registerCertificate(certificate = tlsCertificate) {
                assert(state === State.HANDLE)
                // After registration the certificate is stored and the pending label cleared, so a
                // later receiveCertificate takes the stored-certificate branch instead of
                // requesting again.
                credentialRepository.tlsCertificate = tlsCertificate
                credentialRepository.issuedTlsCertificateKeysLabel = null
                identificationRepository.identificationCertificate = tlsCertificate
                authorizeToEdoAccount()
            }
        }
        // Set after the call because both nested callbacks assert HANDLE.
        state = State.HANDLE
    }

    // Авторизация ЕДО Аккаунта
    private fun authorizeToEdoAccount() {
        assert(state === State.HANDLE)
        infrastructureRepository.log("Registration: \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u0435 \u0442\u043e\u043a\u0435\u043d\u0430 \u044d\u0434\u043e-\u0430\u0432\u0442\u043e\u0440\u0438\u0437\u0430\u0446\u0438\u0438")
        assert(!accountEdoAuthTokenFetching.isActive)
        // Fetches the EDO token, then account info with that token. Either failure unlinks the EDO
        // account but still completes with true, so registration counts as successful without EDO
        // authorization.
        accountEdoAuthTokenFetching.fetchEdoAuthToken { token ->
            assert(state === State.EDO_AUTH)
            if (token === null) {
                infrastructureRepository.log("Registration: \u0442\u043e\u043a\u0435\u043d \u044d\u0434\u043e-\u0430\u0432\u0442\u043e\u0440\u0438\u0437\u0430\u0446\u0438\u0438 \u043d\u0435 \u043f\u043e\u043b\u0443\u0447\u0435\u043d - \u044d\u0434\u043e-\u0430\u0432\u0442\u043e\u0440\u0438\u0437\u0430\u0446\u0438\u044f \u043e\u0442\u0441\u0443\u0442\u0441\u0442\u0432\u0443\u0435\u0442")

                // Разрываем связь с ЕДО учеткой
                lifecycleRepository.edoAccountId = null
                // Clears the account id, the inlined authorization, the stored token and the
                // inlined flag, so no EDO link stays set.
                edoAuthorizationRepository.setEdoInlinedAccountAuthorization(false)
                edoCredentialRepository.edoAuthToken = null
                edoCredentialRepository.isEdoAccountInlined = false

                state = State.COMPLETE
                completion?.invoke(true)
                return@fetchEdoAuthToken
            }
            infrastructureRepository.log("Registration: \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u0435 \u0434\u0430\u043d\u043d\u044b\u0445 \u044d\u0434\u043e-\u0430\u043a\u043a\u0430\u0443\u043d\u0442\u0430")
            edoAccountInfoFetching.isActive
            // Account info is requested only with a non-null token, and its callback receives the
            // account id or null.
            edoAccountInfoFetching.fetchInfo(
                token = token,
            ) { id ->
                assert(state === State.EDO_AUTH)
                if (id === null) {
                    infrastructureRepository.log("Registration: \u043d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u043e\u043b\u0443\u0447\u0438\u0442\u044c \u0434\u0430\u043d\u043d\u044b\u0435 \u044d\u0434\u043e-\u0430\u043a\u043a\u0430\u0443\u043d\u0442\u0430")

                    // Разрываем связь с ЕДО учеткой
                    lifecycleRepository.edoAccountId = null
                    // Same unlinking as on token failure, again finishing with true.
                    edoAuthorizationRepository.setEdoInlinedAccountAuthorization(false)
                    edoCredentialRepository.edoAuthToken = null
                    edoCredentialRepository.isEdoAccountInlined = false

                    state = State.COMPLETE
                    completion?.invoke(true)
                    return@fetchInfo
                }

                infrastructureRepository.log("Registration: \u0441\u043e\u0445\u0440\u0430\u043d\u0435\u043d\u0438\u0435 \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u043d\u043e\u0433\u043e \u0442\u043e\u043a\u0435\u043d\u0430 \u044d\u0434\u043e-\u0430\u0432\u0442\u043e\u0440\u0438\u0437\u0430\u0446\u0438\u0438. \u0423\u0441\u0442\u0430\u043d\u043e\u0432\u043a\u0430 \u044d\u0434\u043e-\u0430\u0432\u0442\u043e\u0440\u0438\u0437\u0430\u0446\u0438\u0438 \u0438 \u044d\u0434\u043e-\u0438\u0434\u0435\u043d\u0442\u0438\u0444\u0438\u043a\u0430\u0446\u0438\u0438 \u0432 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0435")

                // Устанавливаем идентификатор полученного аккаунта
                lifecycleRepository.edoAccountId = id

                // Сохранение информации
                edoCredentialRepository.isEdoAccountInlined = true
                // The id, inlined flag, token and both authorizations are all set before
                // completion, so the caller sees a linked EDO account when it is notified.
                edoCredentialRepository.edoAuthToken = token
                edoAuthorizationRepository.setEdoInlinedAccountAuthorization(true)
                edoIdentificationRepository.setEdoIdentificationAuthToken(token)

                // Конец процесса
                state = State.COMPLETE
                completion?.invoke(true)
            }
        }
        // EDO_AUTH is set after the token fetch starts. Both nested callbacks assert it, and it
        // holds until one of them sets COMPLETE.
        state = State.EDO_AUTH
    }
}
