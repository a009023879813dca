/*
 * Declares a decryption use case that is driven by DecryptionCommand values. It reports progress
 * through stepObserver and workflow changes, together with the changed fields, through
 * workflowObserver.
 */
package idpoint.domain_usecase.decryption

import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_presentation.entity.WorkflowPresentation
import java.util.EnumSet

interface Decryption : EntityPresenter {

    fun command(command: DecryptionCommand)

    val completeExclamation: String?

    var stepObserver: ((DecryptionStep) -> Unit)?

    var workflowObserver: ((WorkflowPresentation, EnumSet<WorkflowPresentation.Field>) -> Unit)?
}
