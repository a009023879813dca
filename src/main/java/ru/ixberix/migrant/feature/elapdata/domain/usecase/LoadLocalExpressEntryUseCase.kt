/*
 * Fetches the selected items stored for one trip, keeps only those whose elapItem is ExpressEntry,
 * and wraps each in a SelectedItemDomainModel. The trip id may be null, and that case is mapped to
 * a fixed key before the query runs.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem
import ru.ixberix.migrant.feature.elapdata.domain.models.SelectedItemDomainModel
import ru.ixberix.migrant.utils.UseCase

class LoadLocalExpressEntryUseCase @Inject constructor(
    private val regionsStorage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<String?, List<SelectedItemDomainModel>>(dispatcher) {


    /**
     * A null tripId queries the rows stored under the key "NEW". Any non-null id is used as given.
     */
    override suspend fun execute(tripId: String?): List<SelectedItemDomainModel> {
        return regionsStorage.selectItemsDao()
            .normalSelectedData(tripId ?: "NEW")
            .filter { it.elapItem == ElapItem.ExpressEntry }
            .map { SelectedItemDomainModel(it.elapItem, it.value, it.value) }
    }
}
