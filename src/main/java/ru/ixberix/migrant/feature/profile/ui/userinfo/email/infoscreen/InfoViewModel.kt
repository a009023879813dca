/*
 * Drives the screen that shows a pending email change and lets the user resend the confirmation or
 * cancel the change. reInit reads the email, stage and contact from the screen arguments and emits
 * the first Data state. resendEmail and cancelEmail both need that state and the stored contact,
 * and they send the contact with its value replaced by the shown email. Screen state lives in a
 * UDFDelegateImpl that the UDF members forward to, and app bar behaviour is delegated to the
 * injected ProfileAppBar delegate.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.email.infoscreen

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import org.lighthousegames.logging.logging

import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.data.profile.model.ContactApiModel
import ru.ixberix.migrant.feature.profile.ProfileRouter
import ru.ixberix.migrant.feature.profile.di.ProfileAppBar
import ru.ixberix.migrant.feature.profile.domain.usecase.CancelChangeEmailUseCase
import ru.ixberix.migrant.feature.profile.domain.usecase.ResendConfirmEmailUseCase
import ru.ixberix.migrant.feature.profile.ui.userinfo.email.secondstage.ChangeEmailInfoScreenState
import ru.ixberix.migrant.feature.profile.ui.userinfo.email.secondstage.toChangeEmailInfoScreenState
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl
import ru.obvera.analytics.metrics.RuidProfileContactMetrics

class InfoViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val router: ProfileRouter,
    private val profile: ProfilePrefs,
    private val resendConfirmEmail: ResendConfirmEmailUseCase,
    private val cancelChangeEmailUseCase: CancelChangeEmailUseCase,
    @ProfileAppBar appBarDelegate: TopAppBarDelegate,
) : BaseViewModel(baseDependencies),
    TopAppBarDelegate by appBarDelegate,
    UDFDelegate<InfoFragmentState> {

    companion object {
        val logger = logging("InfoViewModel")
    }

    private val udfDelegate = UDFDelegateImpl<InfoFragmentState>(
        initialState = InfoFragmentState.Initial
    )

    /**
     * Sets up the app bar on creation, and reInit repeats this each time new arguments arrive.
     */
    init {
        updateAppBarState()
    }

    /**
     * This stays null while the state is Initial, so the actions below do nothing until reInit has
     * run.
     */
    val currentData: InfoFragmentState.Data? get() = currentState as? InfoFragmentState.Data

    /**
     * Holds the contact read from the "CONTACT" argument. It stays null if that argument is
     * missing or is not a ContactApiModel, and resend and cancel then stop early.
     */
    var contactApiModel: ContactApiModel? = null

    override fun reInit(args: Bundle) {
        updateAppBarState()

        val state: ChangeEmailInfoScreenState =
            args.getString("STATE", "").toChangeEmailInfoScreenState()
        val email = args.getString("EMAIL_VALUE", "")
        report(RuidProfileContactMetrics.openScreenAccessMail())
        // API 33 added the typed getParcelable. Older versions use the untyped call with a safe
        // cast, so a value of another type becomes null.
        contactApiModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable("CONTACT", ContactApiModel::class.java)
        } else {
            args.getParcelable<Parcelable>("CONTACT") as? ContactApiModel
        }

        // getString with a default returns "" for a missing key, so the !! below does not throw.
        // The new Data starts with reloading false and no toast.
        emitState(
            InfoFragmentState.Data(
                email = email!!,
                state = state
            )
        )
    }

    /**
     * Drops the toast so later emissions of this Data carry no message, and does nothing before
     * reInit.
     */
    fun clearToast() {
        currentData?.run {
            emitState(this.copy(toastMessageType = null))
        }
    }

    fun resendEmail() {
        report(RuidProfileContactMetrics.tapAccessMailResend())
        viewModelScope.launch {
            val currentData = currentData ?: return@launch
            // Both result states copy the snapshot taken before this line, so reloading drops back
            // to false whichever way the request ends.
            emitState(currentData.copy(reloading = true))
            val contact = contactApiModel ?: return@launch
            val result = resendConfirmEmail(
                contact.copy(value = currentData.email)
            )
            val error = result.exceptionOrNull()
            if (error == null) {
                emitState(currentData.copy(toastMessageType = ToastMessageType.EmailResendComplete))
            } else {
                emitState(currentData.copy(toastMessageType = ToastMessageType.EmailResendError))
                logger.e { "resendEmail error: $error" }
            }
        }
    }

    /**
     * Only a successful cancel leaves the screen through backToUserInfo. A failure is only logged
     * and the state is left as it was, so no toast appears.
     */
    fun cancelEmail() {
        viewModelScope.launch {
            logger.i { "cancelEmail" }
            val currentData = currentData ?: return@launch
            logger.i { "currentData: $currentData" }
            val contact = contactApiModel ?: return@launch
            logger.i { "contactApiModel: $contact" }
            val result = cancelChangeEmailUseCase(
                contact.copy(value = currentData.email)
            )
            val error = result.exceptionOrNull()
            if (error == null) {
                backToUserInfo()
            } else {
                logger.e { "cancelEmail error: $error" }
            }
        }
    }

    fun backToUserInfo() {
        router.backToUserInfo()
    }

    fun tapAccessMailCancelChanges() {
        report(RuidProfileContactMetrics.tapAccessMailCancelChanges())
    }

    /**
     * These UDF members forward to udfDelegate, so currentState and uiState reflect whatever
     * emitState last stored there.
     */
    override fun InfoFragmentState.emit() {
        with(udfDelegate) { this@emit.emit() }
    }

    override fun emitState(newState: InfoFragmentState) {
        udfDelegate.emitState(newState)
    }

    override val currentState: InfoFragmentState
        get() = udfDelegate.currentState

    override val uiState: StateFlow<InfoFragmentState>
        get() = udfDelegate.uiState
}
