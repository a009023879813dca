/*
 * Backs the trip-dates screen of a purpose-of-trip flow. reInit emits a Loading state, then loads
 * the trip's stored entry and exit dates into a form held as Data state. Field edits rebuild that
 * form and set a warning when the entry date falls within the next three days. sendForm saves the
 * dates, may obtain a new id, commits the pending changes and moves to the next screen. Screen
 * state lives in the UDF delegate, and app-bar and step behaviour come from the delegates wired in
 * the class header.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.tripdates

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.forms.FormFieldMarker
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.core.validations.base.parseDDMMYYYYWithDots
import ru.ixberix.migrant.feature.elapdata.domain.interactor.SaveElapInteractor
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem
import ru.ixberix.migrant.feature.elapdata.module_api.ElapEditInteractor
import ru.ixberix.migrant.feature.purposeoftripflow.PurposeOfTripRouter
import ru.ixberix.migrant.feature.purposeoftripflow.di.OnlyTitleAppBar
import ru.ixberix.migrant.feature.purposeoftripflow.ui.ElapFlowDelegate
import ru.ixberix.migrant.feature.purposeoftripflow.ui.ElapFlowDelegateImpl
import ru.ixberix.migrant.utils.asSuccess
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl
import ru.obvera.analytics.metrics.RuidElapMetrics
import ru.obvera.analytics.metrics.RuidTravelForeignMetrics

/**
 * Two ElapEditInteractor parameters are injected separately: elapEditInteractor goes only to the
 * flow delegate, and purposesInteractor is used for reading and writing dates. The flow delegate
 * is bound to ElapItem.InDate.
 */
class TripDatesViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val router: PurposeOfTripRouter,
    private val elapEditInteractor: ElapEditInteractor,
    private val purposesInteractor: ElapEditInteractor,
    private val saveElapInteractor: SaveElapInteractor,
    @OnlyTitleAppBar private val appBarDelegate: TopAppBarDelegate,
) : BaseViewModel(baseDependencies),
    TopAppBarDelegate by appBarDelegate,
    UDFDelegate<TripDatesFragmentUIState> by UDFDelegateImpl(initialState = TripDatesFragmentUIState.Initial()),
    ElapFlowDelegate by ElapFlowDelegateImpl(appBarDelegate, router, elapEditInteractor, ElapItem.InDate) {

    companion object {
        /**
         * Passed to tapEditTravelSave when sendForm runs in edit mode.
         */
        const val SAVE_EDIT_TRIP_DATES_METRIC = "даты_поездки"
        val logger = logging("TripDatesViewModel")

        /**
         * Computed on each access, so the warning threshold is always three days after the current
         * day.
         */
        val warningDate: LocalDate
            get() = LocalDate.now().plusDays(3)
    }

    /**
     * Null unless the state is Data, so updateField does nothing while the screen is loading, and
     * sendForm does nothing after reporting its metric.
     */
    private val currentData
        get() = (currentState as? TripDatesFragmentUIState.Data)

    override fun reInit(args: Bundle) {
        super.reInit(args)
        val isEditMode = reInitElapFlowDelegate(args)
        // A missing or empty TRIP_ID becomes null.
        val tripId = args.getString("TRIP_ID", "").run { ifEmpty { null } }
        if (!isEditMode) {
            report(RuidElapMetrics.openScreenDateVisit())
        } else {
            report(RuidElapMetrics.openScreenEditDateVisit())
        }
        // Emitted before the coroutine starts, because the coroutine reads tripId back from
        // currentState.
        emitState(
            TripDatesFragmentUIState.Loading(
                editMode = isEditMode,
                tripId = tripId,
                errorsCount = 0,
            )
        )
        viewModelScope.launch {
            val result = purposesInteractor.getTripDates(tripId = currentState.tripId)
            result.onSuccess {
                logger.i { " dates: Success: $it" }
            }.onFailure {
                logger.i { " dates: Failure: $it" }
            }
            // A failed load shows an empty form rather than an error. Otherwise the Data state is
            // filled from the loaded items.
            result.exceptionOrNull()?.let {
                emitState(
                    TripDatesFragmentUIState.Data(
                        TripDatesForm(),
                        editMode = isEditMode,
                        progress = stepProgress,
                        tripId = currentState.tripId,
                        errorsCount = 0,
                    )
                )
            } ?: result.getOrThrow().run {
                // Takes the title of the first item of each type, or an empty string when none
                // exists. For example, a list holding only an OutDate item gives inDate "".
                val inDate = firstOrNull { it.type == ElapItem.InDate }?.title.orEmpty()
                val outDate = firstOrNull { it.type == ElapItem.OutDate }?.title.orEmpty()
                emitState(
                    TripDatesFragmentUIState.Data(
                        TripDatesForm(
                            inDate = inDate,
                            outDate = outDate,
                        ),
                        editMode = isEditMode,
                        progress = stepProgress,
                        tripId = currentState.tripId,
                        errorsCount = 0,
                    )
                )
            }
        }
    }

    /**
     * Launches and returns at once. close therefore calls router.finish without waiting for the
     * cancellation to complete.
     */
    fun cancelChanges() {
        viewModelScope.launch {
            saveElapInteractor.cancelLastChanges(tripId = currentState.tripId)
        }
    }

    fun close() {
        cancelChanges()
        router.finish()
    }

    fun updateField(fieldName: FormFieldMarker, text: String) {
        currentData?.let {
            val newForm = it.formState.updateField(fieldName, text)
            // True only when the InDate field exists, is valid, parses as dd.MM.yyyy and is
            // strictly before warningDate. If today is the 10th, an entry on the 12th warns and an
            // entry on the 13th does not. In every other case the value is false.
            val shouldShowWarning = newForm.fields[TripDatesForm.Field.InDate]?.let { field ->
                if (field.isValid()) {
                    field.data.parseDDMMYYYYWithDots()?.isBefore(warningDate) ?: false
                } else {
                    false
                }
            } ?: false
            emitState(it.copy(formState = newForm, show72hourWarning = shouldShowWarning))
        }
    }

    /**
     * Repeats the commit-and-navigate tail of sendForm without writing the form's dates. The new
     * id is not used for navigation, which receives currentState.tripId.
     */
    fun reloadNewId() {
        viewModelScope.launch {
            // with commit changes
            loadNewId().map { newTripId ->
                saveElapInteractor.commitLastChanges(tripId = currentState.tripId)
                newTripId
            }.fold(
                onFailure = { err ->
                    logger.e(err) { "error in newID" }
                    emitState(
                        if (currentState.retryCountExceed) {
                            // Once retryCountExceed is set, a failure gives a fatal error state;
                            // before that it gives a retryable error state.
                            currentState.toFatalError()
                        } else {
                            currentState.toError()
                        }
                    )
                },
                onSuccess = { newTripId ->
                    goToNextScreen(tripId = currentState.tripId)
                }
            )
        }
    }

    /**
     * When checkExpressEntry() is true, a new id is created and stored as the trip's deferred id,
     * then returned. Otherwise the result is a success with an empty string. A failure from
     * createNewElapId skips the map and stays a failure.
     */
    suspend fun loadNewId(): Result<String> {
        return if (checkExpressEntry()) {
            // get new id
            saveElapInteractor.createNewElapId()
                .map { newId ->
                    purposesInteractor.updateDeferredId(
                        deferredId = newId,
                        tripId = currentState.tripId
                    )
                    newId
                }
        } else {
            "".asSuccess()
        }
    }

    /**
     * The metric is reported before any state check, so it fires even when the form is not loaded.
     */
    fun sendForm() {
        if (currentState.editMode) {
            report(RuidTravelForeignMetrics.tapEditTravelSave(SAVE_EDIT_TRIP_DATES_METRIC))
        } else {
            report(RuidElapMetrics.tapDateVisitNext())
        }
        viewModelScope.launch {
            // The form is captured before switching to Loading, so the values saved are the ones
            // shown when the user tapped.
            val data: TripDatesFragmentUIState.Data = currentData ?: return@launch
            emitState(currentState.toLoading())
            // update dates and types by user
            data.formState.toDomainModel()?.run {

                purposesInteractor.updateTripDates(
                    inDate = first,
                    outDate = second,
                    tripId = currentState.tripId,
                )
            }

            // with commit changes
            loadNewId().map { newTripId ->
                saveElapInteractor.commitLastChanges(tripId = currentState.tripId)
                newTripId
            }.fold(
                onFailure = { err ->
                    logger.e(err) { "error in newID" }
                    emitState(
                        if (currentState.retryCountExceed) {
                            currentState.toFatalError()
                        } else {
                            currentState.toError()
                        }
                    )
                },
                onSuccess = { newTripId ->
                    goToNextScreen(tripId = currentState.tripId)
                }
            )
        }
    }

    /**
     * Rebuilds the app bar so its text follows the new language.
     */
    override fun languageChanged() {
        super.languageChanged()
        updateAppBarState()
    }

    /**
     * isCalendar chooses between the calendar and typed-entry metrics, and the default reports
     * typed entry.
     */
    fun tapReportInDate(isCalendar: Boolean = false) {
        if (isCalendar) {
            report(RuidElapMetrics.tapEntryDateCalendar())
        } else {
            report(RuidElapMetrics.tapEntryDateWrite())
        }
    }

    /**
     * Same choice as tapReportInDate, applied to the exit date.
     */
    fun tapReportOutDate(isCalendar: Boolean = false) {
        if (isCalendar) {
            report(RuidElapMetrics.tapExitDateCalendar())
        }else {
            report(RuidElapMetrics.tapExitDateWrite())
        }
    }
}
