/*
 * Accepts storage country lists on behalf of a downstream collector of domain lists, converting
 * each list with toCountryDomainModel before forwarding it; CountryMappingFlow collects its
 * upstream through this collector.
 */
package ru.ixberix.migrant.feature.elapdata.domain.interactor

import kotlinx.coroutines.flow.FlowCollector
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.CountryWithSelected
import ru.ixberix.migrant.feature.elapdata.data.storage.mapping.toCountryDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.CountryDomainModel

/**
 * Кастомный FlowCollector для CountryMappingFlow.
 */
internal class CountryMappingCollector(
    private val collector: FlowCollector<List<CountryDomainModel>>
) : FlowCollector<List<CountryWithSelected>> {

    override suspend fun emit(value: List<CountryWithSelected>) {
        collector.emit(value.map { it.toCountryDomainModel() })
    }
}
