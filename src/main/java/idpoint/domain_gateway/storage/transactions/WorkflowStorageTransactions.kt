/*
 * Declares storage writes for workflows keyed by an integer handle: lists per category, main,
 * state or full info, document lists, and deletion.
 */
package idpoint.domain_gateway.storage.transactions

import idpoint.domain.idpoint.IDPointFile
import idpoint.domain.idpoint.IDPointUnionWithMainInfo
import idpoint.domain.idpoint.IDPointWorkflowCategory
import idpoint.domain.idpoint.IDPointWorkflowFullInfo
import idpoint.domain.idpoint.IDPointWorkflowMainInfo
import idpoint.domain.idpoint.IDPointWorkflowStateInfo
import idpoint.domain.idpoint.IDPointWorkflowWithMainInfo

interface WorkflowStorageTransactions {
	fun updateWorkflowList(workflows: List<IDPointWorkflowWithMainInfo>, category: IDPointWorkflowCategory, append: Boolean)
	/**
	 * The union defaults to null, so callers may leave it out. The overloads resolve by the second
	 * argument's type.
	 */
	fun updateWorkflow(workflowHandle: Int, mainInfo: IDPointWorkflowMainInfo, union: IDPointUnionWithMainInfo? = null)
	fun updateWorkflow(workflowHandle: Int, stateInfo: IDPointWorkflowStateInfo)
	fun updateWorkflow(workflowHandle: Int, fullInfo: IDPointWorkflowFullInfo, union: IDPointUnionWithMainInfo? = null)
	/**
	 * The documents overload takes a list of IDPointFile as its second argument.
	 */
	fun updateWorkflow(workflowHandle: Int, documents: List<IDPointFile>)
	fun deleteWorkflow(workflowHandle: Int)
}
