/*
 * Loads one trip by its id and turns it into screen state, then handles the user's actions on that
 * trip. State moves from Initial to Loading and then to Data or Error through the UDF delegate.
 * Each action reports a metric, reads the current state and acts only when that state is Data,
 * using its tripId for the interactors and the router. A load starts only through reInit, which
 * supplies the id.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripInfo

import android.os.Bundle

import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.format

import org.lighthousegames.logging.logging

import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.feature.PersonalDocumentsRouter
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ElapInteractor
import ru.ixberix.migrant.feature.elapdata.domain.interactor.SaveElapInteractor
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem
import ru.ixberix.migrant.feature.purposeoftripflow.di.OnlyTitleAppBar
import ru.ixberix.migrant.utils.DDMMYYYYFormat
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl
import ru.obvera.analytics.metrics.RuidTravelForeignMetrics

/**
 * The top app bar and the UDF state are delegated, so emitState and currentState come from
 * UDFDelegateImpl, which starts in Initial.
 */
class TripInfoViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val router: PersonalDocumentsRouter,
    private val elapInteractor: ElapInteractor,
    private val saveElapInteractor: SaveElapInteractor,
    @OnlyTitleAppBar appBarDelegate: TopAppBarDelegate,
) : BaseViewModel(baseDependencies),
    TopAppBarDelegate by appBarDelegate,
    UDFDelegate<TripInfoFragmentUIState> by UDFDelegateImpl(TripInfoFragmentUIState.Initial()) {

    init {
        updateAppBarState()
    }

    override fun reInit(args: Bundle) {
        updateAppBarState()
        // Bundle.getString with a default returns "0" when the key is missing or null, so the
        // following !! does not throw.
        val tripId = args.getString("TRIPS_ITEM_ID", "0")
        viewModelScope.launch { loadData(tripId!!) }
    }

    private fun isRussianLanguage(): Boolean {
        // Every title lookup below calls this, so the labels follow the current app language, with
        // "ru" selecting the Russian titles.
        return baseDependencies.languageInteractor.currentLanguage().langCode.code == "ru"
    }

    private suspend fun loadData(tripId: String) {
        // Loading is emitted before the fetch, so actions that need Data do nothing until the load
        // ends.
        emitState(TripInfoFragmentUIState.Loading(tripId))

        // The result holds the trip info and a permission flag, and editing needs both
        // info.isEditable() and that flag.
        elapInteractor.getEnrichElapInfo(tripId).map { (info, permission) ->
            DataDTO(
                items = mutableMapOf<ElapItem, String>().apply {
                    this[ElapItem.Purpose] = info.getGoalTitles(isRussianLanguage())
                    // A missing date is stored as an empty string, so the date keys are always
                    // present.
                    this[ElapItem.InDate] = info.inDate?.format(DDMMYYYYFormat()) ?: ""
                    this[ElapItem.OutDate] = info.outDate?.format(DDMMYYYYFormat()) ?: ""
                    this[ElapItem.Country] = info.getDepartureCountryTitle(isRussianLanguage())
                    this[ElapItem.Regions] = info.getRegionsTitle(isRussianLanguage())
                        .joinToString(", ")
                    // Birth country and express entry are added only when they have a value, so
                    // these two keys may be absent from the map.
                    info.getBirthCountryTitle(isRussianLanguage())
                        .takeIf { it.isNotBlank() }
                        ?.let { this[ElapItem.BirthCountry] = it }
                    info.expressEntryType?.let { this[ElapItem.ExpressEntry] = it.toString() }
                },
                childrenNames = info.childrens.map { it.first.name },
                tripRestricted = info.tripRestricted,
                tripRestrictionsDateTime = info.tripRestrictionsDateTime,
                borderCrossed = info.borderCrossed,
                archived = info.archived,
                isEditable = info.isEditable() && permission,
                isDeletable = info.isDeletable(),
            )
        }.onSuccess {
            // The archived flag picks which screen-open metric is sent.
            if (it.archived) {
                report(RuidTravelForeignMetrics.openScreenDetailArchiveTravel())
            } else {
                report(RuidTravelForeignMetrics.openScreenDetailTravel())
            }

            // The three restriction fields are grouped into RestrictionData, which openBottomSheet
            // reads later.
            emitState(
                TripInfoFragmentUIState.Data(
                    tripId = tripId,
                    elapItems = it.items,
                    childrens = it.childrenNames,
                    isEditable = it.isEditable,
                    isDeletable = it.isDeletable,
                    isArchived = it.archived,
                    restrictionData = RestrictionData(
                        tripResticted = it.tripRestricted,
                        tripRestrictionDateTime = it.tripRestrictionsDateTime,
                        borderCrossed = it.borderCrossed,
                    )
                )
            )
        }.onFailure {
            // Error keeps the tripId, and because it is not Data, every action is ignored.
            emitState(TripInfoFragmentUIState.Error(tripId))
            logger.e { "Load data error: $it" }
        }
    }

    /**
     * The metric is reported before the state is checked, so it is sent even when no data is
     * loaded.
     */
    fun clickEdit() {
        report(RuidTravelForeignMetrics.tapDetailTravelEdit())
        viewModelScope.launch {
            val uiState = getCurrentData() ?: return@launch
            // Navigation happens only after startEditTrip succeeds, and a failure is just logged.
            saveElapInteractor.startEditTrip(uiState.tripId).onSuccess {
                router.goToEditTrip(uiState.tripId)
            }.onFailure {
                logger.e { "Unknown tripId ${uiState.tripId}" }
            }
        }
    }

    fun openBottomSheet() {
        getCurrentData()?.let {
            // The restriction flag picks the metric, and the sheet opens either way.
            if (it.restrictionData.tripResticted) {
                report(RuidTravelForeignMetrics.tapDetailTravelNoEntry())
            } else {
                report(RuidTravelForeignMetrics.tapDetailTravelNoRestrictions())
            }
            router.openRestrictionsInfoBottomSheetDialog(it.tripId)
        }
    }

    fun toChildList() {
        // The metric is sent even when the state is not Data and no navigation follows.
        report(RuidTravelForeignMetrics.tapKidInTravel())
        getCurrentData()?.let { router.goToChildList(tripId = it.tripId) }
    }

    fun deleteTrip() {
        report(RuidTravelForeignMetrics.tapDetailTravelDelete())
        viewModelScope.launch {
            val uiState = getCurrentData() ?: return@launch
            elapInteractor.deleteTrip(uiState.tripId)
            // The screen closes once deleteTrip returns, without checking its result.
            router.closeTripInfo()
        }
    }

    /**
     * Returns null for Initial, Loading and Error.
     */
    private fun getCurrentData() = currentState as? TripInfoFragmentUIState.Data

    /**
     * Holds the mapped values between the fetch and the emitted Data state.
     */
    private data class DataDTO(
        val items: Map<ElapItem, String>,
        val childrenNames: List<String>,
        val tripRestricted: Boolean,
        val tripRestrictionsDateTime: LocalDateTime?,
        val borderCrossed: Boolean,
        val archived: Boolean,
        val isEditable: Boolean,
        val isDeletable: Boolean,
    )

    companion object {
        val logger = logging("TripInfoViewModel")
    }
}
