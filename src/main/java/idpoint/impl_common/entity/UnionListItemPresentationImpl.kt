/*
 * Presents one union item as a list row: a title with a default fallback, navigation to the
 * union's workflows by handle, and its actual workflow wrapped as a workflow row. The title and
 * the wrapped workflow are cached after they are first built. Rows compare by entity and hash by
 * handle.
 */
package idpoint.impl_common.entity

import idpoint.domain.entity.UnionItemEntity
import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.common.Presentator
import idpoint.domain_presentation.entity.UnionListItemPresentation
import idpoint.domain_presentation.entity.WorkflowListItemPresentation

internal class UnionListItemPresentationImpl(
    val entity: UnionItemEntity,
    private val presentator: Presentator
) : UnionListItemPresentation {
    override fun equals(other: Any?) = entity == (other as? UnionListItemPresentationImpl)?.entity

    override fun hashCode() = entity.handle

    private var readableTitleValue: String? = null
    override val readableTitle: String
        get() {
            if (readableTitleValue == null)
                readableTitleValue =
                    entity.title ?: presentator.workflowsDefaultTitle
            return readableTitleValue!!
        }

    override val navigation: Entity
        get() = Entity.Workflows(entity.handle)

    private var readableActualWorkflowValue: WorkflowListItemPresentation? = null
    override val readableActualWorkflow: WorkflowListItemPresentation? get() {
        // If the entity has no actual workflow, the cache stays null and this check runs again on
        // each read. Once a row is built, the same instance is returned.
        if (readableActualWorkflowValue == null)
            readableActualWorkflowValue = entity.actualWorkflow?.let { WorkflowListItemPresentationImpl(it, presentator) }
        return readableActualWorkflowValue
    }
}
