/*
 * Adapts a flow of goal lists into a flow of goal domain model lists, converting each list lazily
 * as the source emits it.
 */
package ru.ixberix.migrant.feature.elapdata.domain.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.GoalWithSelected
import ru.ixberix.migrant.feature.elapdata.domain.models.GoalDomainModel

internal class GoalsFirstScreenItemsMapFlow(
    private val source: Flow<List<GoalWithSelected>>,
) : Flow<List<GoalDomainModel>> {
    override suspend fun collect(collector: FlowCollector<List<GoalDomainModel>>) {
        // Each collect call starts its own collection of source through a fresh mapping collector.
        source.collect(GoalsFirstScreenItemsMapCollector(collector))
    }
}
