/*
 * Runs the identification flow and reports one IdentificationResult (or null) through completion.
 * Construction builds the exit, session and data-deletion subprocesses from the constructor
 * lambdas. When withExit is true, it first clears the stored identification token and certificate
 * and closes the soft-token session, and only then starts identification. Step changes from the
 * session subprocess pass through step to stepChangeObserver, and caller commands are forwarded to
 * the session subprocess. A CANCELED session result first deletes local data and then reports
 * NEEDS_AUTHORIZE; close closes all three subprocesses.
 */
package idpoint.impl_collaboration.identification.process

import idpoint.domain_interactor.account.AccountDeleting
import idpoint.domain_interactor.account_management.AccountEnvironmentInfoFetching
import idpoint.domain_interactor.crypto_session.CryptoSessionChecking
import idpoint.domain_interactor.crypto_session.CryptoSessionClosing
import idpoint.domain_interactor.crypto_session.CryptoSessionOpening
import idpoint.domain_interactor.crypto_token.CryptoTokenDeleting
import idpoint.domain_interactor.identification.IdentificationLaunchSending
import idpoint.domain_interactor.identification.IdentificationTLSCertificateChecking
import idpoint.domain_interactor.recovery_password.RecoveryPasswordAvailabilityFetching
import idpoint.domain_interactor.recovery_password.RecoveryPasswordLaunchSending
import idpoint.domain_interactor.repository.AuthorizationRepository
import idpoint.domain_interactor.repository.CredentialRepository
import idpoint.domain_interactor.repository.EdoAuthorizationRepository
import idpoint.domain_interactor.repository.EdoCredentialRepository
import idpoint.domain_interactor.repository.EdoIdentificationRepository
import idpoint.domain_interactor.repository.IdentificationRepository
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.repository.SystemRepository
import idpoint.domain_presentation.common.IdentificationResult
import idpoint.domain_usecase.identification.IdentificationCommand
import idpoint.domain_usecase.identification.IdentificationStep
import idpoint.impl_common.subprocess.DeleteDataSubprocess
import idpoint.impl_collaboration.identification.process.IdentificationSessionSubprocess.Result.*

/**
 * Процесс идентификации
 */
