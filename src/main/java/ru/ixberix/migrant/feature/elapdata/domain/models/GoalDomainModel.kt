/*
 * Selectable goal option whose isSelected and isTop flags both default to false.
 */
package ru.ixberix.migrant.feature.elapdata.domain.models

data class GoalDomainModel(
    val id: String,
    val title: String,
    override val isSelected: Boolean = false,
    val isTop: Boolean = false
): Selectable
