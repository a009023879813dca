package ru.ixberix.migrant.feature.elapdata.domain.interactor

import kotlinx.coroutines.flow.FlowCollector
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.RegionWithSelected
import ru.ixberix.migrant.feature.elapdata.data.storage.mapping.toRegionDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.RegionDomainModel

/**
 * Maps every emitted list of regions to region domain models and passes it downstream.
 */
internal class FirstScreenItemsMapCollector(
    private val downstream: FlowCollector<List<RegionDomainModel>>,
) : FlowCollector<List<RegionWithSelected>> {
    /**
     * Each emitted list is mapped as a whole, keeping region order; an empty list reaches
     * downstream as an empty list.
     */
    override suspend fun emit(value: List<RegionWithSelected>) {
        downstream.emit(value.map { it.toRegionDomainModel() })
    }
}
