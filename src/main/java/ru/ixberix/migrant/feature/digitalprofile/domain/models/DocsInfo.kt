/*
 * Groups the PersonalData, DulData and TripData sections, each of which may be null.
 */
package ru.ixberix.migrant.feature.digitalprofile.domain.models

data class DocsInfo(
    val personalData: PersonalData?,
    val dulData: DulData?,
    val tripData: TripData?
)
