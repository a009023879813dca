/*
 * Drives the step that confirms a new email. reInit reads the old-email code, the next-screen key
 * and an optional contact from the arguments, and returns to user info when neither string is
 * usable. Otherwise loadData takes the email contact from the arguments, or fetches it through the
 * contacts use case, then reports it to StatusUpdateContact and routes back to user info. UI state
 * starts at Initial through the UDF delegate and becomes Error only when fetching fails. Top app
 * bar behaviour is delegated to the injected profile delegate.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.email.confirmNewEmail

import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.viewModelScope

import javax.inject.Inject
import javax.inject.Provider

import kotlinx.coroutines.launch

import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.data.profile.model.ContactApiModel
import ru.ixberix.migrant.feature.profile.ProfileRouter
import ru.ixberix.migrant.feature.profile.di.ProfileAppBar
import ru.ixberix.migrant.feature.profile.domain.mappers.getEmail
import ru.ixberix.migrant.feature.profile.domain.models.ContactType
import ru.ixberix.migrant.feature.profile.domain.models.StatusUpdateContact
import ru.ixberix.migrant.feature.profile.domain.usecase.GetContactsUseCase
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl

class ConfirmNewEmailViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val profileRouter: ProfileRouter,
    private val getContactsUseCase: GetContactsUseCase,
    @ProfileAppBar appBarDelegate: TopAppBarDelegate,
    private val resources: Provider<Resources>,
) : BaseViewModel(baseDependencies),
    TopAppBarDelegate by appBarDelegate,
    UDFDelegate<ConfirmNewEmailUIState> by UDFDelegateImpl<ConfirmNewEmailUIState>(ConfirmNewEmailUIState.Initial) {

    /**
     * When this is non-blank, successContactLoaded takes the auto-confirm branch ahead of the
     * repeatCount check.
     */
    private var confirmOldEmailCode: String? = null

    /**
     * This is filled from the "CONTACT" argument, or from the use case when that argument has no
     * value.
     */
    var contactApiModel: ContactApiModel? = null

    /**
     * The only use of this key here is the blankness check in reInit.
     */
    private var nextScreenKey: String? = null

    val contactType = ContactType.Email

    override fun reInit(args: Bundle) {
        super.reInit(args)
        confirmOldEmailCode = args.getString("CONFIRM_OLD_EMAIL_CODE_KEY")
        nextScreenKey = args.getString("CONFIRM_EMAIL_NEXT_SCCREEN_KEY")
        // On API 33 and above, the typed getParcelable overload is used. Older versions use a safe
        // cast, so a parcel of another type gives null instead of throwing.
        contactApiModel =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable(
                    "CONTACT",
                    ContactApiModel::class.java
                )
            } else {
                args.getParcelable<Parcelable>("CONTACT") as? ContactApiModel
            }

        // With both strings null or blank, the screen leaves without loading. For example, a code
        // of "  " and no key ends here.
        if (confirmOldEmailCode.isNullOrBlank() && nextScreenKey.isNullOrBlank()) {
            profileRouter.backToUserInfo()
            return
        }

        loadData()
    }

    fun loadData() {
        viewModelScope.launch {
            // A contact that already has a value skips the network call.
            if (contactApiModel?.value != null) {
                successContactLoaded()
                return@launch
            }
            val result = getContactsUseCase.invoke()
            // A Result is either a success or a failure, so exactly one of these two blocks runs,
            // and getOrThrow cannot throw here.
            if (result.isSuccess) {
                contactApiModel = result.getOrThrow().getEmail()
                successContactLoaded()
            }
            if (result.exceptionOrNull() != null) {
                emitState(ConfirmNewEmailUIState.Error)
            }
        }
    }

    private fun successContactLoaded() {
        // A non-blank code takes priority. Without one, a contact with a non-null repeatCount is
        // sent for a new code. Otherwise StatusUpdateContact is not called at all.
        if (!confirmOldEmailCode.isNullOrBlank()) {
            StatusUpdateContact.autoConfirmCode(contactApiModel, confirmOldEmailCode ?: "")
        } else if (contactApiModel?.repeatCount != null) {
            StatusUpdateContact.sendConfirmCode(contactApiModel)
        }

        // Navigation back happens on every path, even when neither branch above runs.
        profileRouter.backToUserInfo()
    }

    fun moveBack() {
        profileRouter.backToUserInfo()
    }
}
