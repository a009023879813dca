/*
 * Adapts a flow of region lists into a flow of region domain model lists, converting each list
 * lazily as the source emits it.
 */
package ru.ixberix.migrant.feature.elapdata.domain.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.RegionWithSelected
import ru.ixberix.migrant.feature.elapdata.domain.models.RegionDomainModel

internal class FirstScreenItemsMapFlow(
    private val source: Flow<List<RegionWithSelected>>,
) : Flow<List<RegionDomainModel>> {
    override suspend fun collect(collector: FlowCollector<List<RegionDomainModel>>) {
        // Each collect call starts its own collection of source through a fresh mapping collector.
        source.collect(FirstScreenItemsMapCollector(collector))
    }
}
