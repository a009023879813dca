/*
 * Reads the items saved as selected for one elap in one language from the local database and turns
 * each row into a SelectedItemDomainModel. The query runs on the injected IO dispatcher through
 * the UseCase base class.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.core.localization.domain.LangCode
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.domain.models.SelectedItemDomainModel
import ru.ixberix.migrant.utils.UseCase

class GetSelectedElapData @Inject constructor (private val regionsStorage:ElapDatabase,
                                               @IoDispatcher dispatcher: CoroutineDispatcher,
) :
    UseCase<GetSelectedElapData.Param, List<SelectedItemDomainModel>>(dispatcher) {

    override suspend fun execute(param: Param): List<SelectedItemDomainModel> {
        // An elap without an id is stored under "NEW"
        return regionsStorage.selectItemsDao()
            .selectedData(param.langCode.code, param.elapId ?: "NEW")
            .map { SelectedItemDomainModel(it.elapItem, it.value, it.title) }
    }

    /**
     * Only the code string of langCode reaches the query, and elapId may be null.
     */
    data class Param(val langCode: LangCode, val elapId: String?)
}
