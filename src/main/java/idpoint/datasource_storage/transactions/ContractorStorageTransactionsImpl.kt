/*
 * Writes contractor data from the domain layer through the contractor DAO. Each update gets the
 * row via prepareContractor, changes its fields, then writes it back with update. List updates
 * also record each contractor's position within a category through fixContractorItem and, when
 * replacing rather than appending, prune that category afterwards.
 */
package idpoint.datasource_storage.transactions

import idpoint.datasource_storage.database.Database
import idpoint.datasource_storage.database.binding.setFullInfo
import idpoint.datasource_storage.database.binding.setMainInfo
import idpoint.datasource_storage.database.entity.deleteContractor
import idpoint.datasource_storage.database.entity.fixContractorItem
import idpoint.datasource_storage.database.entity.prepareContractor
import idpoint.domain.edo.EdoContractorCategory
import idpoint.domain.edo.EdoContractorDatedStatus
import idpoint.domain.edo.EdoContractorFullInfo
import idpoint.domain.edo.EdoContractorMainInfo
import idpoint.domain.edo.EdoContractorWithMainInfo
import idpoint.domain_gateway.storage.transactions.ContractorStorageTransactions
import kotlin.jvm.JvmInline

@JvmInline internal value class ContractorStorageTransactionsImpl(private val database: Database):
    ContractorStorageTransactions {
    override fun updateContractor(contractorId: String, fullInfo: EdoContractorFullInfo) {
        val contractor = database.contractorDao().prepareContractor(contractorId)
        contractor.setFullInfo(fullInfo)
        database.contractorDao().update(contractor)
    }

    override fun updateContractor(contractorId: String, mainInfo: EdoContractorMainInfo) {
        val contractor = database.contractorDao().prepareContractor(contractorId)
        contractor.setMainInfo(mainInfo)
        database.contractorDao().update(contractor)
    }

    /**
     * The status and its timestamp are copied together from the same dated status, so they stay
     * paired in the stored row.
     */
    override fun updateContractor(contractorId: String, datedStatus: EdoContractorDatedStatus) {
        val contractor = database.contractorDao().prepareContractor(contractorId)
        contractor.status = datedStatus.status
        contractor.statusTime = datedStatus.time
        database.contractorDao().update(contractor)
    }

    override fun updateContractorList(
        contractors: List<EdoContractorWithMainInfo>,
        category: EdoContractorCategory,
        append: Boolean,
    ) {
        val locked = ArrayList<String>()
        // When appending, numbering resumes after the category's highest stored order, or 0 if
        // none is stored; replacing always starts from 0. E.g. appending three contractors after a
        // maximum of 7 gives orders 8, 9, 10, while replacing gives 1, 2, 3.
        var index = if (append) database.contractorDao().findMaxItemOrderValue(category)?.let { it } ?: 0 else 0
        for ((contractorId, mainInfo) in contractors) {
            val contractor = database.contractorDao().prepareContractor(contractorId)
            contractor.setMainInfo(mainInfo)
            database.contractorDao().update(contractor)
            // The increment comes before fixContractorItem, so the first written order is the
            // starting value plus one, never the starting value itself.
            index++
            database.contractorDao().fixContractorItem(category, contractorId, index)
            locked.add(contractorId)
        }
        // Only in replace mode is deleteItems called for the category, receiving the ids written
        // in this call.
        if (!append) database.contractorDao().deleteItems(category, locked)
    }

    /**
     * A null id removes every contractor through deleteAll; otherwise only the given contractor is
     * deleted.
     */
    override fun deleteContractor(contractorId: String?) {
        if (contractorId == null)
            database.contractorDao().deleteAll()
        else
            database.contractorDao().deleteContractor(contractorId)
    }
}
