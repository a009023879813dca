/*
 * Defines the contract for a transport certificate flow. Callers drive it through command and
 * learn of step and workflow changes through the assignable observer callbacks.
 */
package idpoint.domain_usecase.transport_certificate

import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_presentation.entity.WorkflowPresentation
import java.util.EnumSet

interface TransportCertificate: EntityPresenter {
    fun command(command: TransportCertificateCommand)
    val completeExclamation: String?
    var stepObserver: ((TransportCertificateStep) -> Unit)?
    var workflowObserver: ((WorkflowPresentation, EnumSet<WorkflowPresentation.Field>) -> Unit)?
}
