/*
 * Forwards each domain country list unchanged, in arrival order, to the wrapped collector.
 * CountryTransformLambda collects its flow through this collector.
 */
package ru.ixberix.migrant.feature.elapdata.domain.interactor

import kotlinx.coroutines.flow.FlowCollector
import ru.ixberix.migrant.feature.elapdata.domain.models.CountryDomainModel

/**
 * Прозрачный коллектор, проксирующий все emissions.
 */
internal class CountryPassThroughCollector(
    private val collector: FlowCollector<List<CountryDomainModel>>
) : FlowCollector<List<CountryDomainModel>> {

    override suspend fun emit(value: List<CountryDomainModel>) {
        collector.emit(value)
    }
}
