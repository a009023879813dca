/*
 * Connects a transport-certificate use case to LiveData for a screen. The use case reports changes
 * through two observer callbacks, which are set in init. Those callbacks publish to the exposed
 * LiveData, and each step change also refreshes `support`. Commands go back to the use case, and
 * the use case is closed when the view model is cleared.
 */
package idpoint.impl_window.window.transport_certificate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_presentation.common.CertificateFieldsGroup
import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_presentation.common.StickerWithTitle
import idpoint.domain_presentation.entity.WorkflowPresentation
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.transport_certificate.TransportCertificateCommand
import idpoint.domain_usecase.transport_certificate.TransportCertificateStep
import idpoint.impl_window.common.common.UseCaseViewModel

import java.util.EnumSet

class TransportCertificateViewModel(
    useCaseAssembler: UseCaseAssembler,
    workflowHandle: Int,
    embeddedInWizard: Boolean
) : UseCaseViewModel(useCaseAssembler) {

    /**
     * Each field is exposed as read-only LiveData but created as MutableLiveData, so the private
     * updaters cast it to set `value`, which LiveData allows only on the main thread.
     */
    val transportCertificateStep: LiveData<TransportCertificateStep> = MutableLiveData()
    val wizard: LiveData<IDPointWorkflowsWithWizard> = MutableLiveData()
    val workflowMessage: LiveData<StickerWithTitle> = MutableLiveData()
    val workflowCertificate: LiveData<List<CertificateFieldsGroup>> = MutableLiveData()

    /**
     * The wizard callback is passed only when embedded, so otherwise `wizard` never gets a value.
     */
    private val transportCertificate =
        useCaseAssembler.assembleTransportCertificate(
            workflowHandle,
            if (embeddedInWizard) ::handleWizardChange else null
        )

    val presenter: EntityPresenter get() = transportCertificate
    val workflowCompleteExclamation: String? get() = transportCertificate.completeExclamation

    var support: TransportCertificateViewSupport? = null
        private set

    init {
        transportCertificate.stepObserver = ::updateTransportCertificateStep
        transportCertificate.workflowObserver = ::updateWorkflow
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the use case once this view model is finished.
        transportCertificate.close()
    }

    private fun updateTransportCertificateStep(transportCertificateStep: TransportCertificateStep) {
        // Set before the step is published, so observers reacting to the new step read its
        // matching support.
        support = transportCertificateStep.getViewSupport()
        (this.transportCertificateStep as MutableLiveData<TransportCertificateStep>).value = transportCertificateStep
    }

    private fun updateWorkflow(
        workflow: WorkflowPresentation,
        fields: EnumSet<WorkflowPresentation.Field>
    ) {
        // Only the listed fields are republished; a set holding just MESSAGE leaves the
        // certificate LiveData unchanged.
        if (fields.contains(WorkflowPresentation.Field.MESSAGE))
            (this.workflowMessage as MutableLiveData<StickerWithTitle>).value = workflow.readableNonCompleteMessage
        if (fields.contains(WorkflowPresentation.Field.CERTIFICATE_FIELDS))
            (this.workflowCertificate as MutableLiveData<List<CertificateFieldsGroup>>).value = workflow.readableCertificateFields
    }

    private fun handleWizardChange(workflowsWithWizard: IDPointWorkflowsWithWizard) {
        (wizard as MutableLiveData<IDPointWorkflowsWithWizard>).value = workflowsWithWizard
    }

    fun transportCertificateCommand(command: TransportCertificateCommand) {
        transportCertificate.command(command)
    }
}
