/*
 * Reports whether the local table for a given dictionary type holds any rows. It picks that type's
 * DAO from the database, asks it for its item count, and turns the count into a yes or no.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.domain.models.DictionariesType
import ru.ixberix.migrant.utils.UseCase

class CheckAllDictionaryIsLoadedUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<DictionariesType, Boolean>(
    dispatcher
) {

    override suspend fun execute(type: DictionariesType): Boolean {
        // The when has no else branch, so adding a DictionariesType value fails compilation until
        // it is mapped to a DAO here. Purpose reads the goals DAO.
        val count = when (type) {
            DictionariesType.Country -> storage.countriesDao().getItemsCount()
            DictionariesType.IssuedCountry -> storage.issuedCountriesDao().getItemsCount()
            DictionariesType.Citizenship -> storage.citizenshipDao().getItemsCount()
            DictionariesType.BirthCountry -> storage.birthCountryDao().getItemsCount()
            DictionariesType.Purpose -> storage.goalsDao().getItemsCount()
            DictionariesType.Regions -> storage.regionsDao().getItemsCount()
        }
        // Only the row count decides: 0 rows gives false and 3 rows gives true. The contents of
        // the rows are never checked.
        return count > 0
    }
}
