/*
 * Adds a helper that replaces one category's workflow list with nothing.
 */
@file:JvmName("WorkflowStorageTransactionsKt")

package idpoint.domain_gateway.storage.transactions

import idpoint.domain.idpoint.IDPointWorkflowCategory

/**
 * Passes an empty list with append set to false.
 */
fun WorkflowStorageTransactions.clearWorkflowList(category: IDPointWorkflowCategory) =
	updateWorkflowList(emptyList(), category, false)
