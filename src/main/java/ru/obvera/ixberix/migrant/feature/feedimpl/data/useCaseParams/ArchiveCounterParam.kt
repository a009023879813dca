/*
 * Carries CounterType values, and the secondary constructor wraps one type into a one-element
 * list.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.data.useCaseParams

import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.CounterType

data class ArchiveCounterParam(
    val types: List<CounterType>
) {

    constructor(
        counterType: CounterType
    ) : this(
        listOf(counterType)
    )
}
