/*
 * Converts a stored ElapEntity into an ElapDomainModel by copying each field unchanged. Several
 * fields are renamed on the way: expectedEntryDate becomes expectedInDate, regionsId becomes
 * regions, goalId becomes tripGoal and restricted becomes tripRestrictionsPresent.
 */
package ru.ixberix.migrant.feature.elapdata.domain.mapping

import ru.ixberix.migrant.feature.elapdata.data.storage.entities.ElapEntity
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapDomainModel

fun ElapEntity.toDomainModel(): ElapDomainModel {
    // Arguments are bound by name, so their order does not matter. A new ElapDomainModel parameter
    // without a default value must also be added here, or this call will not compile.
    return ElapDomainModel(
        id = id,
        expectedInDate = expectedEntryDate,
        expectedOutDate = expectedExitDate,
        entryDate = entryDate,
        exitDate = exitDate,
        commonTimeLimit = commonTimeLimit,
        biometryStatus = biometryStatus,
        borderCrossIdArrival = borderCrossIdArrival,
        regions = regionsId,
        tripGoal = goalId,
        departureCountry = departureCountryId,
        birthCountry = birthCountryId,
        tripRestrictionsPresent = restricted,
        tripRestrictionsDateTime = restrictionDateTime,

        archived = archived,
        regionsOriginalTitles = regionsOriginalTitles,
        countryOriginalTitles = countryOriginalTitles,
        birthCountryOriginalTitles = birthCountryOriginalTitles,
        goalOriginalTitles = goalOriginalTitles,
        expressEntryType = expressEntryType
    )
}
