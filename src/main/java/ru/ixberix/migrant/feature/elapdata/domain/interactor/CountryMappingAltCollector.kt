/*
 * Adapts a downstream collector of domain country lists so it can receive storage lists:
 * CountryMappingFlowAlt collects its upstream through it, and each received list is mapped and
 * forwarded once.
 */
package ru.ixberix.migrant.feature.elapdata.domain.interactor

import kotlinx.coroutines.flow.FlowCollector
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.CountryWithSelected
import ru.ixberix.migrant.feature.elapdata.data.storage.mapping.toCountryDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.CountryDomainModel

/**
 * Кастомный FlowCollector для CountryMappingFlowAlt,
 * где emit() выполняет внутренний маппинг.
 */
internal class CountryMappingAltCollector(
    private val collector: FlowCollector<List<CountryDomainModel>>
) : FlowCollector<List<CountryWithSelected>> {

    override suspend fun emit(value: List<CountryWithSelected>) {
        // The mapped list keeps the input's order and size, so an empty list is still forwarded as
        // an empty list.
        val mapped = value.map { countryWithSelected ->
            countryWithSelected.toCountryDomainModel()
        }
        collector.emit(mapped)
    }
}
