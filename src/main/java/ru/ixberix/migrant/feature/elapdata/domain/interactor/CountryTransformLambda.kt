package ru.ixberix.migrant.feature.elapdata.domain.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.ixberix.migrant.feature.elapdata.domain.models.CountryDomainModel

/**
 * Lambda класс, передающий список стран из flow в коллектор без изменений.
 */
class CountryTransformLambda(
    private val flow: Flow<List<CountryDomainModel>>
) {

    /**
     * Suspends until the flow completes or fails, handing each list to the collector unchanged.
     */
    suspend operator fun invoke(collector: FlowCollector<List<CountryDomainModel>>) {
        flow.collect(CountryPassThroughCollector(collector))
    }
}
