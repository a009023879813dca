/*
 * Query options for fetching draft feeds, where every field defaults to null.
 */
package ru.ixberix.migrant.feature.services.domain

data class GetDraftFeedsParam(
    val pageSize: Int? = null,
    val lastDraftId: Long? = null,
    val date: String? = null
)
