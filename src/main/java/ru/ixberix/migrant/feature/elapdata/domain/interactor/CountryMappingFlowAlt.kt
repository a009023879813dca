/*
 * Presents a flow of storage country lists as a flow of domain lists. Collecting it collects the
 * upstream through CountryMappingAltCollector, so each upstream emission is mapped and forwarded
 * in turn.
 */
package ru.ixberix.migrant.feature.elapdata.domain.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.CountryWithSelected
import ru.ixberix.migrant.feature.elapdata.domain.models.CountryDomainModel

/**
 * Flow класс для маппинга списков стран.
 */
class CountryMappingFlowAlt(
    private val upstream: Flow<List<CountryWithSelected>>
) : Flow<List<CountryDomainModel>> {

    override suspend fun collect(collector: FlowCollector<List<CountryDomainModel>>) {
        upstream.collect(CountryMappingAltCollector(collector))
    }
}
