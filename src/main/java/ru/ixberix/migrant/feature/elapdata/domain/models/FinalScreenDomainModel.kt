/*
 * Holds the final screen's optional id, selected items, children and a pair of nullable hash
 * codes.
 */
package ru.ixberix.migrant.feature.elapdata.domain.models

data class FinalScreenDomainModel(
    val id: String?,
    val items: List<SelectedItemDomainModel>,
    val childrens: List<ChildDomainModel>,
    val hashCodes: Pair<Int?, Int?>,
)
