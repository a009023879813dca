/*
 * Loads archived trips from the remote source page by page, stores them locally marked as
 * archived, and returns the remote pagination with the local list in the current language. Each
 * load first requires the personal data to contain a foreign document, otherwise the result is
 * NoFidDoc. A full refresh clears the local archive and then fetches page 0. A next-page load
 * requests the page after the given one with the same size. Failures from personal data, deletion
 * or the remote and local loads end the call with a failed Result.
 */
package ru.ixberix.migrant.feature.elapdata.domain.interactor

import javax.inject.Inject
import javax.inject.Singleton

import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository
import ru.ixberix.migrant.feature.auth.usecase.LoadPersonalDataUseCase
import ru.ixberix.migrant.feature.elapdata.domain.mapping.toDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ArchivedListLoadResult
import ru.ixberix.migrant.feature.elapdata.domain.models.LoadType
import ru.ixberix.migrant.feature.elapdata.domain.usecase.DeleteLocalArchivedTripsUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadLocalElapItemsUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadRemoteArchivedElapsUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.SaveLocalElapItemsUseCase
import ru.ixberix.migrant.utils.asSuccess

@Singleton
class ArchivedTripsInteractor @Inject constructor(
    private val loadRemoteArchivedElaps: LoadRemoteArchivedElapsUseCase,
    private val saveLocalElap: SaveLocalElapItemsUseCase,
    private val loadPersonalDataUseCase: LoadPersonalDataUseCase,
    private val deleteArchivedTrips: DeleteLocalArchivedTripsUseCase,
    private val langRepo: LanguageRepository,
    private val loadLocalElapsList: LoadLocalElapItemsUseCase,
) {
    /**
     * A getter, so the language is read again on every access.
     */
    private val currentLangCode get() = langRepo.currentLanguage().langCode

    suspend fun loadArchivedElapsList(
        loadType: LoadType
    ): Result<ArchivedListLoadResult> = loadIfForeignDocumentPresentPagination {

        // при полном обновлении сначала очищаем локальный архив и грузим первую страницу,
        // иначе догружаем следующую страницу
        val (startPage, onPage) = when (loadType) {
            is LoadType.NextPage ->
                (loadType.pagination.pageNumber + 1 to loadType.pagination.pageSize).asSuccess()
            LoadType.FullRefresh ->
                deleteArchivedTrips().map { 0 to DEFAULT_PAGE_SIZE }
        }.getOrElse { return Result.failure(it) }

        // Because the wrapper is inline, this return exits loadArchivedElapsList itself.
        val remotePagination = loadRemoteArchiveData(startPage, onPage)
            .getOrElse { return Result.failure(it) }
        // Runs only after the save has completed, so the trips just fetched are in the local list.
        loadLocalElapsList(currentLangCode, true).map { list ->
            ArchivedListLoadResult.Data(remotePagination, list)
        }
    }

    private suspend fun loadRemoteArchiveData(
        pageNumber: Int, pageSize: Int
    ) = loadRemoteArchivedElaps(pageNumber, pageSize).map { entity ->
        val pagination = entity.pagination.toDomainModel()

        saveLocalElap(entity.trips.map { it.toDto(archived = true) })
        pagination
    }

    /**
     * Inline, so that returns inside the action lambda can leave the caller.
     */
    private suspend inline fun loadIfForeignDocumentPresentPagination(
        action: () -> Result<ArchivedListLoadResult>
    ): Result<ArchivedListLoadResult> {
        return loadPersonalDataUseCase(false)
            .map { it.foreignDocument != null }
            .getOrElse { return Result.failure(it) }
            .let { hasForeignDocument ->
                if (hasForeignDocument) action()
                else ArchivedListLoadResult.NoFidDoc.asSuccess()
            }
    }

    companion object {
        /**
         * Applies only to a full refresh.
         */
        const val DEFAULT_PAGE_SIZE = 10
    }
}
