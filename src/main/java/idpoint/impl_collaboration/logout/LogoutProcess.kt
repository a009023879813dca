/*
 * Drives logout as a small state machine chosen by the logout reason at construction. The init
 * block clears the EDO identification token and identification certificate, then maps the reason
 * to an internal State and a public LogoutStep. Data deletion is delegated to
 * DeleteDataSubprocess, whose callback runs the completion. The init block must stay below the
 * fields it uses, because Kotlin runs initializers in textual order and the DATA_DELETED branch
 * calls deleteData during construction.
 */
package idpoint.impl_collaboration.logout

import idpoint.domain_interactor.account.AccountDeleting
import idpoint.domain_interactor.crypto_token.CryptoTokenDeleting
import idpoint.domain_interactor.repository.AuthorizationRepository
import idpoint.domain_interactor.repository.CredentialRepository
import idpoint.domain_interactor.repository.EdoAuthorizationRepository
import idpoint.domain_interactor.repository.EdoCredentialRepository
import idpoint.domain_interactor.repository.EdoIdentificationRepository
import idpoint.domain_interactor.repository.IdentificationRepository
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_presentation.common.LogoutReason
import idpoint.domain_usecase.logout.LogoutStep
import idpoint.impl_common.subprocess.DeleteDataSubprocess

class LogoutProcess(
    logoutReason: LogoutReason,
    accountDeletingCtor: () -> AccountDeleting,
    authorizationRepositoryCtor: () -> AuthorizationRepository,
    credentialRepositoryCtor: () -> CredentialRepository,
    cryptoTokenDeletingCtor: () -> CryptoTokenDeleting,
    edoAuthorizationRepositoryCtor: () -> EdoAuthorizationRepository,
    edoCredentialRepositoryCtor: () -> EdoCredentialRepository,
    edoIdentificationRepositoryCtor: () -> EdoIdentificationRepository,
    identificationRepositoryCtor: () -> IdentificationRepository,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    lifecycleRepositoryCtor: () -> LifecycleRepository,
    persistenceRepositoryCtor: () -> PersistenceRepository,
    completion: () -> Unit
) : AutoCloseable {
    // Сущности
    private enum class State {
        /**
         * deleteData refuses this state, so from here this class starts no deletion and never runs
         * completion.
         */
        APPLICATION_OUT_OF_DATE,
        /**
         * The only state in which deleteData proceeds.
         */
        WAIT_DELETE_CONFIRMATION,
        DELETING_DATA,
        COMPLETED
    }

    // Зависимости
    private lateinit var state: State
    /**
     * Used only in init, to clear the EDO identification auth token.
     */
    private val edoIdentificationRepository: EdoIdentificationRepository = edoIdentificationRepositoryCtor()

    private val identificationRepository: IdentificationRepository = identificationRepositoryCtor()

    val completion: () -> Unit = completion

    // Подпотоки
    private val deleteDataSubflow = DeleteDataSubprocess(
        accountDeletingCtor,
        authorizationRepositoryCtor,
        credentialRepositoryCtor,
        cryptoTokenDeletingCtor,
        edoAuthorizationRepositoryCtor,
        edoCredentialRepositoryCtor,
        infrastructureRepositoryCtor,
        lifecycleRepositoryCtor,
        persistenceRepositoryCtor
    )

    // Интерфейс
    var step: LogoutStep = LogoutStep.DeletingData
        /**
         * Notifies the observer on every assignment, even when the value is unchanged. While no
         * observer is set, as during init, the new value is only stored.
         */
        private set(value) {
            field = value
            stepChangedObserver?.invoke(value)
        }
    var stepChangedObserver: ((LogoutStep) -> Unit)? = null
        set(value) {
            field = value
            value?.invoke(step)
        }

    override fun close() {
        deleteDataSubflow.close()
    }

    /**
     * Accepts the request only in WAIT_DELETE_CONFIRMATION. Once state has moved to DELETING_DATA
     * or COMPLETED, later calls return at once, so deletion starts at most once per process.
     */
    fun deleteData() {
        if (state != State.WAIT_DELETE_CONFIRMATION)
            return

        // The callback marks the process COMPLETED and runs the completion passed to the
        // constructor.
        deleteDataSubflow.deleteData {
            state = State.COMPLETED
            completion()
        }

        state = State.DELETING_DATA

        step = LogoutStep.DeletingData
    }

    // Конструктор процесса
    init {
        edoIdentificationRepository.setEdoIdentificationAuthToken(null)
        identificationRepository.identificationCertificate = null

        handleLogoutReason(logoutReason)
    }

    private fun handleLogoutReason(reason: LogoutReason) {
        when(reason) {
            LogoutReason.ACCOUNT_DELETED -> {
                state = State.WAIT_DELETE_CONFIRMATION
                step = LogoutStep.AccountDeleted
            }

            LogoutReason.APPLICATION_OUT_OF_DATE -> {
                state = State.APPLICATION_OUT_OF_DATE
                step = LogoutStep.ApplicationOutOfDate
            }

            // Skips any confirmation. The state is set to WAIT_DELETE_CONFIRMATION only so that
            // deleteData passes its check; deleteData then starts deletion and sets the step to
            // DeletingData.
            LogoutReason.DATA_DELETED -> {
                state = State.WAIT_DELETE_CONFIRMATION

                deleteData()
            }

            LogoutReason.ESIA_AUTHENTICATION_BROKEN -> {
                state = State.WAIT_DELETE_CONFIRMATION
                step = LogoutStep.EsiaAuthenticationBroken
            }

            LogoutReason.UNSUPPORTED_INSTALLATION -> {
                state = State.WAIT_DELETE_CONFIRMATION
                step = LogoutStep.UnsupportedInstallation
            }
        }
    }
}
