/*
 * Drives one identification attempt as a callback-driven state machine: beginIdentification checks
 * the crypto session, opens it with a user password when it is closed, verifies the TLS
 * certificate, fetches environment info and finally reports one Result to the stored completion.
 * Each step starts an asynchronous interactor call, records the State it waits in and pushes an
 * IdentificationStep to updateStep, and the interactor's callback moves on to the next step.
 * Public methods such as inputPassword or cancel act only when state matches the step they belong
 * to and are ignored otherwise. Every terminal path copies completion into a local, calls reset so
 * the subprocess is idle again, and only then invokes it. Flags in LifecycleRepository for
 * password recovery, registration recovery, identification and registration outlive a run and
 * steer the next attempt.
 */
package idpoint.impl_collaboration.identification.process

import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain_interactor.account_management.AccountEnvironmentInfoFetching
import idpoint.domain_interactor.crypto_session.CryptoSessionChecking
import idpoint.domain_interactor.crypto_session.CryptoSessionOpening
import idpoint.domain_interactor.identification.IdentificationLaunchSending
import idpoint.domain_interactor.identification.IdentificationTLSCertificateChecking
import idpoint.domain_interactor.recovery_password.RecoveryPasswordAvailabilityFetching
import idpoint.domain_interactor.recovery_password.RecoveryPasswordLaunchSending
import idpoint.domain_interactor.repository.CredentialRepository
import idpoint.domain_interactor.repository.EdoCredentialRepository
import idpoint.domain_interactor.repository.EdoIdentificationRepository
import idpoint.domain_interactor.repository.IdentificationRepository
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_interactor.repository.SystemRepository
import idpoint.domain_presentation.common.PresentationError
import idpoint.domain_usecase.identification.IdentificationStep
import idpoint.impl_common.helper.fixFailedIdentificationAttempt
import idpoint.impl_common.helper.identificationAvailability
import idpoint.impl_common.helper.resetFailedIdentificationAttempts

/**
 * Each factory argument is invoked once, while the properties below initialise, in their
 * declaration order.
 */
