/*
 * Deletes one child record from the local ELAP database through the child DAO, using the Long id
 * passed in.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.utils.UseCase

class DeleteChildUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase.EmptyResult<Long>(dispatcher) {

    /**
     * Only deleteChild is called here; DeleteChildDocUseCase is the separate use case that passes
     * a child id to deleteChildDocument.
     */
    override suspend fun execute(id: Long) {
        storage.childDao().deleteChild(id)
    }

}
