/*
 * Writes a list of BirthCountriesEntity rows to the local ElapDatabase in one saveAllCountries
 * call on birthCountryDao. The EmptyResult UseCase base means callers get no value back.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.BirthCountriesEntity
import ru.ixberix.migrant.utils.UseCase

class SaveBirthCountriesToLocalStorageUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher
): UseCase.EmptyResult<List<BirthCountriesEntity>>(dispatcher) {
    /**
     * The list is passed through untouched; how an empty list or existing rows are handled is up
     * to the DAO.
     */
    override suspend fun execute(list: List<BirthCountriesEntity>) {
        storage.birthCountryDao().saveAllCountries(list)
    }
}
