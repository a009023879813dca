/*
 * Clears all EDO account authorization state as soon as it is constructed, then reports back
 * through a completion callback. The constructor turns each factory into a repository. Only after
 * all of them are assigned does it launch one job on the TimeWaiting, which wipes the
 * identification token, authorization requisites, stored credential, lifecycle account id and
 * persisted EDO data, in that order. Closing the object closes that TimeWaiting.
 */
package idpoint.impl_collaboration.edo_unauthorization

import idpoint.domain_interactor.repository.EdoAuthorizationRepository
import idpoint.domain_interactor.repository.EdoCredentialRepository
import idpoint.domain_interactor.repository.EdoIdentificationRepository
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.repository.clearEdoCredential
import idpoint.domain_interactor.system.TimeWaiting
import idpoint.domain_presentation.common.Entry
import idpoint.domain_usecase.edo_unauthorization.EdoUnauthorization

class EdoUnauthorizationCollaboration(
	edoAuthorizationRepositoryCtor: () -> EdoAuthorizationRepository,
	edoCredentialRepositoryCtor: () -> EdoCredentialRepository,
	edoIdentificationRepositoryCtor: () -> EdoIdentificationRepository,
	infrastructureRepositoryCtor: () -> InfrastructureRepository,
	lifecycleRepositoryCtor: () -> LifecycleRepository,
	persistenceRepositoryCtor: () -> PersistenceRepository,
	timeWaitingCtor: () -> TimeWaiting,
	completion: () -> Unit
): EdoUnauthorization {
	/**
	 * Closes only the TimeWaiting that runs the reset job; the repositories are not closed here.
	 */
	override fun close() = timeWaiting.close()

	val completion: () -> Unit

	private val edoAuthorizationRepository: EdoAuthorizationRepository
	private val edoCredentialRepository: EdoCredentialRepository
	private val edoIdentificationRepository: EdoIdentificationRepository
	private val infrastructureRepository: InfrastructureRepository
	private val lifecycleRepository: LifecycleRepository
	private val persistenceRepository: PersistenceRepository
	private val timeWaiting: TimeWaiting

	init {
		this.completion = completion

		edoAuthorizationRepository = edoAuthorizationRepositoryCtor()
		edoCredentialRepository = edoCredentialRepositoryCtor()
		edoIdentificationRepository = edoIdentificationRepositoryCtor()
		infrastructureRepository = infrastructureRepositoryCtor()
		lifecycleRepository = lifecycleRepositoryCtor()
		persistenceRepository = persistenceRepositoryCtor()
		timeWaiting = timeWaitingCtor()

		// This call must stay last, because the async block reads every repository field and
		// launching earlier would reach fields that are not yet assigned.
		launch()
	}

	override val entry: Entry get() = Entry.EDO_UNAUTHORIZATION

	private fun launch() {
		timeWaiting.isActive
		timeWaiting.async(true) {
			infrastructureRepository.log("EdoUnauthorization: сброс авторизации в ЭДО-аккаунт")
			edoIdentificationRepository.setEdoIdentificationAuthToken(null)
			edoAuthorizationRepository.setEdoAuthorizationRequisites(null)
			edoCredentialRepository.clearEdoCredential()
			lifecycleRepository.edoAccountId = null
			persistenceRepository.clearAllEdoPersistence()
			// Runs only after every clear above has returned; if any of them throws, completion is
			// not called.
			completion()
		}
	}
}
