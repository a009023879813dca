/*
 * Writes a list of citizenship entities to the local database in one saveAllCountries call on the
 * citizenship DAO and returns no value.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.CitizenshipEntity
import ru.ixberix.migrant.utils.UseCase

class SaveCitizenshipToLocalStorageUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase.EmptyResult<List<CitizenshipEntity>>(dispatcher) {

    /**
     * The list is passed on unchanged, so what happens to an empty list or to rows that already
     * exist depends on that DAO method.
     */
    override suspend fun execute(list: List<CitizenshipEntity>) {
        storage.citizenshipDao().saveAllCountries(list)
    }
}
