package idpoint.domain_usecase.signature

import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_presentation.entity.WorkflowPresentation
import java.util.EnumSet

/**
 * Signing flow controlled through command(). Progress arrives through stepObserver and workflow
 * data through workflowObserver.
 */
interface Signature : EntityPresenter {
    /**
     * The field set is an EnumSet, so it holds each field at most once.
     */
    var workflowObserver: ((WorkflowPresentation, EnumSet<WorkflowPresentation.Field>) -> Unit)?
    var stepObserver: ((SignatureStep) -> Unit)?

    /**
     * Если документы подписываются, то эта строка будет сообщать об окончании с некоторой эмоцией.
     */
    val completeExclamation: String?

    fun command(command: SignatureCommand)
}
