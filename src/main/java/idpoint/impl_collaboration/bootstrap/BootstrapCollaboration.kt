/*
 * Adapts a BootstrapProcess to the Bootstrap interface. The constructor builds the process from
 * the given factories and callback, and every member forwards to it. The collaboration keeps no
 * state of its own: the step observer is stored on the process, while commands and close pass
 * straight through.
 */
package idpoint.impl_collaboration.bootstrap

import idpoint.domain_interactor.integrity.IntegritySystemHashCalculating
import idpoint.domain_interactor.repository.CredentialRepository
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_presentation.common.Entry
import idpoint.domain_usecase.bootstrap.Bootstrap
import idpoint.domain_usecase.bootstrap.BootstrapCommand
import idpoint.domain_usecase.bootstrap.BootstrapStep

class BootstrapCollaboration(
    credentialRepositoryCtor: () -> CredentialRepository,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    integritySystemHashCalculatingCtor: () -> IntegritySystemHashCalculating,
    integritySystemQuickHashCalculatingCtor: () -> IntegritySystemHashCalculating,
    lifecycleRepositoryCtor: () -> LifecycleRepository,
    completion: () -> Unit
) : Bootstrap {
    private val bootstrapProcess = BootstrapProcess(
        credentialRepositoryCtor,
        infrastructureRepositoryCtor,
        integritySystemHashCalculatingCtor,
        integritySystemQuickHashCalculatingCtor,
        lifecycleRepositoryCtor,
        completion
    )

    /**
     * Always BOOTSTRAP, whatever the process is doing.
     */
    override val entry: Entry get() = Entry.BOOTSTRAP

    /**
     * Reading returns the observer the process currently holds, and setting replaces the process's
     * stepChangedObserver, so the process owns the callback.
     */
    override var stepObserver: ((BootstrapStep) -> Unit)?
        get() = bootstrapProcess.stepChangedObserver
        set(value) { bootstrapProcess.stepChangedObserver = value }

    override fun command(command: BootstrapCommand) {
        bootstrapProcess.command(command)
    }

    override fun close() {
        bootstrapProcess.close()
    }
}
