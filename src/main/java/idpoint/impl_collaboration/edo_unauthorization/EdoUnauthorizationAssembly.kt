/*
 * Builds the EDO unauthorization use case by passing each dependency factory and the completion
 * callback straight to EdoUnauthorizationCollaboration, so callers get only the EdoUnauthorization
 * interface.
 */
package idpoint.impl_collaboration.edo_unauthorization

import idpoint.domain_interactor.repository.EdoAuthorizationRepository
import idpoint.domain_interactor.repository.EdoCredentialRepository
import idpoint.domain_interactor.repository.EdoIdentificationRepository
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.system.TimeWaiting
import idpoint.domain_usecase.edo_unauthorization.EdoUnauthorization

/**
 * The factories are passed uncalled, and the collaboration invokes each one once while it is being
 * constructed. Construction itself starts the reset, so calling this function already begins
 * clearing the EDO session.
 */
fun assembleEdoUnauthorizationUseCase(
	edoAuthorizationRepositoryCtor: () -> EdoAuthorizationRepository,
	edoCredentialRepositoryCtor: () -> EdoCredentialRepository,
	edoIdentificationRepositoryCtor: () -> EdoIdentificationRepository,
	infrastructureRepositoryCtor: () -> InfrastructureRepository,
	lifecycleRepositoryCtor: () -> LifecycleRepository,
	persistenceRepositoryCtor: () -> PersistenceRepository,
	timeWaitingCtor: () -> TimeWaiting,
	completion: () -> Unit
): EdoUnauthorization =
EdoUnauthorizationCollaboration(
	edoAuthorizationRepositoryCtor,
	edoCredentialRepositoryCtor,
	edoIdentificationRepositoryCtor,
	infrastructureRepositoryCtor,
	lifecycleRepositoryCtor,
	persistenceRepositoryCtor,
	timeWaitingCtor,
	completion
)
