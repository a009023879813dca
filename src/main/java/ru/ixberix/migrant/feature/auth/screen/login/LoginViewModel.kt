/*
 * Drives the login screen in three ways. Login creates a delegated auth session once, caches it,
 * then opens a web view at the login path of `networkPrefs.esiaUrl`. Contour selection lists every
 * `Contour` in a bottom sheet, saves the chosen one to `NetworkPrefs` and restarts the whole
 * process. A revoke reason handed back through `SavedStateHandle` is turned into an alert dialog
 * after a short delay.
 */
package ru.ixberix.migrant.feature.auth.screen.login

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.jakewharton.processphoenix.ProcessPhoenix
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.ViewModelEvents
import ru.ixberix.migrant.core.common.dialogs.showAlertDialog
import ru.ixberix.migrant.core.common.dialogs.showBottomSheetCheckableTextDialog
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.core.navigation.getNavigationResultFlow
import ru.ixberix.migrant.data.prefs.NetworkPrefs
import ru.ixberix.migrant.data.prefs.model.Contour
import ru.ixberix.migrant.feature.auth.R
import ru.ixberix.migrant.feature.auth.base.BaseAuthViewModel
import ru.ixberix.migrant.feature.auth.models.RevokeReason
import ru.ixberix.migrant.feature.auth.models.RevokeReasonType
import ru.ixberix.migrant.feature.auth.navigation.AuthRouter
import ru.ixberix.migrant.feature.auth.screen.login.data.DelegatedAuthSession
import ru.ixberix.migrant.feature.auth.screen.login.usecase.CreateDelegatedAuthSessionUseCase

class LoginViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val savedStateHandle: SavedStateHandle,
    private val router: AuthRouter,
    private val networkPrefs: NetworkPrefs,
    private val createDelegatedAuthSessionUseCase: CreateDelegatedAuthSessionUseCase,
    private val application: Application,
) : BaseAuthViewModel(baseDependencies) {

    /**
     * Once set, `login` skips the use case and goes straight to the web view. This class never
     * resets it.
     */
    private var delegatedAuthSession: DelegatedAuthSession? = null

    /**
     * Only one collector of the custom contour result is kept. The previous one is cancelled
     * before a new one starts, so repeated picks of Custom do not stack listeners.
     */
    private var customContourResultJob: Job? = null

    private val _authSessionReadyEvent = ViewModelEvents<DelegatedAuthSession>()
    val onAuthSessionReady: Flow<DelegatedAuthSession> = _authSessionReadyEvent.eventsFlow

    /**
     * Seeded from prefs when the view model is built. After that, only `changeContour` updates it,
     * and it writes prefs in the same step.
     */
    private val _contour = MutableStateFlow(networkPrefs.contour)
    val contour: StateFlow<Contour> = _contour.asStateFlow()

    fun login() {
        viewModelScope.launch {
            if (delegatedAuthSession != null) {
                router.toWebView(networkPrefs.esiaUrl + "/login")
                return@launch
            }

            // Loading is stopped only in the failure branch. On success it stays on while
            // navigation to the web view happens.
            startLoading()
            createDelegatedAuthSessionUseCase()
                .onSuccess {
                    delegatedAuthSession = it
                    router.toWebView(networkPrefs.esiaUrl + "/login")
                }.onFailure {
                    logger.e(it) { "Can't create auth flow" }
                    stopLoading()
                }
        }
    }

    fun chooseContour() {
        // Pairs are built in `Contour.entries` order. The dialog gets the names in that same
        // order, so the position it returns indexes back into this list.
        val contours = Contour.entries.map { contour ->
            val action = {
                when (contour) {
                    // Custom does not switch at once. It opens a separate screen and switches only
                    // when that screen sends back `true`; `false` or no result leaves the contour
                    // unchanged.
                    Contour.Custom -> {
                        router.customContour()
                        customContourResultJob?.cancel()
                        customContourResultJob = viewModelScope.launch {
                            savedStateHandle.getNavigationResultFlow<Boolean>(key = "custom_contour_result")
                                .collect {
                                    if (it == true) {
                                        changeContour(Contour.Custom)
                                    }
                                }
                        }
                    }
                    else -> {
                        changeContour(contour)
                    }
                }
            }
            contour.name to action
        }

        showBottomSheetCheckableTextDialog(
            titleResource = R.string.login_use_contour,
            items = contours.map { it.first },
            selectedItem = networkPrefs.contour.name,
            isCloseDialogAfterChooseItem = true,
            callback = { position ->
                if (position in contours.indices) {
                    // Positions outside the list are ignored by the guard above, so no action runs
                    // for them.
                    contours[position].second.invoke()
                }
            }
        )
    }

    fun processAuthRevokeState(localizedStrings: LocalizedStrings): Job = viewModelScope.launch {
        // Reads the flow's current value once instead of collecting it. A missing result or a null
        // type ends the job without showing a dialog.
        val result = savedStateHandle.getNavigationResultFlow<RevokeReason>(key = "revokeReason").value
        val revokeReason = result?.type ?: return@launch

        // Waits `DELAY_TO_SHOW_REVOKE_DIALOG` (300 ms) before showing the dialog.
        delay(DELAY_TO_SHOW_REVOKE_DIALOG)

        showAlertDialog {
            when (revokeReason) {
                RevokeReasonType.ByInvalidPin -> {
                    title(localizedStrings["access_blocked_title"])
                    message(localizedStrings["access_blocked_message"])
                }

                RevokeReasonType.BySecurity -> {
                    title(localizedStrings["relogin"])
                    message(localizedStrings["secure_relogin_required"])
                }

                else -> {
                    title(localizedStrings["attention"])
                    message(R.string.login_revoke_dialog_message)
                }
            }
        }
    }

    fun onBackPressed() {
        router.exit()
    }

    /**
     * The order matters: prefs must hold the new contour before `triggerRebirth`. The restarted
     * process then starts with it, and `_contour` reflects the change until the restart.
     */
    private fun changeContour(contour: Contour) {
        _contour.value = contour
        networkPrefs.contour = contour

        ProcessPhoenix.triggerRebirth(application.applicationContext)
    }

    private companion object {
        val logger: KmLog = logging("LoginViewModel")
        const val DELAY_TO_SHOW_REVOKE_DIALOG = 300L
    }
}
