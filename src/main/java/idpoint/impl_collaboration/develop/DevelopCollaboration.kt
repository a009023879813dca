/*
 * Implements Develop over a lifecycle repository that is created once at construction.
 * resetOnboarding clears the onboarding-presented flag, and close releases nothing.
 */
package idpoint.impl_collaboration.develop

import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_presentation.common.Entity
import idpoint.domain_usecase.develop.Develop

internal class DevelopCollaboration(
    lifecycleRepositoryCtor: () -> LifecycleRepository
) : Develop {

    private val lifecycleRepository = lifecycleRepositoryCtor()

    override fun close() {}

    override val entity: Entity get() = Entity.Service

    override fun resetOnboarding() {
        lifecycleRepository.isApplicationOnboardingPresented = false
    }
}
