package ru.ixberix.migrant.feature.digitalprofile.usecase

import ru.ixberix.migrant.feature.digitalprofile.domain.models.DulData
import ru.ixberix.migrant.feature.digitalprofile.domain.models.PersonalData
import ru.ixberix.migrant.feature.digitalprofile.domain.models.TripData
import ru.ixberix.migrant.feature.digitalprofile.network.model.AttrGroupInfo
import ru.ixberix.migrant.feature.digitalprofiledata.domain.models.DulDataTable
import ru.ixberix.migrant.feature.digitalprofiledata.domain.models.PersonalDataTable
import ru.ixberix.migrant.feature.digitalprofiledata.domain.models.TripDataTable

fun PersonalData.toPersonalDataTable(): PersonalDataTable{
    return PersonalDataTable(
        fio = this.fio,
        birthday = this.birthday,
        birthPlace = this.birthPlace,
        citizenship = this.citizenship,
        gender = this.gender
    )
}

fun DulData.toDulData(): DulDataTable{
    return DulDataTable(
        blockTitle = this.blockTitle,
        serialAndNumber = this.serialAndNumber,
        issuedBy = this.issuedBy,
        dateOfIssue =  this.dateOfIssue,
        validUntil = this.validUntil
    )
}

fun TripData.toTripData(): TripDataTable{
    return TripDataTable(
        periodOfStay = this.periodOfStay,
        goalOfTrip = this.goalOfTrip,
        qrCode = this.qrCode
    )
}

// Prefers the second value of the matching attribute group, falling back to the first one.
fun List<AttrGroupInfo?>?.find(string: String): String{
    // Index 1 is read first. A missing group, fewer than two values, or a null or empty second
    // value falls back to the first value.
    var field = this?.firstOrNull { it?.id == string }?.values?.getOrNull(1)?.value
    if(field.isNullOrEmpty()){
        field = this?.firstOrNull { it?.id == string }?.values?.firstOrNull()?.value
    }

    // Never returns null. A missing list, group or value gives an empty string.
    return field ?: ""
}
const val GET_REQUEST_ERROR_TAG = "GET_ERROR_TAG"
const val QR_CONST = "qr"
