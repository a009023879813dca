/*
 * Models the result of loading the archived list: either the marker object NoFidDoc, or one page
 * of items with its pagination.
 */
package ru.ixberix.migrant.feature.elapdata.domain.models

sealed interface ArchivedListLoadResult {

    data object NoFidDoc : ArchivedListLoadResult {

        override fun toString(): String {
            return "NoFidDoc"
        }
    }

    data class Data(
        val pagination: PaginationDomainModel,
        val items: List<ElapListDomainModel>
    ) : ArchivedListLoadResult
}
