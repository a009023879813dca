/*
 * Holds the state of one chip: the id sent back on click, the shown title and whether it starts
 * checked.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui

data class ChipDataModel(
    val id: String,
    val title: String,
    val isSelected: Boolean,
)
