/*
 * Presenter contract for an external flow: callers send ExternalCommand values in, and receive
 * workflow changes and step transitions through replaceable nullable callbacks.
 */
package idpoint.domain_usecase.external

import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_presentation.entity.WorkflowPresentation
import java.util.EnumSet

interface External : EntityPresenter {
    fun command(command: ExternalCommand)
    val completeExclamation: String?
    var workflowObserver: ((WorkflowPresentation, EnumSet<WorkflowPresentation.Field>) -> Unit)?
    var stepObserver: ((ExternalStep) -> Unit)?
}
