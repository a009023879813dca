/*
 * Builds the digital profile as a DocsInfo result from a POST use case, a GET use case and the
 * local database. By default it posts first. A 202 code leads straight to a GET. Any other success
 * code tries the stored personal, DUL and trip rows, and falls back to GET if any of them is
 * missing. With onlyGet set, it skips both the post and the stored rows. Every GET failure is
 * swapped for a failure tagged GET_ERROR_TAG, while a post failure keeps its own exception.
 */
package ru.ixberix.migrant.feature.digitalprofile.interactors

import javax.inject.Inject
import javax.inject.Singleton

import ru.ixberix.migrant.feature.digitalprofile.domain.models.DocsInfo
import ru.ixberix.migrant.feature.digitalprofile.domain.models.DulData
import ru.ixberix.migrant.feature.digitalprofile.domain.models.PersonalData
import ru.ixberix.migrant.feature.digitalprofile.domain.models.TripData
import ru.ixberix.migrant.feature.digitalprofile.usecase.GetDigitalProfileUseCase
import ru.ixberix.migrant.feature.digitalprofile.usecase.PostDigitalProfileUseCase
import ru.ixberix.migrant.feature.digitalprofiledata.domain.models.DulDataTable
import ru.ixberix.migrant.feature.digitalprofiledata.domain.models.PersonalDataTable
import ru.ixberix.migrant.feature.digitalprofiledata.domain.models.TripDataTable
import ru.ixberix.migrant.feature.digitalprofiledata.storage.DigitalProfileDatabase

@Singleton
class DigitalProfileInteractor @Inject constructor(
    val postInfo: PostDigitalProfileUseCase,
    val getInfo: GetDigitalProfileUseCase,
    val storage: DigitalProfileDatabase
) {
    /**
     * When onlyGet is true, only the GET use case runs. When it is false (the default), the POST
     * use case runs first and decides the path.
     */
    suspend fun loadMainInfo(onlyGet : Boolean = false) : Result<DocsInfo> {
        val getResult : Result<DocsInfo>
        if (onlyGet)
        {
            getResult = getInfo()

            return if (getResult.isFailure)
                // Callers see only the tag message, not the GET use case's own exception.
                Result.failure(Throwable("GET_ERROR_TAG"))
            else getResult
        }
        else
        {
            val result = postInfo()
            if (result.isSuccess)
            {
                // The !! means a successful result holding null throws here instead of returning a
                // failure.
                val code = result.getOrNull()!!.code

                // For example, code 202 goes straight to GET, while code 200 reads the stored
                // tables first.
                if (code == 202)
                {
                    getResult = getInfo()

                    return if (getResult.isFailure)
                        Result.failure(Throwable("GET_ERROR_TAG"))
                    else getResult
                }
                else
                {
                    // Only the first row of each table is used. An empty table gives null through
                    // firstOrNull and the mapper, which forces the GET fallback.
                    val personalDataTable = storage.personalDataDao().getPersonalData().firstOrNull()
                    val personalData = toPersonalData(personalDataTable)
                    val dulDataTable = storage.dulDataDao().getDulData().firstOrNull()
                    val dulData = toDulData(dulDataTable)
                    val tripDataTable = storage.tripDataDao().getTripData().firstOrNull()
                    val tripData = toTripData(tripDataTable)

                    // Use the stored profile only when every part of it is present
                    return if (personalData != null && dulData != null && tripData != null) {
                        Result.success(DocsInfo(personalData, dulData, tripData))
                    } else {
                        getResult = getInfo()

                        if (getResult.isFailure)
                            Result.failure(Throwable("GET_ERROR_TAG"))
                        else getResult
                    }
                }
            }
            else
            {
                // The fallback message covers a failed result that carries no exception.
                return result.exceptionOrNull()?.let { Result.failure(it) }
                    ?: Result.failure(Exception("null exception in bind method"))
            }
        }
    }

    fun toPersonalData(personalDataTable: PersonalDataTable?) = personalDataTable?.let {
        PersonalData(
            fio = it.fio,
            birthday = it.birthday,
            citizenship = it.citizenship,
            birthPlace = it.birthPlace,
            gender = it.gender
        )
    }

    fun toDulData(dulDataTable: DulDataTable?) = dulDataTable?.let {
        DulData(
            blockTitle = it.blockTitle,
            serialAndNumber = it.serialAndNumber,
            dateOfIssue = it.dateOfIssue,
            issuedBy = it.issuedBy,
            validUntil = it.validUntil
        )
    }

    /**
     * The id is not copied, so the mapped TripData keeps its default null id.
     */
    fun toTripData(tripDataTable: TripDataTable?) = tripDataTable?.let {
        TripData(
            periodOfStay = it.periodOfStay,
            goalOfTrip = it.goalOfTrip,
            qrCode = it.qrCode
        )
    }
}
