package idpoint.domain_presentation.entity

import idpoint.domain_presentation.common.Entity

interface UnionListItemPresentation {
    val navigation: Entity
    val readableTitle: String
    /**
     * Holds a whole workflow row rather than a reference; null when the union has none.
     */
    val readableActualWorkflow: WorkflowListItemPresentation?
}
