package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.core.localization.domain.LangCode
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.ElapEntity
import ru.ixberix.migrant.feature.elapdata.domain.mapping.toDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapDomainModel
import ru.ixberix.migrant.utils.UseCase

class LoadLocalElapWidgetItemsUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase.NoParam<List<ElapDomainModel>>(dispatcher) {

    override suspend fun execute(): List<ElapDomainModel> {
        val dao = storage.elapsDao()
        val elaps = dao.getElapsForWidget()
        // The mapping keeps the order and count of the rows returned by getElapsForWidget.
        return elaps.map(ElapEntity::toDomainModel)
    }

    data class Param(val lang: LangCode, val archived: Boolean = false)
}
