/*
 * Declares storage writes for unions keyed by an integer handle, including each union's workflow
 * list and its ListLife value.
 */
package idpoint.domain_gateway.storage.transactions

import idpoint.domain.idpoint.IDPointUnionMainInfo
import idpoint.domain.idpoint.IDPointUnionWithActiveWorkflow
import idpoint.domain.idpoint.IDPointWorkflowWithMainInfo

import iit.trustlib.kotlin.ListLife

interface UnionStorageTransactions {
	fun updateUnionList(unions: List<IDPointUnionWithActiveWorkflow>, append: Boolean)
	fun updateUnion(unionHandle: Int, mainInfo: IDPointUnionMainInfo)
	fun updateUnion(unionHandle: Int, workflowList: List<IDPointWorkflowWithMainInfo>, listLife: ListLife, append: Boolean)
	/**
	 * The handle defaults to null, so callers may omit it. What null selects is left to the
	 * implementation.
	 */
	fun deleteUnion(unionHandle: Int? = null)

	/**
	 * Read and reset pair with the ListLife passed to the workflow-list overload of updateUnion.
	 */
	fun readUnionWorkflowListLife(unionHandle: Int): ListLife
	fun resetUnionWorkflowListLife(unionHandle: Int)
}
