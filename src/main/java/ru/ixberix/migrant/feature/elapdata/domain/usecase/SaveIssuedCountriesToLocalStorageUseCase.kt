/*
 * Writes a list of issued-country entities to the local database in a single saveAllCountries call
 * on the issued-countries DAO and returns no value.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.IssuedCountriesEntity
import ru.ixberix.migrant.utils.UseCase

class SaveIssuedCountriesToLocalStorageUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase.EmptyResult<List<IssuedCountriesEntity>>(dispatcher) {

    /**
     * No mapping happens here: the entities must already be in stored form, and empty or duplicate
     * input is left to the DAO.
     */
    override suspend fun execute(data: List<IssuedCountriesEntity>) {
        storage.issuedCountriesDao().saveAllCountries(data)
    }
}
