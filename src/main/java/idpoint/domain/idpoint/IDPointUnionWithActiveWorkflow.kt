/*
 * Pairs a union with its optional active workflow, which is null by default.
 */
package idpoint.domain.idpoint

data class IDPointUnionWithActiveWorkflow(
    val union: IDPointUnionWithMainInfo,
    val activeWorkflow: IDPointWorkflowWithMainInfo? = null
)