internal class IdentificationSessionSubprocess(
    accountEnvironmentInfoFetchingCtor: () -> AccountEnvironmentInfoFetching,
    cryptoSessionCheckingCtor: () -> CryptoSessionChecking,
    cryptoSessionOpeningCtor: () -> CryptoSessionOpening,
    credentialRepositoryCtor: () -> CredentialRepository,
    edoCredentialRepositoryCtor: () -> EdoCredentialRepository,
    edoIdentificationRepositoryCtor: () -> EdoIdentificationRepository,
    identificationLaunchSendingCtor: () -> IdentificationLaunchSending,
    identificationRepositoryCtor: () -> IdentificationRepository,
    identificationTLSCertificateCheckingCtor: () -> IdentificationTLSCertificateChecking,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    lifecycleRepositoryCtor: () -> LifecycleRepository,
    recoveryPasswordAvailabilityFetchingCtor: () -> RecoveryPasswordAvailabilityFetching,
    recoveryPasswordLaunchSendingCtor: () -> RecoveryPasswordLaunchSending,
    systemRepositoryCtor: () -> SystemRepository
) : AutoCloseable {

    // region Modules

    private val accountEnvironmentInfoFetching: AccountEnvironmentInfoFetching = accountEnvironmentInfoFetchingCtor()

    private val cryptoSessionChecking: CryptoSessionChecking = cryptoSessionCheckingCtor()

    private val cryptoSessionOpening: CryptoSessionOpening = cryptoSessionOpeningCtor()

    // endregion

    // region Repository

    private val credentialRepository: CredentialRepository = credentialRepositoryCtor()

    private val edoCredentialRepository: EdoCredentialRepository = edoCredentialRepositoryCtor()

    private val edoIdentificationRepository: EdoIdentificationRepository = edoIdentificationRepositoryCtor()

    private val identificationLaunchSending: IdentificationLaunchSending = identificationLaunchSendingCtor()

    private val identificationRepository: IdentificationRepository = identificationRepositoryCtor()

    private val identificationTLSCertificateChecking: IdentificationTLSCertificateChecking = identificationTLSCertificateCheckingCtor()

    private val infrastructureRepository: InfrastructureRepository = infrastructureRepositoryCtor()

    private val lifecycleRepository: LifecycleRepository = lifecycleRepositoryCtor()

    private val recoveryPasswordAvailabilityFetching: RecoveryPasswordAvailabilityFetching = recoveryPasswordAvailabilityFetchingCtor()

    private val recoveryPasswordLaunchSending: RecoveryPasswordLaunchSending = recoveryPasswordLaunchSendingCtor()

    private val systemRepository: SystemRepository = systemRepositoryCtor()

    // endregion

    // region AutoCloseable

    override fun close() {
        // Only the seven interactors are closed; the repositories get no close call. State and
        // completion are left untouched, so a pending completion is never invoked.
        accountEnvironmentInfoFetching.close()
        cryptoSessionChecking.close()
        cryptoSessionOpening.close()
        identificationLaunchSending.close()
        identificationTLSCertificateChecking.close()
        recoveryPasswordAvailabilityFetching.close()
        recoveryPasswordLaunchSending.close()
    }

    // endregion

    // region Subcontracts

    enum class Result {
        /**
         * Outcomes handed to the completion. Because reset nulls completion before it is invoked,
         * a run started by beginIdentification reports at most one of them.
         */
        IDENTIFIED,
        /**
         * Reported when the user is not identified, when no TLS certificate is stored, or when a
         * finished identification finds isUserRegistered false.
         */
        NEEDS_REGISTRATION,
        /**
         * Reported when registration recovery is already active and a certificate is stored, or
         * after a TLS certificate recovery launch succeeds.
         */
        NEEDS_RECOVERY_REGISTRATION,
        NEEDS_CHANGE_PASSWORD,
        /**
         * Reported when password recovery is already active at the session check, or after a
         * recovery launch succeeds.
         */
        NEEDS_RECOVERY_PASSWORD,
        /**
         * Produced only by cancel.
         */
        CANCELED
    }

    // endregion

    // region State

    private enum class State {
        /**
         * Each value names the step the subprocess is waiting in; a null state means idle.
         */
        TOKEN_CHECKING,
        RECOVERY_CHECKING,
        /**
         * inputPassword, recoveryPassword and cancel act only in this state.
         */
        PASSWORD_INPUTING,
        TOKEN_OPENING,
        CHECK_TLSCERTIFICATE,
        /**
         * Waits for cancel or, when isIdentificationRecoveryAvailable is true, for
         * recoveryTLSCertificate.
         */
        TLSCERTIFICATE_NON_ACTIVE,
        FETCH_ENVIRONMENT_INFO,
        DISPLAY_ENVIRONMENT_INFO,
        /**
         * From here only confirmRecoveryPassword or reset moves on, since cancel and inputPassword
         * ignore this state.
         */
        RECOVERY_PASSWORD_CONFIRMATION,
        RECOVERY_PASSWORD_LAUNCHING,
        LAUNCH_IDENTIFICATION_RECOVERY
    }

    /**
     * Null while idle. beginIdentification returns early unless it is null, so a second call
     * during a run is ignored.
     */
    private var state: State? = null

    /**
     * Callback for the current run. reset clears it, which is why each terminal path reads it into
     * a local first.
     */
    private var completion: ((Result) -> Unit)? = null

    /**
     * Latest result of the availability fetch, copied into every Password step. Cleared by reset
     * and by a failed recovery launch.
     */
    private var isPasswordRecoveryAvailable: Boolean = false

    /**
     * Taken from a NonActive certificate result. Gates recoveryTLSCertificate and is cleared when
     * the recovery launch fails.
     */
    private var isIdentificationRecoveryAvailable: Boolean = false

    /**
     * Listener for step changes. When null, steps are dropped but the state machine still
     * advances, and reset does not clear it.
     */
    var updateStep: ((IdentificationStep) -> Unit)? = null

    // endregion

    // region Methods

    fun beginIdentification(completion: (Result) -> Unit) {
        if (this.state != null) return

        this.completion = completion

        checkToken()
    }

    fun inputPassword(password: String) {
        if (this.state != State.PASSWORD_INPUTING) return

        openSession(password)
    }

    fun recoveryPassword() {
        if (this.state != State.PASSWORD_INPUTING) return

        // Recovery needs the encrypted password that handleOpenToken saved on an earlier
        // successful open. Without it an error is reported and the state stays PASSWORD_INPUTING,
        // so the user can still type a password.
        if (lifecycleRepository.recoveryEncryptedPassword == null) {
            infrastructureRepository.error(PresentationError.RecoveryEncryptedPasswordNotFound)
            return
        }

        this.state = State.RECOVERY_PASSWORD_CONFIRMATION

        updateStep?.invoke(IdentificationStep.PasswordRecoveryConfirmation)
    }

    fun confirmRecoveryPassword() {
        if (this.state != State.RECOVERY_PASSWORD_CONFIRMATION) return

        launchRecoveryPassword()
    }

    fun recoveryTLSCertificate() {
        // Both conditions matter. After a failed recovery launch the state returns to
        // TLSCERTIFICATE_NON_ACTIVE with the flag false, so further calls do nothing.
        if ((this.state != State.TLSCERTIFICATE_NON_ACTIVE) || !this.isIdentificationRecoveryAvailable) return
        launchRecoveryTLSCertificate()
    }

    fun skipEnvironmentInfo() {
        // Reached only when fetchEnvironmentInfo got non-null info. A null result finishes without
        // waiting for this call.
        if (state != State.DISPLAY_ENVIRONMENT_INFO) return

        identified()
    }

    fun cancel() {
        if ((this.state != State.PASSWORD_INPUTING) && (this.state != State.TLSCERTIFICATE_NON_ACTIVE)) return

        infrastructureRepository.log("Идентификация: отмена идентификации - логаут")

        // Read before reset, which nulls the field and calls cancel on every interactor. The
        // completion then runs on an idle subprocess and may call beginIdentification again.
        val completion = this.completion

        reset()

        completion?.invoke(Result.CANCELED)
    }

    /**
     * Called by every terminal path. Public callers can also abort a run with it, and the
     * completion is then dropped without being invoked.
     */
    fun reset() {
        this.state = null

        this.completion = null

        this.isPasswordRecoveryAvailable = false

        this.isIdentificationRecoveryAvailable = false

        accountEnvironmentInfoFetching.cancel()

        recoveryPasswordAvailabilityFetching.cancel()

        recoveryPasswordLaunchSending.cancel()

        cryptoSessionChecking.cancel()

        cryptoSessionOpening.cancel()

        identificationTLSCertificateChecking.cancel()

        identificationLaunchSending.cancel()
    }

    // endregion

    // region Implementation

    private fun checkToken() {
        // Lifecycle flags are checked inside the callback, after the session check, in priority
        // order: active password recovery, then missing identification, then the session result.
        // For example, with isPasswordRecoveryActive true the run ends with
        // NEEDS_RECOVERY_PASSWORD whether the session is open or closed.
        infrastructureRepository.log("Идентификация: проверка состояния токена")

        cryptoSessionChecking.isActive
        cryptoSessionChecking.checkSession {
            if (lifecycleRepository.isPasswordRecoveryActive) {
                infrastructureRepository.log("Идентификация: восстановление пароля активно, необходимо восстановить пароль")

                val completion = this.completion

                reset()

                completion?.invoke(Result.NEEDS_RECOVERY_PASSWORD)

                return@checkSession
            }

            if (!lifecycleRepository.isUserIdentified) {
                infrastructureRepository.log("Идентификация: регистрация не выполнена, необходимо выполнить регистрацию")

                val completion = this.completion

                reset()

                completion?.invoke(Result.NEEDS_REGISTRATION)

                return@checkSession
            }

            when (it) {
                is CryptoSessionChecking.Result.Opened -> {
                    // An already open session skips the password prompt. handleOpenToken takes the
                    // change-password flag and the encrypted password from the check result.
                    state = State.TOKEN_OPENING

                    handleOpenToken(it.needChangePassword, it.encryptedPassword)
                }

                is CryptoSessionChecking.Result.Closed -> {
                    // A closed session needs the user's password, so recovery availability is
                    // fetched first and the prompt can offer it.
                    checkPasswordRecovery()
                }
            }
        }

        this.state = State.TOKEN_CHECKING

        updateStep?.invoke(IdentificationStep.Identification)
    }

    private fun checkPasswordRecovery() {
        infrastructureRepository.log("Идентификация: проверка доступности восстановления пароля")

        recoveryPasswordAvailabilityFetching.isActive
        // Whatever availability value arrives, the callback lands in PASSWORD_INPUTING. The first
        // prompt carries no password and no invalid mark.
        recoveryPasswordAvailabilityFetching.fetchAvailability {
            this.isPasswordRecoveryAvailable = it

            infrastructureRepository.log("Идентификация: ожидание ввода пароля для открытия токена")

            this.state = State.PASSWORD_INPUTING

            updateStep?.invoke(
                IdentificationStep.Password(
                    password = null,
                    isInvalidPassword = false,
                    availability = lifecycleRepository.identificationAvailability,
                    isPasswordRecoveryAvailabled = isPasswordRecoveryAvailable
                )
            )
        }

        this.state = State.RECOVERY_CHECKING
    }

    private fun openSession(password: String) {
        infrastructureRepository.log("Идентификация: открытие токена пользовательским паролем")

        cryptoSessionOpening.isActive
        cryptoSessionOpening.openSession(password) {
            // Every outcome except Opened returns to PASSWORD_INPUTING so the user can retry.
            when (it) {
                is CryptoSessionOpening.Result.Opened -> {
                    handleOpenToken(it.needChangePassword, it.encryptedPassword)
                }

                is CryptoSessionOpening.Result.InvalidPassword -> {
                    // Only a wrong password is recorded as a failed attempt, stamped with the
                    // system timestamp. The step below reads identificationAvailability after that
                    // record is made.
                    lifecycleRepository.fixFailedIdentificationAttempt(systemRepository.timestamp)

                    infrastructureRepository.log("Идентификация: пользователь ввел неверный пароль токена, ввод нового пароля")

                    this.state = State.PASSWORD_INPUTING

                    updateStep?.invoke(
                        IdentificationStep.Password(
                            password = password,
                            isInvalidPassword = true,
                            availability = lifecycleRepository.identificationAvailability,
                            isPasswordRecoveryAvailabled = isPasswordRecoveryAvailable
                        )
                    )
                }

                is CryptoSessionOpening.Result.Failure -> {
                    // A technical failure prompts again with the entered password, but
                    // isInvalidPassword is false and no failed attempt is recorded.
                    infrastructureRepository.log("Идентификация: сбой при открытии токена, ввод нового пароля")

                    this.state = State.PASSWORD_INPUTING

                    updateStep?.invoke(
                        IdentificationStep.Password(
                            password = password,
                            isInvalidPassword = false,
                            availability = lifecycleRepository.identificationAvailability,
                            isPasswordRecoveryAvailabled = isPasswordRecoveryAvailable
                        )
                    )
                }
            }
        }

        this.state = State.TOKEN_OPENING

        updateStep?.invoke(IdentificationStep.Identification)
    }

    private fun handleOpenToken(needChangePassword: Boolean, encryptedPassword: ByteArray?) {
        // Any successful open, whether from checkToken or openSession, clears the failed-attempt
        // record.
        lifecycleRepository.resetFailedIdentificationAttempts()

        // A null encrypted password keeps the previously stored one rather than clearing it.
        if (encryptedPassword != null) {
            lifecycleRepository.recoveryEncryptedPassword = encryptedPassword
        }

        // The let block ends with a Unit call, so run executes only when no certificate is stored.
        // The return inside let leaves handleOpenToken.
        credentialRepository.tlsCertificate?.let {
            // Registration recovery started by launchRecoveryTLSCertificate in an earlier run
            // takes priority over checking the certificate.
            if (lifecycleRepository.isRegistrationRecoveryActive) {
                val completion = this.completion

                reset()

                completion?.invoke(Result.NEEDS_RECOVERY_REGISTRATION)

                return
            }

            checkTLSCertificate(it, needChangePassword)
        } ?: run {
            infrastructureRepository.log("Идентификация: tls-сертификат и ключи отсутствуют")

            infrastructureRepository.error(PresentationError.TlsCertificateNotFound)

            // Both flags are cleared, so the next beginIdentification stops at the
            // isUserIdentified check with NEEDS_REGISTRATION, unless password recovery is active.
            lifecycleRepository.isUserIdentified = false

            lifecycleRepository.isUserRegistered = false

            val completion = this.completion

            reset()

            completion?.invoke(Result.NEEDS_REGISTRATION)
        }
    }

    private fun checkTLSCertificate(tlsCertificate: IDPointCertificate, needChangePassword: Boolean) {
        infrastructureRepository.log("Идентификация: проверка состояния tls-сертификата")

        identificationTLSCertificateChecking.isActive
        // The certificate is not passed to the check. It is captured so it can be stored once the
        // check passes.
        identificationTLSCertificateChecking.checkTLSCertificate {
            when (it) {
                is IdentificationTLSCertificateChecking.Result.Active,
                is IdentificationTLSCertificateChecking.Result.Failure -> {
                    infrastructureRepository.log("Идентификация: tls-сертификат активен, токен открыт, установлена идентификация приложения")

                    identificationRepository.identificationCertificate = tlsCertificate

                    // The EDO auth token is copied from the credential store into the
                    // identification repository, alongside the certificate.
                    edoIdentificationRepository.setEdoIdentificationAuthToken(edoCredentialRepository.edoAuthToken)

                    // A required password change ends the run before environment info is fetched,
                    // but after the certificate and token have been installed.
                    if (needChangePassword) {
                        val completion = this.completion

                        reset()

                        completion?.invoke(Result.NEEDS_CHANGE_PASSWORD)

                        return@checkTLSCertificate
                    }

                    fetchEnvironmentInfo()
                }

                is IdentificationTLSCertificateChecking.Result.NonActive -> {
                    infrastructureRepository.log("Идентификация: tls-сертификат не активен")

                    // Stored before the step is sent, so the view and recoveryTLSCertificate agree
                    // on whether recovery can be offered.
                    this.isIdentificationRecoveryAvailable = it.identificationRecoveryAvailable

                    this.state = State.TLSCERTIFICATE_NON_ACTIVE

                    updateStep?.invoke(IdentificationStep.TLSCertificateNonActive(isIdentificationRecoveryAvailable))
                }
            }
        }

        this.state = State.CHECK_TLSCERTIFICATE

        updateStep?.invoke(IdentificationStep.TLSCertificateChecking)
    }

    private fun fetchEnvironmentInfo() {
        infrastructureRepository.log("Идентификация: запрос информации о состоянии сервера")

        accountEnvironmentInfoFetching.isActive
        accountEnvironmentInfoFetching.fetchEnvironmentInfo {
            // Set even when the info is null, because identified resets it straight away.
            this.state = State.DISPLAY_ENVIRONMENT_INFO

            if (it != null) {
                updateStep?.invoke(IdentificationStep.EnvironmentInfo(it))
            } else {
                identified()
            }
        }

        this.state = State.FETCH_ENVIRONMENT_INFO

        updateStep?.invoke(IdentificationStep.EnvironmentInfoFetching)
    }

    private fun identified() {
        val completion = this.completion

        reset()

        // Read after reset, which does not touch LifecycleRepository. An open token with
        // isUserRegistered false still sends the user to registration.
        val result = if (lifecycleRepository.isUserRegistered) Result.IDENTIFIED else Result.NEEDS_REGISTRATION

        completion?.invoke(result)
    }

    private fun launchRecoveryPassword() {
        infrastructureRepository.log("Идентификация: инициирование восстановления пароля")

        recoveryPasswordLaunchSending.isActive
        recoveryPasswordLaunchSending.sendLaunch {
            // On failure the run restarts at checkToken with the same completion. If the session
            // turns out closed, checkPasswordRecovery replaces the cleared flag with a fresh fetch
            // result.
            if (!it) {
                infrastructureRepository.log("Идентификация: не удалось инициировать восстановление пароля")

                this.isPasswordRecoveryAvailable = false

                this.state = null

                checkToken()

                return@sendLaunch
            }

            infrastructureRepository.log("Идентификация: восстановление пароля инициировано, необходимо восстановить пароль")

            // Persisted, so the next beginIdentification reports NEEDS_RECOVERY_PASSWORD right
            // after the session check.
            lifecycleRepository.isPasswordRecoveryActive = true

            val completion = this.completion

            reset()

            completion?.invoke(Result.NEEDS_RECOVERY_PASSWORD)
        }

        this.state = State.RECOVERY_PASSWORD_LAUNCHING

        updateStep?.invoke(IdentificationStep.PasswordRecovery)
    }

    private fun launchRecoveryTLSCertificate() {
        infrastructureRepository.log("Идентификация: инициирование восстановления tls-сертификата")

        identificationLaunchSending.isActive
        identificationLaunchSending.sendLaunch {
            // On failure the user stays on the non-active step, now shown without the recovery
            // option.
            if (!it) {
                infrastructureRepository.log("Идентификация: не удалось инициировать восстановление tls-сертификата")

                this.isIdentificationRecoveryAvailable = false

                this.state = State.TLSCERTIFICATE_NON_ACTIVE

                updateStep?.invoke(IdentificationStep.TLSCertificateNonActive(isIdentificationRecoveryAvailable))

                return@sendLaunch
            }

            infrastructureRepository.log("Идентификация: восстановление tls-сертификата инициировано, необходимо восстановить регистрацию")

            // Persisted, so on the next run a successful open with a stored certificate reports
            // NEEDS_RECOVERY_REGISTRATION instead of checking the certificate.
            lifecycleRepository.isRegistrationRecoveryActive = true

            val completion = this.completion

            reset()

            completion?.invoke(Result.NEEDS_RECOVERY_REGISTRATION)
        }

        this.state = State.LAUNCH_IDENTIFICATION_RECOVERY

        updateStep?.invoke(IdentificationStep.TLSCertificateRecovery)
    }

    // endregion
}
