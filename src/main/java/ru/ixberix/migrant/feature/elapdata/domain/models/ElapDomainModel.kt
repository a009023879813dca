/*
 * Holds one trip record with its dictionary codes, localized titles and children, and decides
 * whether it may be edited or deleted. Trip-state members such as borderCrossed come from a
 * TripDelegateImpl built from the constructor's dates, border-cross id, restriction flag and
 * archive flag. enrich fills the localized title fields from dictionary items, and the title
 * getters prefer those titles, falling back to the original title pairs picked by language.
 */
package ru.ixberix.migrant.feature.elapdata.domain.models

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import ru.ixberix.migrant.feature.elapdata.data.storage.entities.DictionaryLangItem
import ru.ixberix.migrant.utils.nowEarlyThan

data class ElapDomainModel(
    val id: String,
    val expectedInDate: LocalDate?,
    val expectedOutDate: LocalDate?,
    val commonTimeLimit: Int?,
    val entryDate: LocalDate?,
    val exitDate: LocalDate?,
    val biometryStatus: ElapBioState,
    val borderCrossIdArrival: Long?,
    val regions: List<String> = emptyList(),
    val tripGoal: String?,
    val departureCountry: String?,
    val birthCountry: String?,
    private val tripRestrictionsPresent: Boolean = false,
    val tripRestrictionsDateTime: LocalDateTime? = null,
    val archived: Boolean,
    val childrens: List<Pair<ChildDomainModel, ChildDocumentDomainModel>> = emptyList(),
    val regionTitles: List<String> = emptyList(),
    val tripGoalTitle: String? = null,
    val departureCountryTitle: String? = null,
    val birthCountryTitle: String? = null,
    val regionsOriginalTitles: List<Pair<String, String>> = emptyList(),
    val countryOriginalTitles: Pair<String, String>? = null,
    val birthCountryOriginalTitles: Pair<String, String>? = null,
    val goalOriginalTitles: Pair<String, String>? = null,
    val expressEntryType: ExpressEntryType? = null,
) : TripDelegate by TripDelegateImpl(
    expectedInDate,
    entryDate,
    expectedOutDate,
    exitDate,
    borderCrossIdArrival,
    tripRestrictionsPresent,
    archived,
) {
    /**
     * A null expectedInDate makes the trip not editable, and so does a crossed border; otherwise
     * the date and timeLimit go to nowEarlyThan.
     */
    fun isEditable(): Boolean = !borderCrossed && (expectedInDate?.let { nowEarlyThan(it, timeLimit) } ?: false)

    fun isDeletable(): Boolean = !borderCrossed

    // Hours; used when the trip has no explicit limit
    val timeLimit: Int get() = commonTimeLimit ?: 24

    /**
     * An enriched title that is null or blank is skipped; the fallback takes the pair's second
     * element when isRussian and its first otherwise, and gives "" if the pair is null. enrich
     * writes "" for a missing kind, so that case still reaches the fallback.
     */
    fun getGoalTitles(isRussian: Boolean): String = tripGoalTitle.takeIf { !it.isNullOrBlank() } ?: (if (isRussian) goalOriginalTitles?.second else goalOriginalTitles?.first) ?: ""

    fun getDepartureCountryTitle(isRussian: Boolean): String =
        departureCountryTitle.takeIf { !it.isNullOrBlank() } ?: (if (isRussian) countryOriginalTitles?.second else countryOriginalTitles?.first) ?: ""

    fun getBirthCountryTitle(isRussian: Boolean): String =
        birthCountryTitle.takeIf { !it.isNullOrBlank() } ?: (if (isRussian) birthCountryOriginalTitles?.second else birthCountryOriginalTitles?.first) ?: ""

    /**
     * An empty regionTitles list falls back to regionsOriginalTitles, keeping their order, with
     * the same second-or-first choice per pair.
     */
    fun getRegionsTitle(isRussian: Boolean): List<String> = regionTitles.takeIf { it.isNotEmpty() } ?: regionsOriginalTitles.map { if (isRussian) it.second else it.first }

    /**
     * Returns a new model through copy and leaves this instance unchanged.
     */
    fun enrich(items: List<DictionaryLangItem>): ElapDomainModel {
        var tripGoalTitle: String = ""
        var departureCountryTitle: String = ""
        var birthCountryTitle: String = ""
        val regions: MutableList<String> = mutableListOf()
        // For the single-value kinds the last matching item wins. Regions accumulate in input
        // order, and items of any other kind are ignored.
        items.forEach {
            when (it.elapItem) {
                ElapItem.BirthCountry -> birthCountryTitle = it.title
                ElapItem.Country -> departureCountryTitle = it.title
                ElapItem.Purpose -> tripGoalTitle = it.title
                ElapItem.Regions -> regions.add(it.title)
                else -> Unit
            }
        }
        return copy(
            regionTitles = regions,
            tripGoalTitle = tripGoalTitle,
            departureCountryTitle = departureCountryTitle,
            birthCountryTitle = birthCountryTitle,
        )
    }
}
