/*
 * Union item keyed by an integer handle; nullable title and actualWorkflow must be passed
 * explicitly.
 */
package idpoint.domain.entity

data class UnionItemEntity(
    val handle: Int,
    val title: String?,
    val actualWorkflow: WorkflowItemEntity?
)
