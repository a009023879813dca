package ru.ixberix.migrant.feature.elapdata.domain.interactor

import kotlinx.coroutines.flow.FlowCollector
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.GoalWithSelected
import ru.ixberix.migrant.feature.elapdata.data.storage.mapping.toGoalDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.GoalDomainModel

/** Maps every emitted list of goals to goal domain models and passes it downstream. */
internal class GoalsFirstScreenItemsMapCollector(
    private val downstream: FlowCollector<List<GoalDomainModel>>,
) : FlowCollector<List<GoalWithSelected>> {
    /**
     * Each emitted list is mapped as a whole, keeping goal order; an empty list reaches downstream
     * as an empty list.
     */
    override suspend fun emit(value: List<GoalWithSelected>) {
        downstream.emit(value.map { it.toGoalDomainModel() })
    }
}
