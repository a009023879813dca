/*
 * Presents a flow of storage country lists as a flow of domain lists. Collecting it collects the
 * upstream through CountryMappingCollector, so mapping runs once per upstream emission and only
 * while collection runs.
 */
package ru.ixberix.migrant.feature.elapdata.domain.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.CountryWithSelected
import ru.ixberix.migrant.feature.elapdata.domain.models.CountryDomainModel

/**
 * Flow для маппинга списка стран в доменные модели.
 */
class CountryMappingFlow(
    private val upstream: Flow<List<CountryWithSelected>>
) : Flow<List<CountryDomainModel>> {

    override suspend fun collect(collector: FlowCollector<List<CountryDomainModel>>) {
        upstream.collect(CountryMappingCollector(collector))
    }
}
