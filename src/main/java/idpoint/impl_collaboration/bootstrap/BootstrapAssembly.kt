/*
 * Builds the Bootstrap use case by passing every repository factory, both hash-calculator
 * factories and the completion callback, unchanged and in the same order, to
 * BootstrapCollaboration. The full and quick calculators share one type, so swapping those two
 * arguments would still compile.
 */
package idpoint.impl_collaboration.bootstrap

import idpoint.domain_interactor.integrity.IntegritySystemHashCalculating
import idpoint.domain_interactor.repository.CredentialRepository
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_usecase.bootstrap.Bootstrap

fun assembleBootstrapUseCase(
    credentialRepositoryCtor: () -> CredentialRepository,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    integritySystemHashCalculatingCtor: () -> IntegritySystemHashCalculating,
    integritySystemQuickHashCalculatingCtor: () -> IntegritySystemHashCalculating,
    lifecycleRepositoryCtor: () -> LifecycleRepository,
    completion: () -> Unit
): Bootstrap = BootstrapCollaboration(
    credentialRepositoryCtor,
    infrastructureRepositoryCtor,
    integritySystemHashCalculatingCtor,
    integritySystemQuickHashCalculatingCtor,
    lifecycleRepositoryCtor,
    completion
)
