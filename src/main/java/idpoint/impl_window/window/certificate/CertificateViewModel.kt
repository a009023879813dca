/*
 * Adapts a certificate use case to Android LiveData for a screen. The init block builds the use
 * case from the assembler and then registers three callbacks. Those callbacks push step changes,
 * workflow field changes and revocation status into LiveData fields. Each field is exposed
 * read-only and written through a MutableLiveData cast. Commands and revocation requests pass
 * straight to the use case, and onCleared closes it.
 */
package idpoint.impl_window.window.certificate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_presentation.common.CertificateFieldsGroup
import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_presentation.common.RoleWithTitle
import idpoint.domain_presentation.common.StickerWithTitle
import idpoint.domain_presentation.entity.WorkflowPresentation
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.certificate.Certificate
import idpoint.domain_usecase.certificate.CertificateCommand
import idpoint.domain_usecase.certificate.CertificateStep
import idpoint.impl_window.common.common.UseCaseViewModel

import iit.trustlib.kotlin.RemoteFile

import java.util.EnumSet

class CertificateViewModel(
    useCaseAssembler: UseCaseAssembler,
    workflowHandle: Int,
    embeddedInWizard: Boolean
): UseCaseViewModel(useCaseAssembler) {

    /**
     * Written only by updateCertificateStep and recomputed for every new step, so it always
     * matches the latest step. It is null when that step needs no extra view support.
     */
    var support: CertificateViewSupport? = null
        private set

    val certificateStep: LiveData<CertificateStep> = MutableLiveData<CertificateStep>()

    /**
     * Neither revocation flag has a value until the first revocation status arrives.
     */
    var isCertificateRevokeAvailable: LiveData<Boolean> = MutableLiveData()

    var isCertificateRevoking: LiveData<Boolean> = MutableLiveData()

    /**
     * Exposes the same use case object, typed as an EntityPresenter.
     */
    val presenter: EntityPresenter get() = certificate

    override fun onCleared() {
        super.onCleared()
        // Closes the use case once the ViewModel is discarded, so no callback should fire after
        // this.
        certificate.close()
    }

    internal fun updateCertificateStep(certificateStep: CertificateStep) {
        // Support is assigned before the step is published, so observers of certificateStep read
        // the support that belongs to that step.
        this.support = certificateStep.getViewSupport()
        (this.certificateStep as MutableLiveData).value = certificateStep
    }

    /**
     * A null status means revocation is unavailable and both flags are false. Otherwise revoking
     * is the negated status, so true gives available=true and revoking=false.
     */
    internal fun updateCertificateRevoking(revocationStatus: Boolean?) {
        if (revocationStatus != null) {
            (isCertificateRevokeAvailable as MutableLiveData).value = true
            (isCertificateRevoking as MutableLiveData).value = !revocationStatus
        } else {
            (isCertificateRevokeAvailable as MutableLiveData).value = false
            (isCertificateRevoking as MutableLiveData).value = false
        }
    }

    /**
     * Only fields named in changedFields are republished; the others keep their earlier values,
     * and an empty set changes nothing.
     */
    internal fun updateWorkflow(workflow: WorkflowPresentation, changedFields: EnumSet<WorkflowPresentation.Field>) {
        if (changedFields.contains(WorkflowPresentation.Field.MESSAGE)) {
            (workflowMessage as MutableLiveData).value = workflow.readableNonCompleteMessage
        }
        if (changedFields.contains(WorkflowPresentation.Field.CERTIFICATE_FIELDS)) {
            (workflowCertificate as MutableLiveData).value = workflow.readableCertificateFields
        }
        if (changedFields.contains(WorkflowPresentation.Field.CERTIFICATE_STATUS)) {
            (workflowCertificateStatus as MutableLiveData).value = workflow.readableCertificateStatus
        }
        if (changedFields.contains(WorkflowPresentation.Field.DOCUMENTS_ARCHIVE)) {
            (workflowDocumentsArchive as MutableLiveData).value = workflow.readableDocumentsArchive
        }
    }

    val wizard: LiveData<IDPointWorkflowsWithWizard> = MutableLiveData()

    /**
     * Reached only when embeddedInWizard is true, because otherwise no handler is passed to the
     * assembler.
     */
    internal fun handleWizardChange(wizard: IDPointWorkflowsWithWizard) {
        (this.wizard as MutableLiveData).value = wizard
    }

    /**
     * Returns whatever the use case's command call returns.
     */
    fun certificateCommand(command: CertificateCommand) = certificate.command(command)

    fun revokeCertificate()  = certificate.revokeCertificate()

    val workflowMessage: LiveData<StickerWithTitle?> = MutableLiveData<StickerWithTitle?>()
    val workflowCertificate: LiveData<List<CertificateFieldsGroup>?> = MutableLiveData<List<CertificateFieldsGroup>?>()
    val workflowCertificateStatus: LiveData<RoleWithTitle?> = MutableLiveData<RoleWithTitle?>()
    val workflowDocumentsArchive: LiveData<RemoteFile?> = MutableLiveData<RemoteFile?>()

    // assembled after all live data exist, since observers may be called right away
    private val certificate: Certificate

    init {
        certificate = useCaseAssembler.assembleCertificate(
            workflowHandle = workflowHandle,
            wizardHandler = if (embeddedInWizard) {
                ::handleWizardChange
            } else {
                null
            }
        ).apply {
            // The observers are attached inside apply, right after assembly and before the
            // ViewModel is handed out.
            stepObserver = ::updateCertificateStep
            workflowObserver = ::updateWorkflow
            certificateRevocationStatusObserver = ::updateCertificateRevoking
        }
    }

    /**
     * Read from the use case on each access, not cached.
     */
    val workflowCompleteExclamation get() = certificate.completeExclamation

}
