/*
 * Drives the final review screen of the trip-purpose flow, which is used both for a new ELAP (no
 * trip id) and for editing an existing trip (trip id present). reInit reads the trip id from the
 * arguments and loads the edited data into a Data state. From that state, the edit, child, save,
 * cancel and back actions route onward through PurposeOfTripRouter. Saving moves the state to
 * Loading and then, on a generic failure, to ServerFailure, which keeps a copy of the data so a
 * retry can resend it.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.finishing

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.topAppBar.OnlyTitleAppBarDelegateImpl
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarRouter
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository
import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ElapInteractor
import ru.ixberix.migrant.feature.elapdata.domain.interactor.SaveElapError
import ru.ixberix.migrant.feature.elapdata.domain.interactor.SaveElapInteractor
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem
import ru.ixberix.migrant.feature.purposeoftripflow.PurposeOfTripRouter
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl
import ru.obvera.analytics.metrics.RuidElapMetrics
import ru.obvera.analytics.metrics.RuidTravelForeignMetrics

class FinishingViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val navBarRouter: TopAppBarRouter,
    private val router: PurposeOfTripRouter,
    private val saveElapInteractor: SaveElapInteractor,
    private val languageInteractor: LanguageRepository,
    private val interactor: ElapInteractor,
    private val authPrefs: AuthPrefs
) : BaseViewModel(baseDependencies), TopAppBarDelegate by OnlyTitleAppBarDelegateImpl(
    languageInteractor,
    navBarRouter,
    false
), UDFDelegate<FinishingFragmentUIState> by UDFDelegateImpl(FinishingFragmentUIState.Initial) {

    /**
     * Sets up the title-only top bar from the delegate as soon as the model is created, before any
     * arguments arrive.
     */
    init {
        updateAppBarState()
        logger.i { "init" }
    }

    /**
     * Returns null in any state other than Data (Initial, Loading, ServerFailure), so every action
     * built on it silently does nothing outside the Data state.
     */
    fun getCurrentData(): FinishingFragmentUIState.Data? {
        return currentState as? FinishingFragmentUIState.Data
    }

    override fun reInit(args: Bundle) {
        logger.i { "reInit" }
        updateAppBarState()
        // An empty or missing TRIP_ID becomes null; everywhere below, a null trip id means a new
        // ELAP and a non-null one means editing a trip.
        val tripId = args.getString("TRIP_ID", "").let { it.ifEmpty { null } }
        if (!tripId.isNullOrEmpty()) {
            report(RuidTravelForeignMetrics.openScreenEditTravel())
        } else {
            report(RuidElapMetrics.openScreenFinalElap())
        }
        viewModelScope.launch {
            loadData(tripId)
        }
    }

    /**
     * Expects the current state to be ServerFailure: it resends the data kept in that state and
     * skips reloading PRNs from remote.
     */
    fun flowForRefresh() {
        report(RuidElapMetrics.tapElapErrorRetry())
        viewModelScope.launch {
            save((currentState as FinishingFragmentUIState.ServerFailure).elapData, false)
        }
    }

    /**
     * Drops the locally edited ELAP for this trip and leaves the screen only if that succeeds; on
     * failure it just logs and the screen stays open.
     */
    fun cancelChanges() {
        viewModelScope.launch {
            logger.i { "cancel changes ${currentState}" }
            val data = getCurrentData() ?: return@launch
            logger.i { "clearLocalElap ${data.tripId}" }
            saveElapInteractor.clearLocalElap.invoke(data.tripId).fold(onFailure = {
                logger.e(it) { "error in clearLocalElap" }
            }, onSuccess = {
                goBack()
            })


        }
    }


    /**
     * Builds the display model: items are grouped by type and their titles joined, so two Regions
     * items titled "A" and "B" become "A, B" under Regions. Children become a list of names.
     */
    private suspend fun loadData(tripId: String?) {
        val elapData = interactor.getEditedElapData(tripId).map { data ->
            Triple(
                data.items.groupBy { it.type }
                    .mapValues { (_, value) -> value.joinToString(separator = ", ") { v -> v.title } },
                data.childrens.map { it.name },
                data.hashCodes
            )
        }.getOrElse {
            // On a load error nothing is emitted, so the state stays as it was (Initial on first
            // open).
            logger.e { "Load data error: $it" }
            return
        }

        emitState(
            FinishingFragmentUIState.Data(
                elapItems = elapData.first,
                childrens = elapData.second,
                tripId = tripId,
                dataChanged = elapData.third.first != elapData.third.second,
                isExpressEntry = elapData.first.containsKey(ElapItem.ExpressEntry)
            )
        )

    }

    // нажатие на редактирование пунка
    fun clickEdit(id: ElapItem) {
        // InDate and OutDate both report the same dates label, and DeferredId reports an empty
        // string.
        report(RuidElapMetrics.tapFinalElapEdit(editElap = id.toValueForMetrics()))

        getCurrentData()?.let {
            router.gotoEdit(id = id, tripId = it.tripId)
        }

    }


    /**
     * dataWhenError is the fallback used when the state is not Data. This happens on a retry,
     * because the state at that point is ServerFailure, and the Loading state emitted below would
     * also hide the data from getCurrentData.
     */
    fun save(
        dataWhenError: FinishingFragmentUIState.Data? = null,
        loadPrnsFromRemote: Boolean = true
    ) {
        viewModelScope.launch {
            val data = getCurrentData() ?: dataWhenError
            if (data == null) return@launch
            // Loading is emitted before the call, so getCurrentData returns null until a new state
            // arrives.
            emitState(FinishingFragmentUIState.Loading)
            val tripId = data.tripId
            if (!tripId.isNullOrEmpty()) {
                report(RuidTravelForeignMetrics.tapTravelConfirm())
            } else {
                report(RuidElapMetrics.tapFinalElapNext())
            }
            // The metric reported on both success and failure depends on whether the trip id is
            // null: send for a new ELAP, edit for an existing trip.
            saveElapInteractor.saveElap(tripId, loadPrnsFromRemote).fold(
                onFailure = {
                    if (data.tripId == null) {
                        report(RuidElapMetrics.eventSendElap(false))
                    } else {
                        report(RuidElapMetrics.eventEditElap(false))
                    }

                    when (it) {
                        is SaveElapError -> {
                            val error = if (it is SaveElapError.AnotherError) {
                                it.asString()
                            } else it.asString()
                            // A SaveElapError goes to a dedicated error screen with its text, does
                            // not touch the retry counter, and emits no ServerFailure state, so
                            // the screen stays in Loading.
                            router.goToSaveElapError(
                                data.tripId, error
                            )
                        }
                        else -> {
                            // The fatal-error metric and the isToMain flag are set only when the
                            // counter equals exactly 4 on a failure that is not a SaveElapError.
                            errorTries += 1
                            if (errorTries == 4) {
                                report(RuidElapMetrics.openScreenElapFatalError())
                            }
                            emitState(
                                FinishingFragmentUIState.ServerFailure(
                                    elapData = data,
                                    isToMain = errorTries == 4
                                )
                            )
                        }
                    }

                }, onSuccess = {
                    if (data.tripId == null) {
                        report(RuidElapMetrics.eventSendElap(true))
                        // Stores the entry-date text for a new ELAP, or an empty string when no
                        // InDate item exists, before moving on to biometrics.
                        authPrefs.setDataIn(data.elapItems[ElapItem.InDate] ?: "")
                        router.toBiometriaScreen()
                    } else {
                        report(RuidElapMetrics.eventEditElap(true))
                        router.finish()
                    }
                })
        }
    }

    fun addChild() {
        report(RuidTravelForeignMetrics.tapAddKid())
        getCurrentData()?.let {
            router.startAnotherChildFlow(tripId = it.tripId)
        }

    }

    fun toChildList() {
        getCurrentData()?.let {
            if (!it.tripId.isNullOrEmpty()) {
                report(RuidTravelForeignMetrics.tapEditKidInfo())
            } else {
                report(RuidElapMetrics.tapFinalElapKids())
            }
            router.goToChildListScreen(it.tripId)
        }
    }

    /**
     * A new ELAP steps back one screen, while an edited trip closes the whole flow. Outside the
     * Data state this does nothing.
     */
    fun goBack() {
        val data = getCurrentData() ?: return
        if (data.tripId == null) {
            router.back()
        } else {
            router.finish()
        }
    }

    /**
     * Maps each ElapItem to its analytics label; the when expression has no else branch, so every
     * ElapItem value must have a case here.
     */
    private fun ElapItem.toValueForMetrics(): String {
        return when (this) {
            ElapItem.Country -> METRICS_COUNTRY
            ElapItem.Purpose -> METRIC_PURPOSE
            ElapItem.BirthCountry -> METRICS_BIRTH_COUNTRY
            ElapItem.Regions -> METRICS_REGIONS
            ElapItem.InDate -> METRICS_DATES
            ElapItem.OutDate -> METRICS_DATES
            ElapItem.ExpressEntry -> METRIC_EXPRESS_ENTRY
            ElapItem.DeferredId -> ""
        }
    }

    /**
     * Used from the fatal-error state, which is the ServerFailure state with isToMain set; it
     * closes the flow rather than going back one step.
     */
    fun toMain() {
        report(RuidElapMetrics.tapElapFatalErrorGoMain())
        router.finish()
    }

    fun tapOnErrorBackClick() {
        report(RuidElapMetrics.tapElapErrorBack())
    }

    /**
     * These labels are the analytics values for the edit-tap metric and are sent exactly as
     * written.
     */
    companion object {
        const val METRICS_COUNTRY = "страна_выезда"
        const val METRICS_BIRTH_COUNTRY = "страна_рождения"
        const val METRICS_DATES = "даты_поездки"
        const val METRICS_REGIONS = "регионы_посещения"
        const val METRIC_PURPOSE = "цель_поездки"
        const val METRIC_EXPRESS_ENTRY = "срочный_въезд"

        val logger = logging("FinishingViewModel")
    }
}
