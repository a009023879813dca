/*
 * Runs the reject-signing flow for one workflow. launchReject fetches the documents, and then the
 * caller picks removeRejects or repareRejects, each of which sends one status update. A private
 * State records the current step, so calls made out of order are ignored. Each step change is
 * reported through updateProcessStep, and the state from the status update goes to
 * updateWorkflowState. reset clears the step and cancels both interactors.
 */
package idpoint.impl_collaboration.signature.process

import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain.idpoint.IDPointWorkflowStatus
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.workflow.WorkflowStatusUpdating
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentsForSigningFetching
import idpoint.domain_usecase.signature.SignatureRejectingSubstep
import idpoint.impl_common.helper.toPresentation

/**
 * Отображение списка документов, для которых поступил отказ от подписания с правами на удаление или восстановление заявки
 * @property infrastructureRepository InfrastructureRepository - инфраструктурный репозиторий
 * @property workflowDocumentsForSigningFetching WorkflowDocumentsForSigningFetching - загрузчик списка документов для отказа от подписания
 * @property workflowStatusUpdating WorkflowStatusUpdating - обработчик статуса заявки
 * @property state State?
 * @property updateProcessStep ((SignatureRejectingSubstep) -> Unit)? - событие смены шага обработки
 * @property updateWorkflowState ((IDPointWorkflowDatedState) -> Unit)? - событие изменения состояния заявки
 */
class SignatureRejectSubprocess(
	workflowHandle: Int,
	infrastructureRepositoryCtor: () -> InfrastructureRepository,
	workflowDocumentsForSigningFetchingCtor: (workflowHandle: Int) -> WorkflowDocumentsForSigningFetching,
	workflowStatusUpdatingCtor: (workflowHandle: Int) -> WorkflowStatusUpdating
): AutoCloseable {

	/**
	 * Steps of the flow. When no step has started, or after reset, the state field holds null
	 * instead of any of these values.
	 */
	private enum class State {
		FETCH_DOCUMENTS,
		VIEW_DOCUMENTS,
		REMOVING,
		REPARING,
		COMPLETE
	}

	/**
	 * Gates the public calls. With null, launchReject can run. With VIEW_DOCUMENTS, removeRejects
	 * or repareRejects can run. Any other value makes those calls return without effect.
	 */
	private var state: State? = null

	/**
	 * Receives InfoFetching on launch, ViewDocuments after the fetch, and then Removing or
	 * Reparing after the user's choice.
	 */
	var updateProcessStep: ((SignatureRejectingSubstep) -> Unit)? = null

	var updateWorkflowState: ((IDPointWorkflowDatedState?) -> Unit)? = null

	private val infrastructureRepository = infrastructureRepositoryCtor()

	private val workflowDocumentsForSigningFetching = workflowDocumentsForSigningFetchingCtor(workflowHandle)

	private val workflowStatusUpdating = workflowStatusUpdatingCtor(workflowHandle)

	/**
	 * Closes only the two interactors built from workflowHandle. The infrastructure repository is
	 * not closed here.
	 */
	override fun close() {
		workflowDocumentsForSigningFetching.close()
		workflowStatusUpdating.close()
	}

	/**
	 *  Старт задачи отозвать подпись
	 */
	fun launchReject() {
		if (state != null) return // Процесс отказа от подписания уже начат
		fetchDocuments()
	}

	/**
	 *  Удалить заявку
	 */
	fun removeRejects() {
		// A repeated call after the choice does nothing, because the state has already left
		// VIEW_DOCUMENTS. This keeps it to one status update per choice.
		if (state != State.VIEW_DOCUMENTS) return
		infrastructureRepository.log(
			message = "Подписание: пользователь подтвердил отказ от подписания, удаление заявки"
		)
		workflowStatusUpdating.isActive
		// The completion sets COMPLETE and forwards the resulting state, which may be null.
		workflowStatusUpdating.updateStatus(
			status = IDPointWorkflowStatus.REMOVE_REJECTED,
			completion = { state ->
				this.state = State.COMPLETE
				updateWorkflowState?.invoke(state)
			}
		)
		// The state stays REMOVING until the completion replaces it, which also blocks
		// repareRejects in the meantime.
		this.state = State.REMOVING
		updateProcessStep?.invoke(SignatureRejectingSubstep.Removing)
	}

	/**
	 * Восстановить заявку
	 */
	fun repareRejects() {
		// The two choices exclude each other, because either one moves the state out of
		// VIEW_DOCUMENTS.
		if (state != State.VIEW_DOCUMENTS) return
		infrastructureRepository.log(
			message = "Подписание: пользователь не подтвердил отказ от подписание, восстановление заявки на подписание"
		)
		workflowStatusUpdating.isActive
		// Returns the workflow to WAIT_SIGNATURE.
		workflowStatusUpdating.updateStatus(
			status = IDPointWorkflowStatus.WAIT_SIGNATURE,
			completion = { state ->
				this.state = State.COMPLETE
				updateWorkflowState?.invoke(state)
			}
		)
		this.state = State.REPARING
		updateProcessStep?.invoke(SignatureRejectingSubstep.Reparing)
	}

	/**
	 * Сброс процесса. Отмена текущих задач.
	 */
	fun reset() {
		// Because the state goes back to null, launchReject can start the flow again afterwards.
		state = null
		workflowDocumentsForSigningFetching.cancel()
		workflowStatusUpdating.cancel()
	}

	private fun fetchDocuments() {
		infrastructureRepository.log(
			message = "Подписание: запрос списка документов для отказа от подписания"
		)
		workflowDocumentsForSigningFetching.isActive
		// On result, the flow moves to VIEW_DOCUMENTS and publishes each entity's document mapped
		// to its presentation.
		workflowDocumentsForSigningFetching.fetch { entities ->
			infrastructureRepository.log(
				message = "Подписание: ожидание подтверждения пользователем отказа от подписания"
			)
			state = State.VIEW_DOCUMENTS
			updateProcessStep?.invoke(SignatureRejectingSubstep.ViewDocuments(entities.map { it.document.toPresentation() }))
		}
		// Set right after the fetch starts. A second launchReject is ignored while this state is
		// not null.
		state = State.FETCH_DOCUMENTS
		updateProcessStep?.invoke(SignatureRejectingSubstep.InfoFetching)
	}

}
