/*
 * Shows the profile settings screen: the user's name and avatar, an account level badge, phone and
 * email rows with their verification state, and actions for logout, password change and profile
 * deletion. Two coroutines started in bindViews collect the view model's app bar state and UI
 * state while the view is at least STARTED. Data states go to processData, which fills the views,
 * and loading states go to showLoading, which swaps the content for shimmers. Localized text is
 * applied both in processLocalization and when data arrives, so whichever happens second fills the
 * level label and contact buttons. Contact taps pass through clickChangeContact, which either
 * calls the view model directly or first shows a confirmation dialog.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.core.validations.formatter.PhoneNumberFormatterNoBrackets
import ru.ixberix.migrant.data.prefs.model.AccountLevelDomainModel
import ru.ixberix.migrant.data.prefs.model.Level
import ru.ixberix.migrant.feature.profile.R
import ru.ixberix.migrant.feature.profile.databinding.FragmentUserInfoBinding
import ru.ixberix.migrant.feature.profile.domain.models.ContactModel
import ru.ixberix.migrant.feature.profile.domain.models.ContactType
import javax.inject.Inject

@AndroidEntryPoint
class UserInfoFragment :
    Hilt_UserInfoFragment<FragmentUserInfoBinding, UserInfoViewModel>(FragmentUserInfoBinding::inflate) {

    /**
     * Hilt fills this field when the fragment attaches, so reading it earlier throws because it is
     * lateinit.
     */
    @Inject
    lateinit var localizationProvider: LocalizationProvider

    /**
     * Scoped to this fragment, so the view model survives configuration changes but not removal of
     * the fragment.
     */
    override val viewModel: UserInfoViewModel by viewModels()

    /**
     * Hands the injected provider to the base class; calling this before injection throws.
     */
    override fun localizationProvider(): LocalizationProvider {
        return localizationProvider
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, including return from the back stack, and passes an empty
        // Bundle when there are no arguments, so reInit never gets null.
        viewModel.reInit(
            arguments ?: Bundle()
        )
    }

    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {
            // Reads a snapshot rather than collecting. If the state is not yet Data, the level
            // label and contacts are skipped here and filled later by processData. The static
            // titles below are set in every case.
            val uiState = viewModel.uiState.value
            (uiState as? UserInfoFragmentState.Data)?.let { data ->
                tvUZstatus.text = localizedStrings[data.accountLevel.getTextByLevel()]
                updateContacts(data.contacts, localizedStrings)
            }

            tvEmailTitle.text = localizedStrings["email"]
            tvPhoneTitle.text = localizedStrings["phone_number"]
            tvLogout.text = localizedStrings["logout"]
            tvChPassword.text = localizedStrings["change_password"]
            tvChangePhoto.text = localizedStrings["add_photo"]
            tvDeleteProfile.text = localizedStrings["delete_profile"]
            // The title reaches the toolbar only through topAppBarState, which the collector in
            // bindViews applies.
            viewModel.updateAppBarTitle(
                localizedStrings["account_settings"]
            )
        }

    }

    override fun FragmentUserInfoBinding.bindViews() {
        val appBarOwner = viewLifecycleOwner
        // Tied to viewLifecycleOwner, so collection stops when the view is destroyed.
        // repeatOnLifecycle cancels it below STARTED and restarts it on return.
        appBarOwner.lifecycleScope.launch {
            appBarOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.topAppBarState.collect { appBarState ->
                    appbar.appbar {
                        state { appBarState }
                        // The back arrow pops one destination off the navigation stack.
                        appbarBackClick { findNavController().navigateUp() }
                    }
                }
            }
        }

        tvLogout.setOnClickListener {
            showLogoutDialog()
        }

        tvChPassword.setOnClickListener {

            viewModel.toChangePassword()

        }


        tvDeleteProfile.setOnClickListener {
            showDeleteDialog()
        }

        val uiStateOwner = viewLifecycleOwner
        // A separate collector from the app bar one, so a slow UI update does not delay app bar
        // changes. Because uiState has a value, a restart replays the latest state.
        uiStateOwner.lifecycleScope.launch {
            uiStateOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect {
                    when (it) {
                        // Error changes nothing on screen, so whatever was visible before
                        // (shimmers or old data) stays.
                        UserInfoFragmentState.Error -> {}
                        is UserInfoFragmentState.Data -> processData(it)
                        // Initial and Loading look the same: content hidden, shimmers shown.
                        UserInfoFragmentState.Initial -> showLoading()
                        UserInfoFragmentState.Loading -> showLoading()
                    }
                }
            }
        }
    }

    /**
     * Shows the content group and hides the shimmers. If localization has not arrived yet, the
     * level label gets null text until processLocalization runs. The icon does not depend on
     * localization.
     */
    private fun processData(uiState: UserInfoFragmentState.Data) {
        withViewBinding {
            groupItems.isVisible = true
            shimmers.isVisible = false
            tvUserName.text = uiState.title
            tvUZstatus.text =
                localizedStrings?.get(uiState.accountLevel.getTextByLevel())
            ivUZstatus.setImageResource(uiState.accountLevel.getIconByLevel())
            updateContacts(uiState.contacts, localizedStrings)
            ivAvatarLogo.setConfig(uiState.avatarConfig)
        }
    }

    /**
     * Each model updates the row for its type. A type missing from the list keeps its previous
     * content, and if a type appears twice, the later model wins.
     */
    private fun updateContacts(
        contacts: List<ContactModel>,
        localizedStrings: LocalizedStrings?
    ) {
        withViewBinding {
            contacts.forEach { model ->
                when (model.contactType) {
                    ContactType.Phone -> {
                        showContact(tvPhoneValue, tvPhoneChange, ivPhoneStatus, tvPhoneAdd, model, localizedStrings)
                    }
                    ContactType.Email -> {
                        showContact(tvEmailValue, tvEmailChange, ivEmailStatus, tvEmailAdd, model, localizedStrings)
                    }
                }
            }
        }
    }

    /**
     * Renders one contact row from its four views and replaces any earlier click listener. The
     * metric is reported on every render, so the same state can be reported from both processData
     * and processLocalization. Empty leaves tvChange's text and listener as they were, but hides
     * it.
     */
    private fun showContact(
        tvValue: TextView,
        tvChange: TextView,
        ivStatus: ImageView,
        tvAdd: TextView,
        contactModel: ContactModel,
        localizedStrings: LocalizedStrings?
    ) {
        withViewBinding {
            viewModel.reportConditionByContactModelMetric(contactModel)
            when (contactModel) {
                is ContactModel.Empty -> {
                    tvValue.text = localizedStrings?.get("profile_add_title")
                    tvChange.isVisible = false
                    ivStatus.isVisible = false
                    tvAdd.isVisible = true
                    tvAdd.setOnClickListener {
                        clickChangeContact(contactModel)
                    }
                }
                is ContactModel.NotVerified -> {
                    tvValue.text = contactModel.value.format(contactModel.contactType)
                    tvChange.isVisible = true
                    tvChange.text = localizedStrings?.get("continue")
                    tvChange.setOnClickListener {
                        clickChangeContact(contactModel)
                    }
                    ivStatus.setImageResource(R.drawable.ic_account_wait_verify)
                    ivStatus.isVisible = true
                    tvAdd.isVisible = false
                }
                is ContactModel.VerifyingInProcess -> {
                    tvValue.text = contactModel.value.format(contactModel.contactType)
                    tvChange.isVisible = true
                    tvChange.setOnClickListener {
                        clickChangeContact(contactModel)
                    }
                    ivStatus.setImageResource(R.drawable.ic_account_wait_verify)
                    tvChange.text = localizedStrings?.get("continue")
                    ivStatus.isVisible = true
                    tvAdd.isVisible = false
                }
                is ContactModel.Verified -> {
                    tvValue.text = contactModel.value.format(contactModel.contactType)
                    tvChange.isVisible = true
                    tvChange.setOnClickListener {
                        clickChangeContact(contactModel)
                    }
                    ivStatus.setImageResource(R.drawable.ic_account_verified)
                    tvChange.text = localizedStrings?.get("profile_change_title")
                    ivStatus.isVisible = true
                    tvAdd.isVisible = false

                }
            }
        }
    }

    /**
     * Emails are shown as stored. Phones are first reduced to digits, so "+7 (912) 345-67-89"
     * becomes "79123456789" before formatting.
     */
    private fun String.format(contactType: ContactType): String {
        return when (contactType) {
            ContactType.Email -> this
            ContactType.Phone -> formatPhoneNumber()
        }
    }


    private fun String.formatPhoneNumber(): String {
        // A new formatter is created on each call, for each phone row render.
        val formmater = PhoneNumberFormatterNoBrackets()
        return formmater.format(this.filter { it.isDigit() })
    }

    private fun showLoading() {
        withViewBinding {
            groupItems.isVisible = false
            shimmers.isVisible = true
        }
    }

    /**
     * Level20 and Level15 get their own icons, and any other level falls back to the al10 icon.
     */
    fun AccountLevelDomainModel.getIconByLevel(): Int {
        return when (level) {
            Level.Level20 -> R.drawable.ic_account_status_al20
            Level.Level15 -> R.drawable.ic_account_status_al15
            else -> R.drawable.ic_account_status_al10
        }

    }

    /**
     * Returns a localization key rather than text. Levels other than 20 and 15 map to the
     * simplified status key.
     */
    fun AccountLevelDomainModel.getTextByLevel(): String {
        return when (level) {
            Level.Level20 -> "account_status_confirmed"
            Level.Level15 -> "account_status_standard"
            else -> "account_status_simplified"
        }
    }

    /**
     * "Cancel" sits on the positive button and does nothing but close the dialog. Deletion is on
     * the negative button. Because the dialog is cancelable, back or an outside tap dismisses it
     * without action.
     */
    private fun showDeleteDialog(): Unit {
        val alertBuilder =
            AlertDialog.Builder(
                ContextThemeWrapper(
                    requireContext(),
                    ru.ixberix.migrant.ui_components.R.style.AlertDialogTheme
                )
            )
        alertBuilder.setCancelable(true)
        alertBuilder.setTitle(localizedStrings?.get("delete_profile"))
        alertBuilder.setMessage(
            localizedStrings?.get("profile_and_data_will_be_deleted"),
        )
        alertBuilder.setPositiveButton(localizedStrings?.get("cancel")) { _, _ ->

        }
        alertBuilder.setNegativeButton(
            localizedStrings?.get("go_to_deletion"),
        ) { _, _ ->
            viewModel.deleteDialog()
        }
        alertBuilder.create().show()
    }

    /**
     * Same layout as the delete dialog: cancel on the positive button, and logout on the negative
     * button through viewModel.logout.
     */
    private fun showLogoutDialog(): Unit {
        val alertBuilder =
            AlertDialog.Builder(
                ContextThemeWrapper(
                    requireContext(),
                    ru.ixberix.migrant.ui_components.R.style.AlertDialogTheme
                )
            )
        alertBuilder.setCancelable(true)
        alertBuilder.setTitle(localizedStrings?.get("logout_from_app"))
        alertBuilder.setMessage(
            localizedStrings?.get("relogin_alert"),
        )
        alertBuilder.setPositiveButton(localizedStrings?.get("cancel")) { _, _ ->

        }
        alertBuilder.setNegativeButton(localizedStrings?.get("logout")) { _, _ ->
            viewModel.logout()
        }
        alertBuilder.create().show()
    }


    /**
     * Empty contacts need confirmation through the add dialog. Verified contacts may need the
     * change dialog. Unverified and in-progress contacts go straight to the change flow.
     */
    private fun clickChangeContact(contact: ContactModel) {
        when (contact) {
            is ContactModel.Empty -> {
                showAddDialog(contact.contactType) {
                    viewModel.goToChange(contact.contactType)
                }
            }
            is ContactModel.Verified -> {
                // A verified email whose secureEmail flag is false skips the confirmation dialog.
                // Phones, and emails with the flag set, get the dialog.
                if (contact.contactType == ContactType.Email && !contact.secureEmail) {
                    logger.info { "not secure email" }
                    viewModel.goToChange(contact.contactType)
                    return
                }
                logger.info { "show dialog" }
                showChangeDialog(contact.contactType) {
                    viewModel.goToChange(contact.contactType)
                }
            }
            is ContactModel.VerifyingInProcess -> {
                viewModel.goToChange(contact.contactType)
            }
            is ContactModel.NotVerified -> {
                viewModel.goToChange(contact.contactType)
            }
        }
    }



    /**
     * openScreenEditQuiz is called before the dialog is built, so it fires even if the user then
     * dismisses it. Any type other than Email picks the phone keys.
     */
    private fun showChangeDialog(
        contactType: ContactType,
        posititveAction: (ContactType) -> Unit
    ) {
        viewModel.openScreenEditQuiz(contactType)
        val title =
            if (contactType == ContactType.Email) "change_mail_prompt" else "change_phone_prompt"
        val message =
            if (contactType == ContactType.Email) "change_mail_info" else "change_phone_info"

        val alertBuilder =
            AlertDialog.Builder(
                ContextThemeWrapper(
                    requireContext(),
                    ru.ixberix.migrant.ui_components.R.style.AlertDialogTheme
                )
            )
        alertBuilder.setCancelable(true)
        alertBuilder.setTitle(
            localizedStrings?.get(title),
        )
        alertBuilder.setMessage(
            localizedStrings?.get(message),
        )
        alertBuilder.setNegativeButton(localizedStrings?.get("cancel")) { _, _ ->
            viewModel.tapEditDecline(contactType)
        }

        alertBuilder.setPositiveButton(
            localizedStrings?.get("change"),
        ) { _, _ ->
            viewModel.tapEditAccept(contactType)
            // Runs after tapEditAccept. The caller's lambda ignores the passed type and uses the
            // contact it captured.
            posititveAction(contactType)
        }
        alertBuilder.create().show()
    }

    /**
     * Mirrors showChangeDialog for adding: openScreenAddNumberQuiz fires on open, and the accept
     * and decline hooks run before any navigation.
     */
    private fun showAddDialog(contactType: ContactType, posititveAction: (ContactType) -> Unit) {
        viewModel.openScreenAddNumberQuiz(contactType)
        val title =
            if (contactType == ContactType.Email) "add_email_prompt" else "add_phone_prompt"
        val message =
            if (contactType == ContactType.Email) "add_mail_info" else "add_phone_info"

        val alertBuilder =
            AlertDialog.Builder(
                ContextThemeWrapper(
                    requireContext(),
                    ru.ixberix.migrant.ui_components.R.style.AlertDialogTheme
                )
            )
        alertBuilder.setCancelable(true)
        alertBuilder.setTitle(
            localizedStrings?.get(title),
        )
        alertBuilder.setMessage(
            localizedStrings?.get(message),
        )
        alertBuilder.setNegativeButton(localizedStrings?.get("cancel")) { _, _ ->
            viewModel.tapAddDecline(contactType)
        }

        alertBuilder.setPositiveButton(
            localizedStrings?.get("add"),
        ) { _, _ ->
            viewModel.tapAddAccept(contactType)
            // Runs after tapAddAccept. The lambda from clickChangeContact navigates with
            // goToChange.
            posititveAction(contactType)
        }
        alertBuilder.create().show()
    }

    companion object {
        /**
         * Declared in the companion, so every instance shares one logger. Since it is a var, it
         * can be reassigned.
         */
        var logger: KmLog = logging("UserInfoFragment")
    }

}
