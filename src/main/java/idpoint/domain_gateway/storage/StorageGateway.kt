/*
 * Combines the contractor, union and workflow storage operations into one gateway type.
 */
package idpoint.domain_gateway.storage

import idpoint.domain_gateway.storage.transactions.ContractorStorageTransactions
import idpoint.domain_gateway.storage.transactions.UnionStorageTransactions
import idpoint.domain_gateway.storage.transactions.WorkflowStorageTransactions

interface StorageGateway : ContractorStorageTransactions, UnionStorageTransactions, WorkflowStorageTransactions {
	/**
	 * Declared only here, not in any of the three inherited interfaces.
	 */
	fun reset()
}
