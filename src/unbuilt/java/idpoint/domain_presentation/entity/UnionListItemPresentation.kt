package idpoint.domain_presentation.entity

import idpoint.domain_presentation.common.Entity

interface UnionListItemPresentation {
    val navigation: Entity
    val readableTitle: String
    /**
     * Holds a whole workflow row rather than a reference, and it is never null.
     */
    val readableActualWorkflow: WorkflowListItemPresentation
}
