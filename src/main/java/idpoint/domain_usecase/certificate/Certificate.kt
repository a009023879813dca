/*
 * Contract for a certificate flow: callers send commands or ask for revocation, and it reports
 * steps, workflow changes and revocation status through nullable callback properties.
 */
package idpoint.domain_usecase.certificate

import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_presentation.entity.WorkflowPresentation
import java.util.EnumSet

interface Certificate : EntityPresenter {

    var stepObserver: ((CertificateStep) -> Unit)?
    var workflowObserver: ((workflow: WorkflowPresentation, changedFields: EnumSet<WorkflowPresentation.Field>) -> Unit)?
    var certificateRevocationStatusObserver: ((Boolean?) -> Unit)?
    val completeExclamation: String?

    fun command(command: CertificateCommand)
    fun revokeCertificate()
}
