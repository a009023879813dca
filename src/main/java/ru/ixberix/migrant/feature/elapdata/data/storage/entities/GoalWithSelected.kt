/*
 * Plain model pairing a goal's id and title with selection and top-list flags.
 */
package ru.ixberix.migrant.feature.elapdata.data.storage.entities

data class GoalWithSelected(
    val goalId: String,
    val title: String,
    val selected: Boolean,
    val top: Boolean, //цель из top-списка
)
