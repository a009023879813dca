/*
 * Pairs an integer handle with a workflow's full info record.
 */
package idpoint.domain.idpoint

data class IDPointWorkflowWithFullInfo(
    val handle: Int,
    val fullInfo: IDPointWorkflowFullInfo
)
