package ru.ixberix.migrant.feature.elapdata.domain.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.ixberix.migrant.feature.elapdata.domain.models.GoalDomainModel

/** Flow builder body that re-emits every value of [source] into the given collector. */
internal class GoalsFirstScreenItemsTransform(
    private val source: Flow<List<GoalDomainModel>>,
) {
    /**
     * Suspends until source completes; exceptions from source or downstream propagate to the
     * caller unchanged.
     */
    suspend operator fun invoke(collector: FlowCollector<List<GoalDomainModel>>) {
        source.collect(GoalsFirstScreenItemsPassCollector(collector))
    }
}
