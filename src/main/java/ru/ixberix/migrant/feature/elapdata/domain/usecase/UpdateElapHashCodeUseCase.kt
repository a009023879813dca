/*
 * Loads the stored elap for a trip, overwrites whichever of its two hash codes were passed, and
 * writes the entity back through elapsDao; the invoke overload packs three arguments into a Param
 * and delegates to the base invoke, returning its Result<Unit>.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.utils.UseCase

class UpdateElapHashCodeUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase.EmptyResult<UpdateElapHashCodeUseCase.Param>(dispatcher) {

    override suspend fun execute(param: Param) {
        // An elap without a trip id is stored under the "NEW" key
        val currentTripId = param.tripId ?: "NEW"
        // A missing elap throws before anything is written.
        val entity = storage.elapsDao().getElap(currentTripId) ?: throw Exception("Unknown tripId: $currentTripId")
        // A null hash keeps the stored value, so initialHashCode 5 with currentHashCode null
        // changes only initialHashCode.
        val updatedEntity = entity
            .let { param.initialHashCode?.let { hash -> it.copy(initialHashCode = hash) } ?: it }
            .let { param.currentHashCode?.let { hash -> it.copy(currentHashCode = hash) } ?: it }

        storage.elapsDao().addElap(updatedEntity)
    }

    suspend operator fun invoke(
        tripId: String?,
        initialHashCode: Int?,
        currentHashCode: Int?
    ): Result<Unit> = invoke(Param(tripId, initialHashCode, currentHashCode))

    data class Param(
        val tripId: String?,
        val initialHashCode: Int?,
        val currentHashCode: Int?
    )
}
