/*
 * Reads every saved selection for the given id as item-to-value pairs, with no filtering, on the
 * IO dispatcher.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem
import ru.ixberix.migrant.utils.UseCase

class LoadNormalizedElapUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<String?, List<Pair<ElapItem, String>>>(dispatcher) {

    override suspend fun execute(elapId: String?): List<Pair<ElapItem, String>> {
        // A null id maps to "NEW", the same fallback key the other loaders in this package use.
        // Pair order follows the order of the DAO rows.
        return storage.selectItemsDao().normalSelectedData(elapId ?: "NEW")
            .map { item -> item.elapItem to item.value }
    }
}
