/*
 * Checks whether a dictionary is loaded for an ElapItem. Only Purpose, Regions and Country are
 * backed by a table count here.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem
import ru.ixberix.migrant.utils.UseCase

class CheckDictionaryIsLoadedUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<ElapItem, Boolean>(dispatcher) {

    override suspend fun execute(type: ElapItem): Boolean {
        val count = when(type) {
            ElapItem.Purpose -> storage.goalsDao().getItemsCount()
            ElapItem.Regions -> storage.regionsDao().getItemsCount()
            ElapItem.Country -> storage.countriesDao().getItemsCount()
            else -> return false
        }
        // True as soon as at least one row exists.
        return count > 0
    }
}
