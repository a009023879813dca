/*
 * Runs the second stage of an email change: the user enters a confirmation code, asks for it
 * again, or cancels the change. reInit reads the contact and the new email and phone from the
 * Bundle and emits Data. Until then the state stays Initial, and every action returns early
 * because getCurrentData is null. Each action calls a use case in viewModelScope and emits a copy
 * of the Data it read, setting snackBarType on failure; the screen then clears that type through
 * clearToast. contactApiModel is shared state: resendCode replaces it with the server result, and
 * cancelEmail and sendCode read it.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.email.secondstage

import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.launch

import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.forms.FormFieldMarker
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.data.profile.model.ContactApiModel
import ru.ixberix.migrant.data.profile.model.DocumentStatus
import ru.ixberix.migrant.feature.profile.ProfileRouter
import ru.ixberix.migrant.feature.profile.di.ProfileAppBar
import ru.ixberix.migrant.feature.profile.domain.models.ContactType
import ru.ixberix.migrant.feature.profile.domain.usecase.CancelChangeEmailUseCase
import ru.ixberix.migrant.feature.profile.domain.usecase.CheckCodeUseCase
import ru.ixberix.migrant.feature.profile.domain.usecase.CheckCodeUseCase.Outcome.Success
import ru.ixberix.migrant.feature.profile.domain.usecase.CheckCodeUseCase.Outcome.WrongCode
import ru.ixberix.migrant.feature.profile.domain.usecase.ConfirmCodeUseCaseParams
import ru.ixberix.migrant.feature.profile.domain.usecase.ResendConfirmEmailUseCase
import ru.ixberix.migrant.feature.profile.ui.userinfo.email.firststage.EmailChangeFirstStageViewModel
import ru.ixberix.migrant.feature.profile.ui.userinfo.email.secondstage.EmailChangeSecondStageFragmentState.Data
import ru.ixberix.migrant.feature.profile.ui.userinfo.email.secondstage.SnackBarType.CancelEmailCommonError
import ru.ixberix.migrant.feature.profile.ui.userinfo.email.secondstage.SnackBarType.ResendCodeCommonError
import ru.ixberix.migrant.feature.profile.ui.userinfo.email.secondstage.SnackBarType.SendCodeCommonError
import ru.ixberix.migrant.feature.profile.ui.userinfo.email.secondstage.SnackBarType.SendCodeComplete
import ru.ixberix.migrant.feature.profile.ui.views.AddNewEmail
import ru.ixberix.migrant.feature.profile.ui.views.ChangeContactInfoViewState
import ru.ixberix.migrant.feature.profile.ui.views.ConfirmLinkExpiredState
import ru.ixberix.migrant.feature.profile.ui.views.NeedOldContactsState
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl

/**
 * The app bar calls go to the injected appBarDelegate, and state handling goes to a
 * UDFDelegateImpl that starts at Initial.
 */
class EmailChangeSecondStageViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    val profilePrefs: ProfilePrefs,
    val router: ProfileRouter,
    private val resendConfirmEmail: ResendConfirmEmailUseCase,
    private val cancelChangeEmailUseCase: CancelChangeEmailUseCase,
    private val sendCodeUseCase: CheckCodeUseCase,
    @ProfileAppBar appBarDelegate: TopAppBarDelegate,
) : BaseViewModel(baseDependencies), TopAppBarDelegate by appBarDelegate,
    UDFDelegate<EmailChangeSecondStageFragmentState> by UDFDelegateImpl(EmailChangeSecondStageFragmentState.Initial) {

    /**
     * This sets up the app bar before any arguments arrive; reInit calls it again on each new
     * Bundle.
     */
    init {
        updateAppBarState()
    }

    /**
     * This holds the contact being changed. It stays null until reInit finds a ContactApiModel
     * under "CONTACT". While it is null, cancelEmail and resendCode do nothing, and sendCode sends
     * a null docId.
     */
    var contactApiModel: ContactApiModel? = null
    /**
     * This is null for any state other than Data, so it is the guard used by every user action.
     */
    private fun getCurrentData() = currentState as? Data

    override fun reInit(args: Bundle) {
        updateAppBarState()
        // API 33 and later use the typed overload. Older versions cast the untyped result, which
        // gives null when the parcel is not a ContactApiModel.
        contactApiModel = if (Build.VERSION.SDK_INT >= 33) {
            args.getParcelable("CONTACT", ContactApiModel::class.java)
        } else {
            args.getParcelable<Parcelable>("CONTACT") as? ContactApiModel
        }

        // Missing keys become empty strings, so Data can hold an empty email or phone.
        val newEmail = args.getString("EMAIL_VALUE", "")
        val newPhone = args.getString("PHONE_VALUE", "")
        EmailChangeFirstStageViewModel.logger.info { "$contactApiModel" }
        // With no contact, no state is emitted and the screen stays Initial.
        contactApiModel?.run {
            val infoViewState = getInfoViewState(this, newEmail, newPhone)
            val repeatTime = this.repeatTime
            emitState(
                Data(
                    infoViewState = infoViewState,
                    email = newEmail,
                    phone = newPhone,
                    countDownMillis = repeatTime,
                )
            )
        }
    }

    /**
     * The checks run in order, so an expired code wins even when vrfStu is NOT_VERIFIED, and a
     * null isCfmCodeExpired counts as not expired. For example, isCfmCodeExpired = false with
     * vrfStu = NOT_VERIFIED gives AddNewEmail. Only NeedOldContactsState carries the entered email
     * and phone.
     */
    fun getInfoViewState(
        contactApiModel: ContactApiModel,
        email: String,
        phone: String
    ): ChangeContactInfoViewState {
        return if (contactApiModel.isCfmCodeExpired == true) {
            // Стадия, когда пользователь не подтвердил email по ссылке.
            ConfirmLinkExpiredState("", "")
        } else if (contactApiModel.vrfStu == DocumentStatus.NOT_VERIFIED) {
            // Email не подтверждён — добавление нового email.
            AddNewEmail("", "", "")
        } else {
            // Остальные случаи: нужны старые контакты.
            NeedOldContactsState(email, phone, "")
        }
    }

    /**
     * Taps are ignored until Data has been emitted.
     */
    fun clickInfoWidget() {
        if (getCurrentData() == null) return
        router.toForgottenContacts(ContactType.Email)
    }

    fun cancelEmail() {
        viewModelScope.launch {
            val data = getCurrentData() ?: return@launch
            // The use case gets the stored contact with its value replaced by the new email from
            // state. On success the screen navigates back without emitting a state.
            contactApiModel?.run {
                cancelChangeEmailUseCase(copy(value = data.email)).fold(
                    onSuccess = {
                        backToUserInfo()
                    },
                    onFailure = {
                        emitState(data.copy(snackBarType = CancelEmailCommonError))
                        EmailChangeFirstStageViewModel.logger.error { "cancelEmail error: $it" }
                    })
            }
        }
    }

    fun backToUserInfo() {
        router.backToUserInfo()
    }

    fun resendCode() {
        viewModelScope.launch {
            val data = getCurrentData() ?: return@launch

            // The later emits copy from the data snapshot taken before this line, so they set
            // reloading back to its earlier value.
            emitState(data.copy(reloading = true))

            contactApiModel?.run {
                // On success, the returned contact replaces contactApiModel, so later cancelEmail
                // and sendCode calls use its fields. The entered code is cleared, codeError is
                // reset, and countDownMillis comes from the new repeatTime.
                resendConfirmEmail(this).fold(
                    onSuccess = { result ->
                        contactApiModel = result
                        emitState(
                            data.copy(
                                code = "",
                                countDownMillis = contactApiModel?.repeatTime,
                                codeError = false,
                            )
                        )
                    },
                    onFailure = {
                        emitState(data.copy(snackBarType = ResendCodeCommonError))
                        EmailChangeFirstStageViewModel.logger.error { "resendEmail error: $it" }
                    })
            }
        }
    }

    /**
     * The marker is ignored, so every field update is written to code.
     */
    fun updateField(marker: FormFieldMarker, string: String) {
        val data = getCurrentData() ?: return
        emitState(data.copy(code = string))
    }

    /**
     * The Data snapshot is read before launching, and every result is emitted as a copy of it. The
     * code is trimmed, and docId comes from the current contact.
     */
    fun sendCode() {
        val data = getCurrentData() ?: return
        viewModelScope.launch {
            sendCodeUseCase(
                ConfirmCodeUseCaseParams(
                    code = data.code.trim(),
                    docId = contactApiModel?.id
                )
            ).fold(
                onSuccess = { result ->
                    EmailChangeFirstStageViewModel.logger.info { "$result" }
                    when (result) {
                        is Success -> {
                            // SendCodeComplete is emitted and the screen navigates back right
                            // away. clearToast also navigates back when it clears this type.
                            emitState(data.copy(snackBarType = SendCodeComplete))
                            backToUserInfo()
                        }

                        is WrongCode -> {
                            // For a wrong code, the input is emptied, the error is flagged, and
                            // repeatCount is taken from the check result.
                            emitState(
                                data.copy(
                                    code = "",
                                    codeError = true,
                                    repeatCount = result.repeatCount
                                )
                            )
                        }
                    }
                },
                onFailure = {
                    emitState(data.copy(snackBarType = SendCodeCommonError))
                    EmailChangeFirstStageViewModel.logger.error { "send code: $it" }
                })
        }
    }

    /**
     * Only SendCodeComplete navigates back after being cleared; the error types are just reset to
     * null. The when covers every enum value, so a new SnackBarType needs a branch here.
     */
    fun clearToast(type: SnackBarType) {
        val data = getCurrentData() ?: return
        when (type) {
            SendCodeComplete -> {
                emitState(data.copy(snackBarType = null))
                backToUserInfo()
            }
            CancelEmailCommonError,
            ResendCodeCommonError,
            SendCodeCommonError,
                -> emitState(data.copy(snackBarType = null))
        }
    }
}
