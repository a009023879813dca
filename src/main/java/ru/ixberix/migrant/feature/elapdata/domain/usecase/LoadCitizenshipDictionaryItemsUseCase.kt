/*
 * Fetches citizenship dictionary entries for the given ids from the local database, with titles
 * requested in both Russian and English.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.DictionaryLangItem
import ru.ixberix.migrant.utils.UseCase

class LoadCitizenshipDictionaryItemsUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<List<String>, List<DictionaryLangItem>>(dispatcher) {

    /**
     * The ids pass through unchanged, while the language list is fixed here, so callers cannot
     * request other languages.
     */
    override suspend fun execute(ids: List<String>): List<DictionaryLangItem> {
        return storage.selectItemsDao()
                .getCitizenshipDictionaryItemsTitles(listOf("ru", "en"), ids)
    }

}
