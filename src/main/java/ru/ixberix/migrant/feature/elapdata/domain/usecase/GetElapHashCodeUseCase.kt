/*
 * Reads one trip record by id and returns its initialHashCode and currentHashCode as a pair,
 * either of which may be null.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.utils.UseCase

class GetElapHashCodeUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<String?, Pair<Int?, Int?>>(dispatcher) {

    /**
     * A null tripId is both looked up and reported as "NEW"; a missing record throws rather than
     * giving a pair of nulls.
     */
    override suspend fun execute(tripId: String?): Pair<Int?, Int?> =
            storage.elapsDao().getElap(tripId ?: "NEW")
                ?.let { it.initialHashCode to it.currentHashCode }
                ?: throw Exception("Unknown tripId: ${tripId ?: "NEW"}")

}
