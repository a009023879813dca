/*
 * Serializable paging info; any key absent when decoding falls back to zero.
 */
package ru.ixberix.migrant.feature.elapdata.data.network.model.elappost

import kotlinx.serialization.Serializable

@Serializable
data class PagingApiModel(
    val pageNumber: Int = 0,
    val pageSize: Int = 0,
    val total: Int = 0,
)
