/*
 * Bundles personal, DUL and trip table rows; any may be absent.
 */
package ru.ixberix.migrant.feature.digitalprofiledata.domain.models

data class DocsInfoDao(
    val personalData: PersonalDataTable?,
    val dulData: DulDataTable?,
    val tripData: TripDataTable?
)
