/*
 * Drives a country dictionary screen that serves both departure countries and birth countries for
 * a trip, depending on the elapItem that reInitElapFlowDelegate sets. reInit emits an Initial
 * state, loads the list once through the interactor and starts a collector that copies later item
 * changes from the interactor's flow into the current Data state. Chip taps change selection
 * through the interactor only, so the shown items change when that flow emits. Continue commits
 * pending changes and moves on, while cancel and close roll them back through saveElapInteractor;
 * analytics events are picked from editMode and elapItem.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.dictionaryScreens.country

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.feature.elapdata.domain.interactor.SaveElapInteractor
import ru.ixberix.migrant.feature.elapdata.domain.models.CountryDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem
import ru.ixberix.migrant.feature.elapdata.module_api.ElapEditInteractor
import ru.ixberix.migrant.feature.purposeoftripflow.PurposeOfTripRouter
import ru.ixberix.migrant.feature.purposeoftripflow.di.OnlyTitleAppBar
import ru.ixberix.migrant.feature.purposeoftripflow.ui.ElapFlowDelegate
import ru.ixberix.migrant.feature.purposeoftripflow.ui.ElapFlowDelegateImpl
import ru.ixberix.migrant.feature.purposeoftripflow.ui.dictionaryScreens.DictionaryScreenUIState
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl
import ru.obvera.analytics.Event
import ru.obvera.analytics.metrics.RuidElapMetrics
import ru.obvera.analytics.metrics.RuidTravelForeignMetrics

/**
 * Screen state, the app bar and the ELAP flow behaviour come from delegates; the flow delegate and
 * the initial UI state both start with ElapItem.Country until reInit supplies the real arguments.
 */
class CountryViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val router: PurposeOfTripRouter,
    private val interactor: ElapEditInteractor,
    private val saveElapInteractor: SaveElapInteractor,
    val elapEditInteractor: ElapEditInteractor,
    @OnlyTitleAppBar private val appBarDelegate: TopAppBarDelegate,
) : BaseViewModel(baseDependencies = baseDependencies),
    TopAppBarDelegate by appBarDelegate,
    ElapFlowDelegate by ElapFlowDelegateImpl(
        appBarDelegate,
        router,
        elapEditInteractor,
        ElapItem.Country
    ),
    UDFDelegate<DictionaryScreenUIState<CountryDomainModel>> by UDFDelegateImpl(
        DictionaryScreenUIState.Initial(elapItem = ElapItem.Country)
    ) {

    companion object {
        /**
         * Labels passed to tapEditTravelSave so the edit-save event tells departure country from
         * birth country.
         */
        const val SAVE_EDIT_MAIN_COUNTRY_METRIC = "страна_выезда"
        const val SAVE_EDIT_BIRTH_COUNTRY_METRIC = "страна_рождения"
        private val logger = logging("MainCountryQuestionVM")
    }

    /**
     * Holds at most one running collector: reInit cancels the old one before starting a new one,
     * and onDestroy cancels it and clears the field.
     */
    private var collectJob: Job? = null

    /**
     * Returns null in every state other than Data, such as Initial, Loading or Error, so the
     * actions that use it do nothing until data has loaded.
     */
    fun getCurrentData(): DictionaryScreenUIState.Data<CountryDomainModel>? {
        return currentState as? DictionaryScreenUIState.Data
    }

    /**
     * The order matters: reInitElapFlowDelegate must run first because the log, the open metric
     * and the Initial state all read tripId, editMode and elapItem from it. The Initial state is
     * emitted before the collector starts, so the collector subscribes with the new trip's id.
     */
    override fun reInit(args: Bundle) {
        super.reInit(args)
        reInitElapFlowDelegate(args)
        logger.info { "reinit. tripId: $tripId, editMode: $editMode, elapItem: $elapItem" }
        openScreenMetric(editMode, elapItem)?.let { event -> report(event) }
        DictionaryScreenUIState.Initial<CountryDomainModel>(editMode, tripId, elapItem = elapItem).emit()
        viewModelScope.launch {
            loadData()
        }
        collectJob?.cancel()
        collectJob = createCollectDataJob()
    }

    /**
     * Does nothing, not even navigation, unless the state is Data; otherwise it discards the
     * trip's uncommitted changes and then leaves the screen.
     */
    fun cancelChanges() {
        viewModelScope.launch {
            getCurrentData()?.let {
                saveElapInteractor.cancelLastChanges(it.tripId)
                goBack()
            }
        }
    }

    /**
     * Birth country always steps back, and so does edit mode; only a first-pass departure country
     * closes the whole flow, for example Country with editMode false calls finish.
     */
    fun goBack() {
        getCurrentData()?.let {
            when {
                it.elapItem == ElapItem.BirthCountry -> router.back()
                it.editMode -> router.back()
                else -> router.finish()
            }
        }
    }

    fun tapDirectoryErrorBack() {
        report(RuidElapMetrics.tapDirectoryErrorBack())
    }

    fun onRefresh() {
        report(RuidElapMetrics.tapDirectoryErrorRetry())
        viewModelScope.launch {
            loadData()
        }
    }

    /**
     * Emits Loading first and then Data, Error or FatalError from the Result.
     */
    private suspend fun loadData() {
        currentState.toLoading().emit()
        // Items other than Country and BirthCountry give null here, so fold is skipped and the
        // state stays Loading.
        when (currentState.elapItem) {
            ElapItem.Country -> {
                interactor.getCountries(currentState.tripId)
            }

            ElapItem.BirthCountry -> {
                interactor.getBirthCountries(currentState.tripId)
            }

            else -> null
        }?.fold(
            onSuccess = {
                currentState.toData(items = it, stepProgress = stepProgress).emit()

            },
            onFailure = {
                logger.error { it.toString() }
                if (currentState.retryCountExceed) {
                    // Chosen when the state reports retryCountExceed, giving a fatal screen with
                    // no further retry.
                    report(RuidElapMetrics.openScreenDirectoryFatalError())
                    currentState.toFatalError().emit()
                } else {
                    report(RuidElapMetrics.openScreenDirectoryError())
                    currentState.toError().emit()
                }
            }
        )
    }

    /**
     * first throws if no item has this id. The chip flips its current selection; deferredDelete is
     * set for items that are not top items.
     */
    fun clickChip(id: String) {
        viewModelScope.launch {
            getCurrentData()?.let {
                val model = it.items.first { item -> item.id == id }
                interactor.changeElapItemSelection(
                    elapItem = it.elapItem,
                    countryId = id,
                    isSelected = !model.isSelected,
                    deferredDelete = !model.isTop,
                    tripId = it.tripId
                )
            }
        }
    }

    fun clickAnother() {
        // The search screen receives the item type as its enum name.
        router.openSearchItemsScreen(currentState.tripId, currentState.elapItem.name)
    }

    /**
     * The metric is reported before the commit; navigation waits until commitLastChanges has
     * returned.
     */
    fun clickContinue() {
        viewModelScope.launch {
            val state = getCurrentData() ?: return@launch
            continueMetric(state.editMode, state.elapItem)?.let { report(it) }
            saveElapInteractor.commitLastChanges(state.tripId)
            goToNextScreen(currentState.tripId)
        }
    }

    // Keeps the shown items in sync with the interactor's item list for the current trip
    private fun createCollectDataJob(): Job = viewModelScope.launch {
        logger.info { "createCollectDataJob" }
        // A null flow ends the job at once. An update is applied only while the state is Data; one
        // that arrives during Initial, Loading or Error is dropped.
        interactor.elapItemsFirstScreenFlow(
            tripId = currentState.tripId,
            elapItem = currentState.elapItem
        )?.collect {
            logger.info { "data changed: $it" }
            getCurrentData()?.let { state ->
                state.copy(
                    items = it,
                ).emit()
            }
        }
    }

    /**
     * Reports the fatal-error metric, finishes the flow, and then discards pending changes if data
     * had loaded.
     */
    fun close() {
        report(RuidElapMetrics.tapDirectoryFatalErrorGoMain())
        router.finish()
        cancelChanges()
    }

    override fun onDestroy() {
        super.onDestroy()
        collectJob?.cancel()
        collectJob = null
    }

    /**
     * Returns null for any other item, and the caller then skips reporting.
     */
    private fun openScreenMetric(editMode: Boolean, elapItem: ElapItem): Event? {
        return when {
            editMode -> {
                when (elapItem) {
                    ElapItem.Country -> RuidElapMetrics.openScreenEditDepartureCountry()
                    ElapItem.BirthCountry -> RuidElapMetrics.openScreenEditBirthCountry()
                    else -> null
                }
            }

            else -> {
                when (elapItem) {
                    ElapItem.Country -> RuidElapMetrics.openScreenDepartureCountry()
                    ElapItem.BirthCountry -> RuidElapMetrics.openScreenBirthCountry()
                    else -> null
                }
            }
        }
    }

    /**
     * Edit mode sends the shared save event with a label for the field, while the first pass sends
     * a per-screen continue event.
     */
    private fun continueMetric(editMode: Boolean, elapItem: ElapItem): Event? {
        return when {
            editMode -> {
                when (elapItem) {
                    ElapItem.Country -> RuidTravelForeignMetrics.tapEditTravelSave(
                        SAVE_EDIT_MAIN_COUNTRY_METRIC
                    )

                    ElapItem.BirthCountry -> RuidTravelForeignMetrics.tapEditTravelSave(
                        SAVE_EDIT_BIRTH_COUNTRY_METRIC
                    )

                    else -> null
                }
            }

            else -> {
                when (elapItem) {
                    ElapItem.Country -> RuidElapMetrics.tapDepartureCountryNext()
                    ElapItem.BirthCountry -> RuidElapMetrics.tapBirthCountryContinue()
                    else -> null
                }
            }
        }
    }
}
