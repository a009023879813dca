/*
 * Forwards each goal domain model list unchanged to the wrapped collector, in the order and
 * coroutine the source emits it.
 */
package ru.ixberix.migrant.feature.elapdata.domain.interactor

import kotlinx.coroutines.flow.FlowCollector
import ru.ixberix.migrant.feature.elapdata.domain.models.GoalDomainModel

internal class GoalsFirstScreenItemsPassCollector(
    private val downstream: FlowCollector<List<GoalDomainModel>>,
) : FlowCollector<List<GoalDomainModel>> {
    override suspend fun emit(value: List<GoalDomainModel>) {
        downstream.emit(value)
    }
}
