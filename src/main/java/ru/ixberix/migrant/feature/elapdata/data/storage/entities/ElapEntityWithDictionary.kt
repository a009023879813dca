/*
 * Carries an ELAP record's stored fields alongside display titles for its departure country and
 * goal; it has no Room annotations, so Room does not create a table for it.
 */
package ru.ixberix.migrant.feature.elapdata.data.storage.entities

import kotlinx.datetime.LocalDate
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapBioState

/**
 * Only id, departureCountryId, goalId and regionsId lack defaults, so every construction must
 * supply them.
 */
data class ElapEntityWithDictionary(
    val id: String,
    val archived: Boolean = false,
    val departureCountryId: String,
    val goalId: String,
    val regionsId: List<String>,
    val expectedEntryDate: LocalDate? = null,
    val expectedExitDate: LocalDate? = null,
    val entryDate: LocalDate? = null,
    val borderCrossIdArrival: Long? = null,
    val commonTimeLimit: Int? = null,
    val biometryStatus: ElapBioState = ElapBioState.None,

    val countryTitle: String = "",
    val goalTitle: String = "",
)
