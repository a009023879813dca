/*
 * Holds one immutable record of dates, country, goal, regions, children, restriction state and
 * paired title strings, mixing network-layer models with a domain enum-like type.
 */
package ru.ixberix.migrant.feature.elapdata.domain.interactor

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import ru.ixberix.migrant.feature.elapdata.data.network.model.elappost.ChildApiModel
import ru.ixberix.migrant.feature.elapdata.data.network.model.elappost.ElapBioStatusApiModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ExpressEntryType

/**
 * Equality, hashCode and copy cover every constructor field. inDate, outDate and birthCountry are
 * nullable but have no default, so callers must pass them explicitly. archived and restricted
 * default to false, photoStatus to None, and the other optional fields to null.
 */
data class ELapInfoDTO(
    val id: String,
    val inDate: LocalDate?,
    val outDate: LocalDate?,
    val country: String,
    val birthCountry: String?,
    val goal: String,
    val regions: List<String>,
    val archived: Boolean = false,
    val photoStatus: ElapBioStatusApiModel = ElapBioStatusApiModel.None,
    val entryDate: LocalDate? = null,
    val exitDate: LocalDate? = null,
    val commonTimeLimit: Int? = null,
    val borderCrossIdArrival: Long? = null,
    val restricted: Boolean = false,
    val restrictionDateTime: LocalDateTime? = null,
    val childrenInfo: List<ChildApiModel>,
    val regionsOriginalTitles: List<Pair<String, String>>,
    val goalOriginalTitles: Pair<String, String>,
    val countryOriginalTitles: Pair<String, String>,
    val birthCountryOriginalTitles: Pair<String, String>?,
    val expressEntryType: ExpressEntryType? = null
)
