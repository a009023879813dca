/*
 * Exposes the EDO authorization flow through the EdoAuthorization interface by wrapping one
 * EdoAuthorizationProcess and forwarding commands, the step observer and close to it. The process
 * is created during construction, so the flow starts as soon as this object is built. The only
 * thing this class decides itself is the fixed entry it reports.
 */
package idpoint.impl_collaboration.edo_authorization

import idpoint.domain_interactor.account_management.AccountInfoFetching
import idpoint.domain_interactor.edo_account.EdoAccountAuthorization
import idpoint.domain_interactor.edo_account.EdoAccountInfoFetching
import idpoint.domain_interactor.repository.EdoAuthorizationRepository
import idpoint.domain_interactor.repository.EdoCredentialRepository
import idpoint.domain_interactor.repository.EdoIdentificationRepository
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_presentation.common.Entry
import idpoint.domain_usecase.edo_authorization.EdoAuthorization
import idpoint.domain_usecase.edo_authorization.EdoAuthorizationCommand
import idpoint.domain_usecase.edo_authorization.EdoAuthorizationStep

class EdoAuthorizationCollaboration(
    accountInfoFetchingCtor: () -> AccountInfoFetching,
    edoAccountAuthorizationCtor: () -> EdoAccountAuthorization,
    edoAccountInfoFetchingCtor: () -> EdoAccountInfoFetching,
    edoAuthorizationRepositoryCtor: () -> EdoAuthorizationRepository,
    edoCredentialRepositoryCtor: () -> EdoCredentialRepository,
    edoIdentificationRepositoryCtor: () -> EdoIdentificationRepository,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    lifecycleRepositoryCtor: () -> LifecycleRepository,
    completion: () -> Unit,
): EdoAuthorization {

    /**
     * This is the sole holder of the flow's state. Every member below reads or writes through it,
     * so this class keeps no state of its own.
     */
    private val process: EdoAuthorizationProcess

    init {
        this.process = EdoAuthorizationProcess(
            accountInfoFetchingCtor = accountInfoFetchingCtor,
            edoAccountAuthorizationCtor = edoAccountAuthorizationCtor,
            edoAccountInfoFetchingCtor = edoAccountInfoFetchingCtor,
            edoAuthorizationRepositoryCtor = edoAuthorizationRepositoryCtor,
            edoCredentialRepositoryCtor = edoCredentialRepositoryCtor,
            edoIdentificationRepositoryCtor = edoIdentificationRepositoryCtor,
            infrastructureRepositoryCtor = infrastructureRepositoryCtor,
            lifecycleRepositoryCtor = lifecycleRepositoryCtor,
            completion = completion
        )
    }

    /**
     * The process ignores commands that arrive in the wrong state. For example, a Cancel sent
     * while authorization is in flight does nothing.
     */
    override fun command(command: EdoAuthorizationCommand) {
        process.command(command)
    }

    override val entry: Entry
        get() = Entry.EDO_AUTHORIZATION

    /**
     * Stores nothing here. Assigning a non-null observer makes the process call it at once with
     * its current step, and then again on every step change.
     */
    override var stepObserver: ((EdoAuthorizationStep) -> Unit)?
        get() = process.stepObserver
        set(value) {
            process.stepObserver = value
        }

    override fun close() {
        process.close()
    }
}
