/*
 * Drives the first step of adding or changing the profile email. reInit must run first: it reads
 * the contact from the arguments and replaces the Initial state with Data, and until then the
 * other handlers do nothing. updateField runs the typed text through emailField into the state.
 * sendData then checks the contact locally, asks the server whether the address is busy and saves
 * it. On success it navigates to the info screen; on failure it stores an ErrorType, which
 * toastClosed clears. Metrics use the edit or add variant depending on whether ProfilePrefs
 * already holds an email.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.email.firststage

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.launch

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging

import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.forms.FormFieldMarker
import ru.ixberix.migrant.core.common.forms.FormFieldState
import ru.ixberix.migrant.core.common.forms.toFormFieldState
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.core.validations.base.formField
import ru.ixberix.migrant.core.validations.filter.emailFilter
import ru.ixberix.migrant.core.validations.validator.EmailValidator
import ru.ixberix.migrant.data.prefs.NetworkPrefs
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.data.profile.model.ContactApiModel
import ru.ixberix.migrant.data.profile.model.DocumentStatus
import ru.ixberix.migrant.data.profile.model.responses.RegisterEmailResponse
import ru.ixberix.migrant.feature.profile.ProfileRouter
import ru.ixberix.migrant.feature.profile.di.ProfileAppBar
import ru.ixberix.migrant.feature.profile.domain.usecase.CheckBusyEmailUseCase
import ru.ixberix.migrant.feature.profile.domain.usecase.SaveEmailUseCase
import ru.ixberix.migrant.feature.profile.ui.userinfo.email.secondstage.ChangeEmailInfoScreenState
import ru.ixberix.migrant.utils.asError
import ru.ixberix.migrant.utils.asSuccess
import ru.ixberix.migrant.utils.bind
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl
import ru.obvera.analytics.metrics.RuidProfileContactMetrics

class EmailChangeFirstStageViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val checkBusyEmailUseCase: CheckBusyEmailUseCase,
    private val saveEmailUseCase: SaveEmailUseCase,
    private val router: ProfileRouter,
    private val networkPrefs: NetworkPrefs,
    private val profilePrefs: ProfilePrefs,
    @ProfileAppBar appBarDelegate: TopAppBarDelegate
) : BaseViewModel(baseDependencies),
    TopAppBarDelegate by appBarDelegate,
    UDFDelegate<EmailChangeFirstStageFragmentState> by UDFDelegateImpl(EmailChangeFirstStageFragmentState.Initial) {

    /**
     * Filled by reInit from the "CONTACT" argument; stays null if it is absent or of another type,
     * and then sendData sends nothing.
     */
    var contactApiModel: ContactApiModel? = null

    init {
        updateAppBarState()
    }

    /**
     * Text passes emailFilter and then EmailValidator; the result becomes a FormFieldState through
     * toFormFieldState.
     */
    private val emailField = formField {
        +emailFilter
        +EmailValidator()
    }

    /**
     * Null while the state is Initial or any non-Data state, so handlers that read it silently
     * skip.
     */
    private val currentData get() = currentState as? EmailChangeFirstStageFragmentState.Data

    /**
     * Any saved non-empty email counts as edit mode, which picks the edit metrics over the add
     * metrics.
     */
    private fun isEdit(): Boolean = profilePrefs.email.isNotEmpty()

    override fun reInit(args: Bundle) {
        updateAppBarState()
        if (isEdit()) {
            report(RuidProfileContactMetrics.openScreenProfileEditMail())
        } else {
            report(RuidProfileContactMetrics.openScreenAddMail())
        }

        // From API 33 the typed getParcelable is used; older versions use the untyped call plus a
        // safe cast, so a wrong type yields null instead of throwing.
        contactApiModel = if (Build.VERSION.SDK_INT >= 33) {
            args.getParcelable("CONTACT", ContactApiModel::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelable<Parcelable>("CONTACT") as? ContactApiModel
        }

        // The path is appended to the base URL as-is, with no separator added.
        val epguLk = networkPrefs.epguLkUrl + "settings/account/secure-email/create"

        // Each reInit starts a fresh Data state with an Unknown field, dropping earlier input and
        // any pending error.
        emitState(
            EmailChangeFirstStageFragmentState.Data(
                FormFieldState.Unknown,
                epguLk
            )
        )
    }

    fun sendData() {
        if (isEdit()) {
            report(RuidProfileContactMetrics.tapEditMailSendMail())
        } else {
            report(RuidProfileContactMetrics.tapAddMailSendMail())
        }

        contactApiModel?.let { contact ->
            currentData?.let { state ->
                if (state.email is FormFieldState.Valid) {
                    val email = state.email.value

                    viewModelScope.launch {
                        checkAndSaveEmail(email, contact)
                            .onSuccess {
                                emailEventMetricReport(true)
                                router.toInfoEmailScreen(
                                    email,
                                    ChangeEmailInfoScreenState.EMAIL_SENT_END_POINT,
                                    contactApiModel
                                )
                            }
                            .onFailure { error ->
                                emailEventMetricReport(false)
                                // Only the two CreateEmailError cases get their own ErrorType; any
                                // other failure, such as a network error, becomes COMMON_ERROR.
                                val errorType = when (error) {
                                    CreateEmailError.UseInAnotherAccount -> ErrorType.USE_IN_ANOTHER_ACCOUNT
                                    CreateEmailError.UseInCurrentAccount -> ErrorType.USE_IN_CURRENT_ACCOUNT
                                    else -> ErrorType.COMMON_ERROR
                                }
                                // State is read again after the suspension; if it is no longer
                                // Data, the error is not stored.
                                currentData?.let { emitState(it.copy(createErrorType = errorType)) }
                                logger.e { error.toString() }
                            }
                    }
                }
            }
        }
    }

    /**
     * isSuccess is true after the whole check-and-save chain succeeds, false on any failure.
     */
    fun emailEventMetricReport(isSuccess: Boolean) {
        if (isEdit()) {
            report(RuidProfileContactMetrics.eventProfileMailChange(isSuccess))
        } else {
            report(RuidProfileContactMetrics.eventProfileAddMail(isSuccess))
        }
    }

    // Local duplicate check, then server-side busy check, then save.
    suspend fun checkAndSaveEmail(
        email: String,
        contact: ContactApiModel
    ): Result<RegisterEmailResponse> = checkLocal(email, contact)
        .bind { checkBusyEmailUseCase(email) }
        .bind {
            // A null emailIsBusy counts as not busy, so the save still runs.
            if (it.emailIsBusy == true) {
                CreateEmailError.UseInAnotherAccount.asError()
            } else {
                Unit.asSuccess()
            }
        }
        .bind { saveEmailUseCase(contact.copy(value = email)) }

    fun checkLocal(email: String, contact: ContactApiModel): Result<Unit> {
        val isEquals = email.lowercase() == contact.value?.lowercase()
        return if (isEquals && contact.vrfStu == DocumentStatus.VERIFIED) {
            CreateEmailError.UseInCurrentAccount.asError()
        } else {
            Unit.asSuccess()
        }
    }

    /**
     * fieldName is not used; the email field is the only field.
     */
    fun updateField(fieldName: FormFieldMarker, text: String) {
        currentData?.let {
            emitState(it.copy(email = emailField.process(text).toFormFieldState()))
        }
    }

    /**
     * Clearing createErrorType keeps the same error toast from showing again.
     */
    fun toastClosed() {
        logger.i { "toastClosed" }

        currentData?.let {
            emitState(it.copy(createErrorType = null))
        }
    }

    fun tapEditMailCreateSecureMail() {
        report(RuidProfileContactMetrics.tapEditMailCreateSecureMail())
    }

    /**
     * Extends Throwable so these cases can travel as the failure of a Result and be matched in
     * sendData.
     */
    sealed class CreateEmailError : Throwable() {
        data object UseInCurrentAccount : CreateEmailError()
        data object UseInAnotherAccount : CreateEmailError()
    }

    companion object {
        val logger: KmLog = logging("EmailChangeFirstStageViewModel")
    }
}
