/*
 * Fetches one page of archived elaps from ElapDataRepository, passing page number and page size
 * through unchanged; the @IoDispatcher-qualified dispatcher is handed to the UseCase base.
 */
package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.network.model.elappost.ArchivedElapsApiModel
import ru.ixberix.migrant.feature.elapdata.data.repository.ElapDataRepository
import ru.ixberix.migrant.utils.UseCase

class LoadRemoteArchivedElapsUseCase @Inject constructor(
    private val remoteElapRepository: ElapDataRepository,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<LoadRemoteArchivedElapsUseCase.Param, ArchivedElapsApiModel>(dispatcher) {

    /**
     * Packs both paging values into the single parameter the base UseCase carries; no range check
     * is done here.
     */
    data class Param(val pageNum: Int, val pageSize: Int)

    override suspend fun execute(param: Param): ArchivedElapsApiModel {
        return remoteElapRepository.loadArchivedElap(param.pageNum, param.pageSize)
    }

    /**
     * Wraps the two ints into Param and delegates to the inherited invoke, so callers get a Result
     * instead of the raw model.
     */
    suspend operator fun invoke(numPage: Int, onPage: Int): Result<ArchivedElapsApiModel> {
        return invoke(Param(numPage, onPage))
    }
}
