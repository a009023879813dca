/*
 * Connects a Signature use case to LiveData that a view observes. The Signature is assembled at
 * construction and handed this view model's callbacks for step and workflow changes, plus wizard
 * changes only when embedded in a wizard. Each callback copies its data into one of the LiveData
 * fields. UI commands pass straight to the Signature, which is closed when the view model is
 * cleared.
 */
package idpoint.impl_window.window.signature

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_presentation.common.Document
import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_presentation.common.StickerWithTitle
import idpoint.domain_presentation.entity.WorkflowPresentation
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.signature.Signature
import idpoint.domain_usecase.signature.SignatureCommand
import idpoint.domain_usecase.signature.SignatureStep
import idpoint.impl_window.common.common.UseCaseViewModel
import java.util.EnumSet

class SignatureViewModel(
	useCaseAssembler: UseCaseAssembler,
	workflowHandle: Int,
	embeddedInWizard: Boolean
) : UseCaseViewModel(useCaseAssembler) {
	
	/**
	 * Assumes the assembled Signature also implements EntityPresenter; otherwise reading this
	 * throws ClassCastException.
	 */
	val presenter: EntityPresenter
		get() = signature as EntityPresenter
	
	val workflowCompleteExclamation: String?
		get() = signature.completeExclamation
	
	val signatureStep: LiveData<SignatureStep> =
		MutableLiveData()
	
	val support: SignatureViewSupport?
		get() {
			return _support
		}
	
	/**
	 * Null while no step has arrived or when the current step needs no view helper.
	 */
	private var _support: SignatureViewSupport? = null
	
	val wizard: LiveData<IDPointWorkflowsWithWizard> =
		MutableLiveData()
	
	val workflowContractor: LiveData<String> =
		MutableLiveData()
	
	val workflowDocuments: LiveData<List<Document>> =
		MutableLiveData()
	
	val workflowMessage: LiveData<StickerWithTitle> =
		MutableLiveData()
	
	/**
	 * Declared after the LiveData fields, so they are already initialized if the callbacks fire
	 * during assembly; with no wizard handler, wizard never emits.
	 */
	private val signature: Signature =
		useCaseAssembler.assembleSignature(
			workflowHandle =
			workflowHandle,
			wizardHandler =
			if (embeddedInWizard)
				::handleWizardChange
			else
				null
		).also {
			it.stepObserver = ::updateSignatureStep
			it.workflowObserver = ::updateWorkflow
		}
	
	override fun onCleared() {
		super.onCleared()
		// Releases the use case once the view model is no longer in use.
		signature.close()
	}
	
	fun signatureCommand(
		command: SignatureCommand
	) {
		signature.command(command)
	}
	
	private fun updateSignatureStep(
		step: SignatureStep
	) {
		// Set before the step is published, so an observer of signatureStep that reads support
		// sees the helper for that same step.
		_support = step.getViewSupport()
		
		(signatureStep as MutableLiveData<SignatureStep>).value = step
	}
	
	private fun updateWorkflow(
		workflow: WorkflowPresentation,
		fields: EnumSet<WorkflowPresentation.Field>
	) {
		// Only fields flagged in the set are pushed, so unchanged values are not re-emitted; an
		// empty set updates nothing.
		if (fields.contains(WorkflowPresentation.Field.CONTRACTOR))
			(workflowContractor as MutableLiveData<String?>).value = workflow.readableContractor
		if (fields.contains(WorkflowPresentation.Field.DOCUMENTS))
			(workflowDocuments as MutableLiveData<List<Document>>).value = workflow.readableDocuments.orEmpty()
		if (fields.contains(WorkflowPresentation.Field.MESSAGE))
			(workflowMessage as MutableLiveData<StickerWithTitle>).value = workflow.readableMessage
	}
	
	private fun handleWizardChange(
		workflowsWithWizard: IDPointWorkflowsWithWizard
	) {
		(wizard as MutableLiveData<IDPointWorkflowsWithWizard>).value = workflowsWithWizard
	}
}
