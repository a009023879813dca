/*
 * Adds a helper that replaces one category's contractor list with nothing.
 */
@file:JvmName("ContractorStorageTransactionsKt")

package idpoint.domain_gateway.storage.transactions

import idpoint.domain.edo.EdoContractorCategory

/**
 * Passes an empty list with append set to false.
 */
fun ContractorStorageTransactions.clearContractorList(category: EdoContractorCategory) =
	updateContractorList(emptyList(), category, false)
