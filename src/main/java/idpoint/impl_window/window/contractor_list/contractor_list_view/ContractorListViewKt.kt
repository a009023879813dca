/*
 * Copies a contractor's readable name, details and status into a ContractorItemView's title, info
 * and status.
 */
@file:JvmName("ContractorListViewKt")

package idpoint.impl_window.window.contractor_list.contractor_list_view

import idpoint.domain_presentation.entity.ContractorListItemPresentation

fun ContractorItemView.bindContractorItem(contractorItem: ContractorListItemPresentation) {
    title = contractorItem.readableName
    info = contractorItem.readableDetails
    status = contractorItem.readableStatus
}
