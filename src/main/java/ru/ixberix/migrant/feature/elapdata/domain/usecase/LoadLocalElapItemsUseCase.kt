/*
 * Loads the locally stored elap records through the database's elaps DAO and turns each into an
 * ElapListDomainModel, picking the archived or non-archived set from the Param flag. Each record's
 * region titles are reduced to one string per region according to the requested language. The
 * dispatcher marked IoDispatcher is handed to the UseCase base class. The two-argument invoke
 * wraps its arguments in Param and delegates to the base invoke, which returns a Result.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.core.localization.domain.LangCode
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapListDomainModel
import ru.ixberix.migrant.utils.UseCase

class LoadLocalElapItemsUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<LoadLocalElapItemsUseCase.Param, List<ElapListDomainModel>>(dispatcher) {

    override suspend fun execute(param: Param): List<ElapListDomainModel> {
        val dao = storage.elapsDao()
        // The flag chooses between two DAO queries: false reads getElaps, and true reads
        // getArchivedElaps.
        val elaps = if (!param.archived) dao.getElaps() else dao.getArchivedElaps()
        return elaps.map {
            ElapListDomainModel(
                it.id,
                it.expectedEntryDate,
                it.entryDate,
                it.expectedExitDate,
                it.exitDate,
                it.regionsOriginalTitles.map {
                    // Each title pair gives its second element only when the code is exactly "ru".
                    // Any other code takes the first element, so a pair ("A", "B") yields "B" for
                    // "ru" and "A" for "en".
                    if (param.lang.code == "ru") {
                        it.second
                    } else it.first
                },
                it.borderCrossIdArrival,
                it.archived,
                it.restricted,
            )
        }
    }

    /**
     * Because archived defaults to false, calling invoke(lang) loads only the non-archived list.
     */
    suspend operator fun invoke(lang: LangCode, archived: Boolean = false): Result<List<ElapListDomainModel>> {
        return invoke(Param(lang, archived))
    }

    data class Param(val lang: LangCode, val archived: Boolean = false)
}
