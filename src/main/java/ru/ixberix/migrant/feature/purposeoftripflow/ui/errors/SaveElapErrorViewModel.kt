/*
 * Drives the screen shown when saving a trip record fails. reInit reads the trip id, error type
 * and return flag from the Bundle into a Data state. Later actions read that Data state and do
 * nothing when the state is Initial or Loading. Leaving the screen goes through finishElap, which
 * deletes the local trip info and then runs a navigation action whether or not the delete
 * succeeded. A retry passes through Loading, then either finishes the flow or returns to Data with
 * a higher retry count. Analytics events depend on the error type.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.errors

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ElapInteractor
import ru.ixberix.migrant.feature.elapdata.domain.interactor.SaveElapError
import ru.ixberix.migrant.feature.elapdata.domain.interactor.SaveElapInteractor
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem
import ru.ixberix.migrant.feature.elapdata.module_api.ElapEditInteractor
import ru.ixberix.migrant.feature.purposeoftripflow.PurposeOfTripRouter
import ru.ixberix.migrant.feature.purposeoftripflow.di.OnlyTitleAppBar
import ru.ixberix.migrant.feature.purposeoftripflow.ui.ElapFlowDelegate
import ru.ixberix.migrant.feature.purposeoftripflow.ui.ElapFlowDelegateImpl
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl
import ru.obvera.analytics.metrics.RuidElapMetrics

/**
 * The top app bar, the ElapFlowDelegate (built for ElapItem.InDate) and the state holder come by
 * delegation. State starts as Initial until reInit emits Data.
 */
class SaveElapErrorViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val router: PurposeOfTripRouter,
    private val elapInteractor: ElapInteractor,
    val elapEditInteractor: ElapEditInteractor,
    private val saveElapInteractor: SaveElapInteractor,
    @OnlyTitleAppBar appBarDelegate: TopAppBarDelegate
) : BaseViewModel(baseDependencies),
    TopAppBarDelegate by appBarDelegate,
    ElapFlowDelegate by ElapFlowDelegateImpl(
        appBarDelegate,
        router,
        elapEditInteractor,
        ElapItem.InDate,
    ),
    UDFDelegate<SaveElapErrorUIState> by UDFDelegateImpl(SaveElapErrorUIState.Initial) {

    companion object {
        var logger = logging("SaveElapErrorViewModel")
    }

    override fun reInit(args: Bundle) {
        super.reInit(args)

        // Missing keys fall back to an empty string or false. An empty ERROR_TYPE is passed to
        // fromSting unchanged.
        val tripId = args.getString("TRIP_ID", "")
        val error = SaveElapError.fromSting(args.getString("ERROR_TYPE", ""))
        val returnToMain = args.getBoolean("RETURN_TO_MAIN", false)

        emitState(
            SaveElapErrorUIState.Data(
                tripId = tripId,
                errorType = error,
                returnToMain = returnToMain

            )
        )
    }

    fun goToChangeTrips(isForInterseption: Boolean = false) {
        // The event is reported before the state check, so it is sent even when no navigation
        // follows.
        if (isForInterseption) baseDependencies.analyticManager.report(RuidElapMetrics.tapElapMatchEdit())
        val currentState = currentState as? SaveElapErrorUIState.Data ?: return
        router.goToTripDatesScreen(editMode = true, tripId = currentState.tripId)

    }

    override fun languageChanged() {
        super.languageChanged()
        updateAppBarState()
    }

    fun finishElap(
        isFromDialog: Boolean = false,
        finalAction: () -> Unit = { router.finish() }
    ) {
        if (isFromDialog) baseDependencies.analyticManager.report(RuidElapMetrics.tapElapMatchCloseElap())
        viewModelScope.launch {
            // The state is checked inside the coroutine, so if it is not Data at that moment,
            // neither the delete nor finalAction runs.
            val state = currentState as? SaveElapErrorUIState.Data ?: return@launch
            val result = elapInteractor.deleteLocalTripInfo(state.tripId)
            val exception = result.exceptionOrNull()
            // Both branches call finalAction, so a failed delete is only logged and never keeps
            // the user on this screen.
            if (exception == null) {
                finalAction()
            } else {
                logger.e(exception) { "delete trip error" }
                finalAction()
            }
        }
    }

    fun trySaveAgain() {
        viewModelScope.launch {
            val currentState = currentState as? SaveElapErrorUIState.Data ?: return@launch
            // Loading carries only the trip id, so the Data snapshot taken above is what later
            // emits restore.
            emitState(SaveElapErrorUIState.Loading(currentState.tripId))

            // For a final error no save is attempted. The screen goes back to Data with the count
            // raised, for example from 2 to 3.
            if (currentState.finalError) {
                emitState(currentState.copy(countRetries = currentState.countRetries + 1))
                return@launch
            }

            saveElapInteractor
                .saveElap(currentState.tripId)
                .onFailure {
                    // This copies the snapshot from before Loading, so countRetries is the only
                    // field that changes.
                    emitState(currentState.copy(countRetries = currentState.countRetries + 1))
                }
                .onSuccess {
                    router.finish()
                }
        }
    }

    fun toElapsList() {
        (currentState as? SaveElapErrorUIState.Data)?.apply {
            // All four error types are listed, and only MaxNumberElaps reports an event.
            when (errorType) {
                SaveElapError.IntervalIntersection,
                SaveElapError.AnotherError,
                SaveElapError.WrongDates -> {}
                SaveElapError.MaxNumberElaps ->
                    baseDependencies.analyticManager.report(RuidElapMetrics.tapElapLimitGoListElap())
            }
        }

        // This runs for any state, but finishElap returns without navigating unless the state is
        // Data.
        finishElap(
            isFromDialog = false,
            finalAction = { router.toElapsList() }
        )
    }

    fun toMainPage() {
        (currentState as? SaveElapErrorUIState.Data)?.apply {
            when (errorType) {
                SaveElapError.IntervalIntersection,
                SaveElapError.AnotherError,
                SaveElapError.WrongDates -> {}
                SaveElapError.MaxNumberElaps ->
                    baseDependencies.analyticManager.report(RuidElapMetrics.tapElapLimitGoMain())
            }
        }

        // The delete runs first, and the main screen opens once it completes, whether or not it
        // succeeded.
        finishElap(
            isFromDialog = false,
            finalAction = { router.toMainScreen() }
        )
    }

    fun reportOpenScreen(errorType: SaveElapError) {
        // Called with the error type the screen displays. WrongDates reports no open-screen event.
        when (errorType) {
            SaveElapError.AnotherError -> baseDependencies.analyticManager.report(RuidElapMetrics.openScreenElapError())
            SaveElapError.IntervalIntersection -> baseDependencies.analyticManager.report(RuidElapMetrics.openScreenElapMatch())
            SaveElapError.MaxNumberElaps -> baseDependencies.analyticManager.report(RuidElapMetrics.openScreenElapLimit())
            SaveElapError.WrongDates -> {}
        }
    }

    fun tapElapMatchCloseElap() {
        // This only reports the decline metric. It neither navigates nor changes state.
        baseDependencies.analyticManager.report(RuidElapMetrics.tapElapMatchDecline())
    }

    fun tapElapMatchClosePopup() {
        baseDependencies.analyticManager.report(RuidElapMetrics.tapElapMatchClosePopup())
    }
}
