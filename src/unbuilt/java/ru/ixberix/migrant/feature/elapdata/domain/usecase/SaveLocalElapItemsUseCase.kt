package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.network.mapping.toDomainModel
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.ElapEntity
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ELapInfoDTO
import ru.ixberix.migrant.utils.UseCase

class SaveLocalElapItemsUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase.EmptyResult<List<ELapInfoDTO>>(dispatcher) {

    /**
     * Unlike the children save, entries with a null id are not filtered out here. The id is copied
     * as is.
     */
    override suspend fun execute(data: List<ELapInfoDTO>) {
        data.map {
            // Several fields are renamed on the way in: archived becomes isArchive,
            // commonTimeLimit becomes timeLimitMigrant, borderCrossIdArrival becomes
            // borderCrossId, goal becomes purpose, and countryOriginalTitles becomes original.
            ElapEntity(
                id = it.id,
                isArchive = it.archived,
                inDate = it.inDate,
                outData = it.outData,
                country = it.country,
                birthCountry = it.birthCountry,
                timeLimitMigrant = it.commonTimeLimit,
                borderCrossId = it.borderCrossIdArrival,
                regions = it.regions,
                entryDate = it.entryDate,
                exitDate = it.exitDate,
                purpose = it.goal,
                photoStatus = it.photoStatus.toDomainModel(),
                restriction = it.restricted,
                restrictionDateTime = it.restrictionDateTime,
                regionsOriginalTitles = it.regionsOriginalTitles,
                original = it.countryOriginalTitles,
                purposeOriginalTitles = it.goalOriginalTitles,
                birthOriginalTitles = it.birthCountryOriginalTitles,
                expressEntryType = it.expressEntryType
            )
        }.apply {
            // All rows go to the DAO in one call, even when the list is empty.
            storage.elapsDao().addElaps(this)
        }

    }
}
