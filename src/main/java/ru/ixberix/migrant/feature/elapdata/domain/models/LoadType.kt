/*
 * Tells a loader either to reload everything or to fetch the next page described by the given
 * pagination.
 */
package ru.ixberix.migrant.feature.elapdata.domain.models

sealed interface LoadType {
    data object FullRefresh: LoadType
    data class NextPage(val pagination: PaginationDomainModel): LoadType
}
