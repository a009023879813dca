/*
 * Writes a list of country entities to the local database in a single saveAllCountries call on the
 * countries DAO and returns no value.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.CountryEntity
import ru.ixberix.migrant.utils.UseCase

class SaveCountriesToLocalStorageUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase.EmptyResult<List<CountryEntity>>(dispatcher) {

    /**
     * The list is not filtered or copied first, so an empty list or duplicate entries reach the
     * DAO unchanged.
     */
    override suspend fun execute(list: List<CountryEntity>) {
        storage.countriesDao().saveAllCountries(list)
    }
}
