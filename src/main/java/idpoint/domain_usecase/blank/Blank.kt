/*
 * Presenter contract that takes commands, reports steps and workflow updates through settable
 * callbacks, and exposes an optional completion message.
 */
package idpoint.domain_usecase.blank

import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_presentation.entity.WorkflowPresentation
import java.util.EnumSet

interface Blank : EntityPresenter {

    var stepObserver: ((BlankStep) -> Unit)?
    var workflowObserver: ((WorkflowPresentation, fields: EnumSet<WorkflowPresentation.Field>) -> Unit)?
    fun command(command: BlankCommand)
    val completeExclamation: String?

}
