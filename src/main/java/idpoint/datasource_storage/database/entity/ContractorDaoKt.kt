/*
 * Helpers on ContractorDao that pair a read or an update with a follow-up write.
 */
@file:JvmName("ContractorDaoKt")

package idpoint.datasource_storage.database.entity

import idpoint.domain.edo.EdoContractorCategory

/**
 * Returns the stored contractor, or inserts and returns a new one holding only the id and
 * defaults.
 */
fun ContractorDao.prepareContractor(contractorId: String) : Contractor =
    this.get(contractorId) ?: Contractor(contractorId).also { this.insert(it) }

/**
 * Returns null when no row has this id, otherwise Unit after the delete.
 */
fun ContractorDao.deleteContractor(contractorId: String): Unit? {
    val contractor = this.get(contractorId)
    return if (contractor != null) this.delete(contractor) else null
}

/**
 * An update count of 0 means no link exists yet, so the link is inserted with the same order
 * instead.
 */
fun ContractorDao.fixContractorItem(category: EdoContractorCategory, contractorId: String, order: Int) {
    val itemUpdated = this.updateItem(category, contractorId, order)
    if (itemUpdated == 0) this.insertItem(ContractorCategoryItem(category, contractorId, order))
}
