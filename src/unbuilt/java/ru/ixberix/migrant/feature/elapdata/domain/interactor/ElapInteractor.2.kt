package ru.ixberix.migrant.feature.elapdata.domain.interactor

import ru.ixberix.migrant.feature.elapdata.data.network.model.elappost.ElapPostApiModel

/**
 * A missing departure country becomes empty strings for its id and names, while a missing birth
 * country stays null. Name pairs hold the English name first. cityIds and cities both follow
 * regionVisit order, so their indexes match.
 */
fun ElapPostApiModel.toDto(
    commonLimitTime: Int? = null,
    archived: Boolean = false,
) = ELapInfoDTO(
    etaId = this.etaId.toString(),
    expectedEntryDate = this.expectedEntryDate,
    expectedExitDate = this.expectedExitDate,
    departureCountry = this.departureCountry?.id.orEmpty(),
    birthCountry = this.birthPlace?.birthCountry?.id,
    entryPurpose = this.entryPurpose.id,
    cityIds = this.regionVisit.map { it.id },
    archived = archived,
    biometryStatus = this.biometryStatus,
    entryDate = this.entryDate,
    exitDate = this.exitDate,
    borderCrossIdArrival = this.borderCrossIdArrival,
    commonLimitTime = commonLimitTime,
    hasRestrictionInfo = this.restrictionsInfo?.isPresent ?: false,
    assessmentDateTime = this.restrictionsInfo?.assessmentDateTime,
    cities = this.regionVisit.map { it.nameEn to it.name },
    departureCountries = (this.departureCountry?.nameEn.orEmpty() to this.departureCountry?.name.orEmpty()),
    entryPurposes = this.entryPurpose.nameEn to this.entryPurpose.name,
    birthCountryModel = this.birthPlace?.birthCountry?.let { it.nameEn to it.name },
    childrenInfo = this.childrenInfo,
    expressType = this.expressEntry?.reason?.mnemonic,
)
