/*
 * Deletes a saved draft by its id through the services repository, returning nothing; the IO
 * dispatcher is handed to the UseCase base.
 */
package ru.ixberix.migrant.feature.services.ui.useCase

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.services.network.ServicesRepository
import ru.ixberix.migrant.utils.UseCase

class DeleteDraftUseCase @Inject constructor(
    private val servicesRepository: ServicesRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
): UseCase.EmptyResult<Long>(dispatcher) {

    /**
     * Any repository failure is not caught here and propagates to the caller.
     */
    override suspend fun execute(draftId: Long) {
        servicesRepository.deleteDraft(draftId)
    }
}
