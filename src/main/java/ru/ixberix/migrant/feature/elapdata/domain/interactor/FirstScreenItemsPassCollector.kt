/*
 * Forwards each region domain model list unchanged to the wrapped collector, in the order and
 * coroutine the source emits it.
 */
package ru.ixberix.migrant.feature.elapdata.domain.interactor

import kotlinx.coroutines.flow.FlowCollector
import ru.ixberix.migrant.feature.elapdata.domain.models.RegionDomainModel

internal class FirstScreenItemsPassCollector(
    private val downstream: FlowCollector<List<RegionDomainModel>>,
) : FlowCollector<List<RegionDomainModel>> {
    override suspend fun emit(value: List<RegionDomainModel>) {
        downstream.emit(value)
    }
}
