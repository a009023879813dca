/*
 * Screen shown after a new email address has been submitted, where the user can resend the
 * confirmation letter, cancel the change or go back to settings. On view creation the fragment
 * passes its arguments to InfoViewModel. While the view is at least STARTED it collects two
 * view-model flows: one rebuilds the top app bar, the other drives the buttons, texts, image and
 * one-off snackbar. Clicks are forwarded to the view model, whose resulting state comes back
 * through uiState. Texts come from the nullable localizedStrings, so every lookup is
 * null-tolerant.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.email.infoscreen

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.core.ui_messages.TemporarySnackbarBuilder
import ru.ixberix.migrant.core.ui_messages.UiMessagesController
import ru.ixberix.migrant.core.ui_messages.durationMedium
import ru.ixberix.migrant.core.ui_messages.iconError
import ru.ixberix.migrant.core.ui_messages.iconInfo
import ru.ixberix.migrant.feature.profile.R
import ru.ixberix.migrant.feature.profile.databinding.FragmentEmailChangeInfoBinding
import ru.ixberix.migrant.feature.profile.ui.userinfo.email.secondstage.ChangeEmailInfoScreenState

@AndroidEntryPoint
class InfoFragment :
    Hilt_InfoFragment<FragmentEmailChangeInfoBinding, InfoViewModel>(FragmentEmailChangeInfoBinding::inflate) {

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    @Inject
    lateinit var uiMessagesController: UiMessagesController

    override val viewModel by viewModels<InfoViewModel>()

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing arguments bundle becomes an empty one, so reInit always receives a Bundle;
        // this runs on every view creation, including a return from the back stack.
        viewModel.reInit(arguments ?: Bundle())
    }

    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {
            // The title goes through the view model rather than onto a view, because the app bar
            // is drawn only from topAppBarState, collected in bindViews.
            viewModel.updateAppBarTitle(localizedStrings["add_phone_prompt"])
            fceisTvTitle.text = localizedStrings["confirm_new_email"]
            fceisTvDescription.text = localizedStrings["check_email_message"]
            fceisTbSendMail.text = localizedStrings["resend_email"]
            fceisTbCancelMail.text = localizedStrings["cancel_changes"]
            fceisSbToSettings.setText(localizedStrings["back_to_settings"])
        }
    }

    override fun FragmentEmailChangeInfoBinding.bindViews() {
        val topAppBarState = viewModel.topAppBarState
        val topAppBarOwner = viewLifecycleOwner
        topAppBarOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return, so the
            // latest app bar state is reapplied after the fragment comes back.
            topAppBarOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                topAppBarState.collect { appBarState ->
                    appbar.appbar {
                        // Each emission rebuilds the whole app bar configuration, including the
                        // back handler that navigates up.
                        state { appBarState }
                        appbarBackClick {
                            findNavController().navigateUp()
                        }
                    }
                }
            }
        }
        val uiState = viewModel.uiState
        val uiStateOwner = viewLifecycleOwner
        uiStateOwner.lifecycleScope.launch {
            uiStateOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each Data emission fully rewrites the reloading controls, the state texts and
                // the image, so the screen depends only on the latest state.
                uiState.collect {
                    when (it) {
                        InfoFragmentState.Initial -> {
                            // Nothing to show until the data arrives
                        }

                        is InfoFragmentState.Data -> {
                            processData(it)
                        }
                    }
                }
            }
        }
        // Resend and back-to-settings act immediately, while cancel first asks for confirmation
        // through showCancelDialog.
        fceisTbSendMail.setOnClickListener {
            viewModel.resendEmail()
        }
        fceisTbCancelMail.setOnClickListener {
            showCancelDialog()
        }
        fceisSbToSettings.setOnClickListener {
            viewModel.backToUserInfo()
        }
    }

    private fun processData(data: InfoFragmentState.Data) {
        withViewBinding {
            // While a resend is in flight, cancel is disabled so the user cannot start a
            // cancellation at the same time.
            if (data.reloading) {
                // INVISIBLE keeps the resend button's space in the layout, unlike GONE used for
                // the progress bar afterwards.
                fceisTbSendMail.visibility = View.INVISIBLE
                fceisPbReloading.visibility = View.VISIBLE
                fceisTbCancelMail.isEnabled = false
            } else {
                fceisTbSendMail.visibility = View.VISIBLE
                fceisPbReloading.visibility = View.GONE
                fceisTbCancelMail.isEnabled = true
            }
            when (data.state) {
                ChangeEmailInfoScreenState.EMAIL_SENT -> {
                    fceisTvDescription.text =
                        "${localizedStrings?.get("check_email_message")} ${data.email}"
                    fceisTvTitle.text = localizedStrings?.get("confirm_new_email")
                    fceisIvState.setImageResource(R.drawable.ic_email_sent)
                    fceisSbToSettings.visibility = View.GONE
                }

                // Same content as EMAIL_SENT, except that the back-to-settings button is shown.
                ChangeEmailInfoScreenState.EMAIL_SENT_END_POINT -> {
                    fceisTvDescription.text =
                        "${localizedStrings?.get("check_email_message")} ${data.email}"
                    fceisTvTitle.text = localizedStrings?.get("confirm_new_email")
                    fceisIvState.setImageResource(R.drawable.ic_email_sent)
                    fceisSbToSettings.visibility = View.VISIBLE
                }

                ChangeEmailInfoScreenState.LINK_EXPIRED -> {
                    fceisTvDescription.text = localizedStrings?.get("resend_email_hint")
                    fceisTvTitle.text = localizedStrings?.get("email_link_expired")
                    fceisIvState.setImageResource(R.drawable.ic_change_email_link_expired)
                    fceisSbToSettings.visibility = View.GONE
                }

            }
            // A pending message is shown and cleared only once strings are loaded. Otherwise it
            // stays in the state, so a later Data emission that still carries it can show it then.
            if (data.toastMessageType != null) {
                val toastMessage = when (data.toastMessageType) {
                    ToastMessageType.EmailResendComplete -> TemporarySnackbarBuilder()
                        .text(localizedStrings?.get("profile_email_info_resend_complete") ?: "")
                        .iconInfo()
                        .durationMedium()
                        .build()

                    ToastMessageType.EmailResendError -> TemporarySnackbarBuilder()
                        .text(localizedStrings?.get("profile_email_info_resend_error") ?: "")
                        .iconError()
                        .durationMedium()
                        .build()
                }
                if (localizedStrings != null) {
                    uiMessagesController.showSnackbar(toastMessage)
                    // Clearing after showing stops the same message from being shown again by a
                    // later emission of that state.
                    viewModel.clearToast()
                }
            }
        }
    }

    /**
     * The view model is told about the tap as soon as the dialog opens, before the user decides.
     * Only the positive button calls cancelEmail. The negative button, back press or outside tap
     * just dismiss the dialog.
     */
    private fun showCancelDialog() {
        viewModel.tapAccessMailCancelChanges()
        // Wrapping the context applies AlertDialogTheme from ui_components to this dialog only.
        val builder = AlertDialog.Builder(
            ContextThemeWrapper(requireContext(), ru.ixberix.migrant.ui_components.R.style.AlertDialogTheme)
        )
        builder.setCancelable(true)
        builder.setTitle(localizedStrings?.get("cancel_email_change"))
        builder.setMessage(localizedStrings?.get("enter_new_email"))
        builder.setNegativeButton(localizedStrings?.get("do_not_cancel")) { _, _ -> }
        builder.setPositiveButton(
            localizedStrings?.get("continue")
        ) { _, _ ->
            viewModel.cancelEmail()
        }

        val dialog: AlertDialog = builder.create()
        dialog.show()
    }
}
