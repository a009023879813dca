/*
 * Copies pageSize, pageNumber and total from the network paging model into its domain counterpart
 * unchanged.
 */
package ru.ixberix.migrant.feature.elapdata.domain.mapping

import ru.ixberix.migrant.feature.elapdata.data.network.model.elappost.PagingApiModel
import ru.ixberix.migrant.feature.elapdata.domain.models.PaginationDomainModel

fun PagingApiModel.toDomainModel(): PaginationDomainModel {
    return PaginationDomainModel(
        pageSize = pageSize,
        pageNumber = pageNumber,
        total = total
    )
}
