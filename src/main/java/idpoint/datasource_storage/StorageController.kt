/*
 * Implements StorageGateway by delegating the contractor, union and workflow transaction
 * interfaces to separate implementations. build wires all three to one Database, and Storage
 * builds a new controller for each transaction it runs. reset is the one member written here: it
 * calls the argument-less deleteAll on the contractor, union and workflow DAOs, in that order.
 */
package idpoint.datasource_storage

import idpoint.datasource_storage.database.Database
import idpoint.datasource_storage.database.entity.deleteAll
import idpoint.datasource_storage.transactions.ContractorStorageTransactionsImpl
import idpoint.datasource_storage.transactions.UnionStorageTransactionsImpl
import idpoint.datasource_storage.transactions.WorkflowStorageTransactionsImpl
import idpoint.domain_gateway.storage.StorageGateway
import idpoint.domain_gateway.storage.transactions.ContractorStorageTransactions
import idpoint.domain_gateway.storage.transactions.UnionStorageTransactions
import idpoint.domain_gateway.storage.transactions.WorkflowStorageTransactions

/**
 * The database is kept here only for reset. Every delegated call goes to the matching transactions
 * object.
 */
internal data class StorageController(
    private val database: Database,
    private val contractorStorageTransactions: ContractorStorageTransactions,
    private val unionStorageTransactions: UnionStorageTransactions,
    private val workflowStorageTransactions: WorkflowStorageTransactions
) : StorageGateway,
    ContractorStorageTransactions by contractorStorageTransactions,
    UnionStorageTransactions by unionStorageTransactions,
    WorkflowStorageTransactions by workflowStorageTransactions
{
    companion object {
        fun build(database: Database) = StorageController(
            database = database,
            contractorStorageTransactions = ContractorStorageTransactionsImpl(database),
            unionStorageTransactions = UnionStorageTransactionsImpl(database),
            workflowStorageTransactions = WorkflowStorageTransactionsImpl(database)
        )
    }

    override fun reset() {
        database.contractorDao().deleteAll()
        database.unionDao().deleteAll()
        database.workflowDao().deleteAll()
    }
}
