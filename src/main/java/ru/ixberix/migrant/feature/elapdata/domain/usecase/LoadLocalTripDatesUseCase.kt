/*
 * Pulls the stored entry and exit dates of a trip out of its saved selections, running on the IO
 * dispatcher.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem
import ru.ixberix.migrant.feature.elapdata.domain.models.SelectedItemDomainModel
import ru.ixberix.migrant.utils.UseCase

class LoadLocalTripDatesUseCase @Inject constructor(
    private val regionsStorage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<String?, List<SelectedItemDomainModel>>(dispatcher) {

    override suspend fun execute(tripId: String?): List<SelectedItemDomainModel> {
        // A null id falls back to the "NEW" trip. Rows other than InDate and OutDate are dropped,
        // and each kept value fills both value fields of the result.
        return regionsStorage.selectItemsDao().normalSelectedData(tripId ?: "NEW")
            .filter { it.elapItem in listOf(ElapItem.InDate, ElapItem.OutDate) }.map { item ->
                SelectedItemDomainModel(item.elapItem, item.value, item.value)
            }
    }
}
