/*
 * Loads the digital profile, retrying while the server answers 202. It maps the first document's
 * attribute groups (personal at index 0, identity document at 1, trip at 2) into DocsInfo and
 * stores each part before returning it. Fields are read with the find extension defined below, and
 * the button's QR string travels inside the trip data.
 */
package ru.ixberix.migrant.feature.digitalprofile.usecase

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.feature.digitalprofile.domain.models.DocsInfo
import ru.ixberix.migrant.feature.digitalprofile.domain.models.DulData
import ru.ixberix.migrant.feature.digitalprofile.domain.models.PersonalData
import ru.ixberix.migrant.feature.digitalprofile.domain.models.TripData
import ru.ixberix.migrant.feature.digitalprofile.network.model.AttrGroupInfo
import ru.ixberix.migrant.feature.digitalprofile.repository.DigitalProfileRepository
import ru.ixberix.migrant.feature.digitalprofiledata.domain.models.DulDataTable
import ru.ixberix.migrant.feature.digitalprofiledata.domain.models.PersonalDataTable
import ru.ixberix.migrant.feature.digitalprofiledata.domain.models.TripDataTable
import ru.ixberix.migrant.feature.digitalprofiledata.storage.DigitalProfileDatabase
import ru.ixberix.migrant.utils.UseCase
import ru.ixberix.migrant.utils.extensions.formatByPattern
import ru.ixberix.migrant.utils.extensions.formatDateByPatternFromString
import ru.ixberix.migrant.utils.extensions.convertStringToDate

/**
 * This counts every request, the first one included, so a server that keeps answering 202 gets 10
 * calls with 9 pauses of 2000 ms, 18000 ms of waiting in all.
 */
private const val MAX_PROFILE_ATTEMPTS = 10
private const val PROFILE_RETRY_DELAY_MS = 2000L

