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

    override suspend fun execute(data: List<ELapInfoDTO>) {
        // The id is copied even when it is null. The children save skips entries like that, so an
        // entry with a null id can be stored here without any children.
        data.map {
            // Several fields are renamed on the way in: inDate becomes expectedEntryDate, country
            // becomes departureCountryId, goal becomes goalId and photoStatus becomes
            // biometryStatus.
            ElapEntity(
                id = it.id,
                archived = it.archived,
                expectedEntryDate = it.inDate,
                expectedExitDate = it.outDate,
                departureCountryId = it.country,
                birthCountryId = it.birthCountry,
                commonTimeLimit = it.commonTimeLimit,
                borderCrossIdArrival = it.borderCrossIdArrival,
                regionsId = it.regions,
                entryDate = it.entryDate,
                exitDate = it.exitDate,
                goalId = it.goal,
                biometryStatus = it.photoStatus.toDomainModel(),
                restricted = it.restricted,
                restrictionDateTime = it.restrictionDateTime,
                regionsOriginalTitles = it.regionsOriginalTitles,
                countryOriginalTitles = it.countryOriginalTitles,
                goalOriginalTitles = it.goalOriginalTitles,
                birthCountryOriginalTitles = it.birthCountryOriginalTitles,

                expressEntryType = it.expressEntryType
            )
        }.apply {
            // apply hands the fully mapped list to addElaps, so all entities go in one batch.
            // Empty input still calls addElaps with an empty list.
            storage.elapsDao().addElaps(this)
        }

    }
}
