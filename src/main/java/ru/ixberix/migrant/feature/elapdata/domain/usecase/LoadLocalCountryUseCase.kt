/*
 * Resolves a list of country ids to their titles and three-letter codes with one DAO call, keyed
 * by id.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import kotlinx.coroutines.CoroutineDispatcher
import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.utils.UseCase
import javax.inject.Inject

class LoadLocalCountryUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<List<String>, Map<String, Pair<String, String>>>(dispatcher) {
    // Maps country id to its title and three-letter code
    override suspend fun execute(ids: List<String>): Map<String, Pair<String, String>> {
        // associate keeps the last row for a repeated countryId, so duplicates collapse to one
        // entry, and ids with no row are absent from the map.
        return storage.countriesDao().getCountryCodes(
            ids = ids
        ).associate { it.countryId to (it.title to it.code3) }
    }
}