class GetDigitalProfileUseCase @Inject constructor(
    @IoDispatcher dispatcher: CoroutineDispatcher,
    private val repository: DigitalProfileRepository,
    private val storage: DigitalProfileDatabase,
    private val localizationProvider: LocalizationProvider
) : UseCase.NoParam<DocsInfo>(dispatcher) {


    override suspend fun execute(): DocsInfo {
        var response = repository.getInfo()
        var attempts = 1
        // on 202, request the profile again after a pause, a bounded number of times
        while (response.code() == 202 && attempts < MAX_PROFILE_ATTEMPTS) {
            delay(PROFILE_RETRY_DELAY_MS)
            response = repository.getInfo()
            attempts++
        }
        val model = response.body()

        // The 202 check comes first, so running out of retries fails the same way as an empty
        // body. Both throw a Throwable whose message equals GET_REQUEST_ERROR_TAG.
        when {
            response.code() == 202 -> throw Throwable("GET_ERROR_TAG")
            model == null -> throw Throwable("GET_ERROR_TAG")
        }

        // An empty docs list makes first() throw. A null inner docs list leaves every group below
        // null.
        val docsData = model!!.docs.first().docs?.first()
        // Index 0 uses get, which throws on an empty attrs list. Indexes 1 and 2 use getOrNull, so
        // a missing group just skips its block.
        val attrGroup = docsData?.attrs?.get(0)?.attrgroup
        val dulGroup = docsData?.attrs?.getOrNull(1)?.attrgroup
        val tripGroup = docsData?.attrs?.getOrNull(2)?.attrgroup

        val allAttrGroups = docsData?.attrs?.flatMap { it?.attrgroup ?: emptyList() }
        val type = allAttrGroups?.firstOrNull { it?.id.equals("typeDoc") }?.values?.first()?.value

        var pData = PersonalData()
        var dData: DulData? = null
        var tData: TripData? = null

        if (attrGroup != null) {
            val lastName = attrGroup.find("lastName")
            val firstName = attrGroup.find("firstName")
            val middleName = attrGroup.find("middleName")
            // find yields an empty string for a missing part, so the spaces remain. For example,
            // lastName L and firstName F with no middleName give "L F ".
            val fullName = "$lastName $firstName $middleName"
            val birthPlace = attrGroup.find("birthPlace")
            val birthDate = formatDateByPatternFromString(attrGroup.find("birthDate"), "dd.MM.yyyy")
            val citizenship = attrGroup.find("citizenship")
            val gender = attrGroup.find("gender")
            pData = PersonalData(null, fullName, birthDate, citizenship, birthPlace, gender)
        }
        if (dulGroup != null) {
            // This local type shadows the typeDoc value. The block title comes from the localized
            // identity_document string, not from the response.
            val type = localizationProvider.getLocalizedStrings()["identity_document"]
            val numberAndSeries = "${dulGroup.find("series")} ${dulGroup.find("number")}"
            val issueDate =
                formatDateByPatternFromString(dulGroup.find("issueDate"), "dd.MM.yyyy")
            val dulIssuer = dulGroup.find("issuer")
            val validity = formatDateByPatternFromString(dulGroup.find("expiredDate"), "dd.MM.yyyy")
            dData = DulData(null, type, numberAndSeries, issueDate, dulIssuer, validity)
        }
        // A missing link anywhere in this chain, or no kit item of type qr, gives an empty string
        // instead of null.
        val qrString = model.docs.firstOrNull()?.button?.buttonFunction?.firstOrNull()?.qrScreen?.kit
            ?.firstOrNull { it.type == "qr" }?.content?.qrString ?: ""

        if (tripGroup != null) {
            val dateAsString = convertStringToDate(tripGroup.find("entryDate"), false)
            val dateByAsString =
                convertStringToDate(tripGroup.find("plannedExitDate"), false)

            val dayAndMonth = dateAsString.formatByPattern("dd.MM")
            val day = dateByAsString.formatByPattern("dd.MM.yyyy")
            // Entry is shown as dd.MM and planned exit as dd.MM.yyyy, joined by a spaced dash.
            val date = "$dayAndMonth — $day"
            val arrivalPurpose = tripGroup.find("purposeName")

            tData = TripData(null, date, arrivalPurpose, qrString)
        } else
            tData = TripData(null, "", "", qrString)

        return DocsInfo(
            personalData = pData, dulData = dData, tripData = tData
        ).also {
            // Saving happens before the value is returned, so a failing DAO call makes execute
            // fail.
            saveDocsInfo(it)
        }

    }

    /**
     * execute always sets personal and trip data, so only the identity-document row is skipped,
     * and only when the second attribute group is absent.
     */
    private suspend fun saveDocsInfo(docsInfo: DocsInfo) {
        if (docsInfo.personalData != null)
            storage.personalDataDao().savePersonalData(docsInfo.personalData.toPersonalDataTable())
        if (docsInfo.tripData != null)
            storage.tripDataDao().saveTripData(docsInfo.tripData.toTripDataTable())
        if (docsInfo.dulData != null)
            storage.dulDataDao().saveDulData(docsInfo.dulData.toDulDataTable())

    }


}

fun PersonalData.toPersonalDataTable(): PersonalDataTable{
    return PersonalDataTable(
        fio = this.fio,
        birthday = this.birthday,
        birthPlace = this.birthPlace,
        citizenship = this.citizenship,
        gender = this.gender
    )
}

fun DulData.toDulDataTable(): DulDataTable{
    return DulDataTable(
        blockTitle = this.blockTitle,
        serialAndNumber = this.serialAndNumber,
        issuedBy = this.issuedBy,
        dateOfIssue =  this.dateOfIssue,
        validUntil = this.validUntil
    )
}

fun TripData.toTripDataTable(): TripDataTable{
    return TripDataTable(
        periodOfStay = this.periodOfStay,
        goalOfTrip = this.goalOfTrip,
        qrCode = this.qrCode
    )
}

// Prefers the second value of the matching attribute group, falling back to the first one.
fun List<AttrGroupInfo?>?.find(string: String): String{
    // For example, values [a, b] give b, [a, empty] fall back to a, and an id that no group
    // matches gives an empty string.
    var field = this?.firstOrNull { it?.id == string }?.values?.getOrNull(1)?.value
    if(field.isNullOrEmpty()){
        field = this?.firstOrNull { it?.id == string }?.values?.firstOrNull()?.value
    }

    return field ?: ""
}
/**
 * Equals the message thrown by execute when no profile body can be obtained.
 */
const val GET_REQUEST_ERROR_TAG = "GET_ERROR_TAG"
const val QR_CONST = "qr"
