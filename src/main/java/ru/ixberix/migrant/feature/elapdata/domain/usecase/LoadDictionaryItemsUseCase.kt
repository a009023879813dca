/*
 * Looks up titles for several kinds of dictionary ids in one query on the local database and
 * returns the language-tagged items as they come back.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.DictionaryLangItem
import ru.ixberix.migrant.utils.UseCase

class LoadDictionaryItemsUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<LoadDictionaryItemsUseCase.Params, List<DictionaryLangItem>>(dispatcher) {

    /**
     * Holds one id list per dictionary. langs defaults to Russian and English but, unlike the
     * citizenship lookup, callers can override it.
     */
    data class Params(
        val regions: List<String>,
        val countries: List<String>,
        val goals: List<String>,
        val birthCountries: List<String>,
        val code3Country: List<String>,
        val langs: List<String> = listOf("ru", "en")
    )

    override suspend fun execute(params: Params): List<DictionaryLangItem> {
        /**
         * Arguments are passed by position with birthCountries ahead of goals, which differs from
         * the field order in Params, so edit both sides with care.
         */
        return storage.selectItemsDao()
            .getDictionaryItemsTitles(
                params.langs, params.regions,
                params.countries, params.birthCountries,
                params.goals, params.code3Country
            )
    }
}
