package ru.ixberix.migrant.feature.elapdata.domain.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.ixberix.migrant.feature.elapdata.domain.models.RegionDomainModel

/** Flow builder body that re-emits every value of [source] into the given collector. */
internal class FirstScreenItemsTransform(
    private val source: Flow<List<RegionDomainModel>>,
) {
    /**
     * Suspends until source completes; exceptions from source or downstream propagate to the
     * caller.
     */
    suspend operator fun invoke(collector: FlowCollector<List<RegionDomainModel>>) {
        source.collect(FirstScreenItemsPassCollector(collector))
    }
}
