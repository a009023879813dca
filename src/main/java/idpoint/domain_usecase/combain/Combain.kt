/*
 * Declares a presenter contract: callers send CombainCommand values through command and receive
 * updates by assigning the nullable workflow and step callbacks.
 */
package idpoint.domain_usecase.combain

import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_presentation.entity.WorkflowPresentation
import java.util.EnumSet

interface Combain : EntityPresenter {
    var workflowObserver: ((WorkflowPresentation, EnumSet<WorkflowPresentation.Field>) -> Unit)?

    var stepObserver: ((CombainStep) -> Unit)?

    fun command(command: CombainCommand)
    val completeExclamation: String?
}