internal class IdentificationProcess (
    withExit: Boolean,
    accountDeletingCtor: () -> AccountDeleting,
    accountEnvironmentInfoFetchingCtor: () -> AccountEnvironmentInfoFetching,
    authorizationRepositoryCtor: () -> AuthorizationRepository,
    credentialRepositoryCtor: () -> CredentialRepository,
    cryptoSessionCheckingCtor: () -> CryptoSessionChecking,
    cryptoSessionClosingCtor: () -> CryptoSessionClosing,
    cryptoSessionOpeningCtor: () -> CryptoSessionOpening,
    cryptoTokenDeletingCtor: () -> CryptoTokenDeleting,
    edoAuthorizationRepositoryCtor: () -> EdoAuthorizationRepository,
    edoCredentialRepositoryCtor: () -> EdoCredentialRepository,
    edoIdentificationRepositoryCtor: () -> EdoIdentificationRepository,
    identificationLaunchSendingCtor: () -> IdentificationLaunchSending,
    identificationRepositoryCtor: () -> IdentificationRepository,
    identificationTLSCertificateCheckingCtor: () -> IdentificationTLSCertificateChecking,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    lifecycleRepositoryCtor: () -> LifecycleRepository,
    persistenceRepositoryCtor: () -> PersistenceRepository,
    recoveryPasswordAvailabilityFetchingCtor: () -> RecoveryPasswordAvailabilityFetching,
    recoveryPasswordLaunchSendingCtor: () -> RecoveryPasswordLaunchSending,
    systemRepositoryCtor: () -> SystemRepository,
    completion: (IdentificationResult?) -> Unit
) : AutoCloseable {

    // Optional listener for the current identification step; identification can already be running
    // when the caller attaches it, because identify may start from init.
    var stepChangeObserver: ((IdentificationStep) -> Unit)? = null
        set(value) {
            field = value
            // Invoking the new listener at once with the current step lets a late subscriber see
            // where the flow already is; setting null just detaches without a call.
            value?.invoke(step)
        }
    // Public final callback; null means identified with nothing further to do, any other value
    // names the next action the caller must take.
    val completion: (IdentificationResult?) -> Unit
    // Used only in init when withExit is true, and in close.
    private val exitSubprocess: IdentificationExitSubprocess
    // Drives password input, recovery branches and the final Result that identify maps to
    // completion.
    private val sessionSubprocess: IdentificationSessionSubprocess
    // Used only by delete, after a CANCELED session result.
    private val deleteDataSubprocess: DeleteDataSubprocess

    // Starts as Exiting because the optional exit runs before identification; the property
    // initializer bypasses the setter, so nothing is reported until the session subprocess or
    // delete assigns a step.
    private var step: IdentificationStep = IdentificationStep.Exiting
        set(value) {
            field = value
            stepChangeObserver?.invoke(value)
        }

    // Order matters: completion must be stored and updateStep wired before identify runs, since
    // with withExit false identify is called synchronously here and may emit steps or results
    // immediately.
    init {
        // сохранить completion
        this.completion = completion
        // создать подпроцессы
        exitSubprocess = IdentificationExitSubprocess(
            cryptoSessionClosingCtor = cryptoSessionClosingCtor,
            edoIdentificationRepositoryCtor = edoIdentificationRepositoryCtor,
            identificationRepositoryCtor = identificationRepositoryCtor,
            infrastructureRepositoryCtor = infrastructureRepositoryCtor
        )
        // Each subprocess invokes the shared constructor lambdas itself, so whether they see the
        // same repository objects depends on what those lambdas return.
        sessionSubprocess = IdentificationSessionSubprocess(
            accountEnvironmentInfoFetchingCtor = accountEnvironmentInfoFetchingCtor,
            cryptoSessionCheckingCtor = cryptoSessionCheckingCtor,
            cryptoSessionOpeningCtor = cryptoSessionOpeningCtor,
            credentialRepositoryCtor = credentialRepositoryCtor,
            edoCredentialRepositoryCtor = edoCredentialRepositoryCtor,
            edoIdentificationRepositoryCtor = edoIdentificationRepositoryCtor,
            identificationLaunchSendingCtor = identificationLaunchSendingCtor,
            identificationRepositoryCtor = identificationRepositoryCtor,
            identificationTLSCertificateCheckingCtor = identificationTLSCertificateCheckingCtor,
            infrastructureRepositoryCtor = infrastructureRepositoryCtor,
            lifecycleRepositoryCtor = lifecycleRepositoryCtor,
            recoveryPasswordAvailabilityFetchingCtor = recoveryPasswordAvailabilityFetchingCtor,
            recoveryPasswordLaunchSendingCtor = recoveryPasswordLaunchSendingCtor,
            systemRepositoryCtor = systemRepositoryCtor
        )
        // Receives the account, token and repository constructors needed to wipe local data after
        // a cancellation.
        deleteDataSubprocess = DeleteDataSubprocess(
            accountDeletingCtor = accountDeletingCtor,
            authorizationRepositoryCtor = authorizationRepositoryCtor,
            credentialRepositoryCtor = credentialRepositoryCtor,
            cryptoTokenDeletingCtor = cryptoTokenDeletingCtor,
            edoAuthorizationRepositoryCtor = edoAuthorizationRepositoryCtor,
            edoCredentialRepositoryCtor = edoCredentialRepositoryCtor,
            infrastructureRepositoryCtor = infrastructureRepositoryCtor,
            lifecycleRepositoryCtor = lifecycleRepositoryCtor,
            persistenceRepositoryCtor = persistenceRepositoryCtor
        )
        // присвоить обработку шагов
        sessionSubprocess.updateStep = { step = it }
        // в зависимости от того, нужно ли выходить до этого
        if (withExit) {
            // выйти перед идентификацией
            exitSubprocess.launchExit {
                // запустить процесс идентификации
                identify()
            }
        } else {
            // сразу запустить процесс идентификации
            identify()
        }
    }

    /** Команда */
    fun command(command: IdentificationCommand) {
        // Every command only forwards to the session subprocess; none of them reaches the exit or
        // delete subprocesses directly.
        when(command){
            is IdentificationCommand.Identify ->{
                // The password from the command is passed unchanged into the session subprocess.
                sessionSubprocess.inputPassword(command.password)
            }
            IdentificationCommand.RecoveryTLSCertificate -> {
                // Forwards a request to recover the TLS certificate; this process has no state of
                // its own that changes here.
                sessionSubprocess.recoveryTLSCertificate()
            }
            IdentificationCommand.RecoveryPassword -> {
                // Forwards a request to start password recovery.
                sessionSubprocess.recoveryPassword()
            }
            IdentificationCommand.ConfirmRecoveryPassword -> {
                // Forwards the caller's confirmation of password recovery.
                sessionSubprocess.confirmRecoveryPassword()
            }
            IdentificationCommand.SkipEnvironmentInfo -> {
                // Forwards a request to continue without account environment info.
                sessionSubprocess.skipEnvironmentInfo()
            }
            IdentificationCommand.Cancel -> {
                // Cancel only forwards; data deletion happens when the session subprocess later
                // returns CANCELED to identify.
                sessionSubprocess.cancel()
            }
        }
    }

    /** Закрыть процесс */
    override fun close() {
        // Closing the exit subprocess closes its crypto session closing interactor.
        exitSubprocess.close()
        sessionSubprocess.close()
        // Closed last, after the subprocesses that could lead into it.
        deleteDataSubprocess.close()
    }

    /** Процесс идентификации */
    private fun identify() {
        // запустить процесс идентификации основной подпроцесс
        sessionSubprocess.beginIdentification { result ->
            when (result) {
                // Success maps to null rather than to a result value, so callers treat null as
                // identified.
                IDENTIFIED -> {
                    // вызвать completion без результата
                    completion(null)
                }
                // Each NEEDS_* session result maps one to one onto the IdentificationResult of the
                // same meaning.
                NEEDS_REGISTRATION -> {
                    // вызвать completion с требованием регистрации
                    completion(IdentificationResult.NEEDS_REGISTER)
                }
                // Passes the need to recover registration on to the caller.
                NEEDS_RECOVERY_REGISTRATION -> {
                    // вызвать completion с требованием восстановления регистрации
                    completion(IdentificationResult.NEEDS_RECOVERY_REGISTRATION)
                }
                // Passes the need to change the password on to the caller.
                NEEDS_CHANGE_PASSWORD -> {
                    // вызвать completion с требованием изменения пароля
                    completion(IdentificationResult.NEEDS_CHANGE_PASSWORD)
                }
                // Passes the need to recover the password on to the caller.
                NEEDS_RECOVERY_PASSWORD -> {
                    // вызвать completion с требованием восстановления пароля
                    completion(IdentificationResult.NEEDS_RECOVERY_PASSWORD)
                }
                // The only branch that does not call completion directly; completion comes later,
                // from the deleteData callback.
                CANCELED -> {
                    // при отмене удалить данные
                    delete()
                }
            }
        }
    }

    // Wipes local data after a cancellation and then tells the caller to authorize again.
    private fun delete() {
        // Set before deletion starts so the observer shows DeleteData for the whole time deletion
        // runs.
        step = IdentificationStep.DeleteData
        // Completion fires only from the deleteData callback, so if that callback never runs, the
        // caller gets no result.
        deleteDataSubprocess.deleteData {
            completion(IdentificationResult.NEEDS_AUTHORIZE)
        }
    }

}
