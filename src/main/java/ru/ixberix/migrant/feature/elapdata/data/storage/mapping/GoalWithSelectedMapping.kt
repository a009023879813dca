/*
 * Maps a goal row and its selection flag to the domain model, always passing true last.
 */
package ru.ixberix.migrant.feature.elapdata.data.storage.mapping

import ru.ixberix.migrant.feature.elapdata.data.storage.entities.GoalWithSelected
import ru.ixberix.migrant.feature.elapdata.domain.models.GoalDomainModel

fun GoalWithSelected.toGoalDomainModel(): GoalDomainModel =
  GoalDomainModel(goalId, title, selected, true)
