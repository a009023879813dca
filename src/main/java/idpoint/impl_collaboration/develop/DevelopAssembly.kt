/*
 * Builds the Develop use case by passing the repository factory straight to DevelopCollaboration.
 */
package idpoint.impl_collaboration.develop

import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_usecase.develop.Develop

fun assembleDevelopUseCase(
    lifecycleRepositoryCtor: () -> LifecycleRepository
) : Develop = DevelopCollaboration(
    lifecycleRepositoryCtor = lifecycleRepositoryCtor
)
