/*
 * Forwards each domain country list unchanged to the wrapped collector. CountryTransformLambdaAlt
 * collects its flow through this collector.
 */
package ru.ixberix.migrant.feature.elapdata.domain.interactor

import kotlinx.coroutines.flow.FlowCollector
import ru.ixberix.migrant.feature.elapdata.domain.models.CountryDomainModel

/**
 * Эквивалент прозрачного прохода данных.
 */
internal class CountryPassThroughAltCollector(
    private val collector: FlowCollector<List<CountryDomainModel>>
) : FlowCollector<List<CountryDomainModel>> {

    override suspend fun emit(value: List<CountryDomainModel>) {
        collector.emit(value)
    }
}
