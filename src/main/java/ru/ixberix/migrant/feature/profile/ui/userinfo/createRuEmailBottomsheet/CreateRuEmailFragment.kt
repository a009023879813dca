/*
 * Fragment that sets its texts from localized strings and, once the view model publishes a Data
 * state, wires two buttons to confirmation dialogs. It first re-initializes the view model from
 * the fragment arguments. Confirming the create dialog opens a browser page under the state's
 * baseUrl and then calls closeDialog. Confirming the enter-email dialog calls goToChange. Each
 * button tap reports itself to the view model before its dialog is shown.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.createRuEmailBottomsheet

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.profile.databinding.FragmentCreateRuEmailBinding
import ru.ixberix.migrant.feature.profile.domain.models.ContactType
import ru.ixberix.migrant.utils.extensions.openLinkInBrowser

@AndroidEntryPoint
internal class CreateRuEmailFragment :
    Hilt_CreateRuEmailFragment<FragmentCreateRuEmailBinding, CreateRuEmailViewModel>(FragmentCreateRuEmailBinding::inflate) {

    companion object {
        val logger = logging("SecureEmailFragment")
    }

    /**
     * Injected by Hilt and handed back through the localizationProvider() override below.
     */
    @Inject
    lateinit var localizationProvider: LocalizationProvider
    override val viewModel: CreateRuEmailViewModel by viewModels()

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing arguments bundle becomes an empty Bundle, so reInit always receives a non-null
        // value.
        viewModel.reInit(arguments ?: Bundle())
    }

    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {
            bsceTvTitle.text = localizedStrings.get("change_mail_type_prompt")
            bsceTvDescription.text = localizedStrings.get("create_russian_email_hint")
            bsceTvDescription2.text = localizedStrings.get("use_existing_russian_email")
            bsceBtnCreateNew.text = localizedStrings.get("create_secure")
            bsceBtEnterEmail.setText(localizedStrings.get("provide_email"))
        }
    }

    override fun FragmentCreateRuEmailBinding.bindViews() {
        val uiState = viewModel.uiState
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on the next start,
            // so listeners are re-attached from the latest state each time.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiState.collect { state: SecureEmailFragmentUIState ->
                    when (state) {
                        // Initial attaches nothing, so until a Data state arrives the buttons have
                        // no listeners set here; listeners from an earlier Data stay in place.
                        SecureEmailFragmentUIState.Initial -> {}
                        is SecureEmailFragmentUIState.Data -> {
                            bsceBtnCreateNew.setOnClickListener {
                                showAddDialog(ContactType.Email) {
                                    // The path is appended with no separator, so baseUrl needs a
                                    // trailing slash; "a/" gives
                                    // "a/settings/account/secure-email/create".
                                    val url = state.baseUrl + "settings/account/secure-email/create"
                                    url.openLinkInBrowser(requireContext())
                                    // Runs only after the browser launch call has returned, and
                                    // only from the dialog's positive button.
                                    viewModel.closeDialog()
                                }
                            }
                            bsceBtEnterEmail.setOnClickListener {
                                showChangeDialog(ContactType.Email) {
                                    viewModel.goToChange()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * tapEnterMail is recorded before the dialog appears, so a cancelled dialog still counts as a
     * tap. Any non-Email contact type selects the phone keys. If localizedStrings is null, the
     * title, message and buttons get null text. The positive button passes the same contactType
     * back to the action.
     */
    fun showChangeDialog(contactType: ContactType, posititveAction: (ContactType) -> Unit) {
        viewModel.tapEnterMail()
        val promptId = if (contactType == ContactType.Email) {
            "change_mail_prompt"
        } else {
            "change_phone_prompt"
        }
        val infoId = if (contactType == ContactType.Email) {
            "change_mail_info"
        } else {
            "change_phone_info"
        }

        // Wrapping the context applies AlertDialogTheme to this dialog only.
        val builder = AlertDialog.Builder(
            ContextThemeWrapper(
                requireContext(),
                ru.ixberix.migrant.ui_components.R.style.AlertDialogTheme
            )
        )
            .setCancelable(true)
            .setTitle(localizedStrings?.get(promptId))
            .setMessage(localizedStrings?.get(infoId))
            .setNegativeButton(localizedStrings?.get("cancel")) { _, _ -> }
            .setPositiveButton(localizedStrings?.get("change")) { _, _ -> posititveAction(contactType) }

        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Mirrors showChangeDialog but records tapCreateSecureMail and uses the add_* keys with an
     * "add" positive button. The Email info key is "add_mail_info", not "add_email_info".
     */
    fun showAddDialog(contactType: ContactType, posititveAction: (ContactType) -> Unit) {
        viewModel.tapCreateSecureMail()
        val promptId = if (contactType == ContactType.Email) {
            "add_email_prompt"
        } else {
            "add_phone_prompt"
        }
        val infoId = if (contactType == ContactType.Email) {
            "add_mail_info"
        } else {
            "add_phone_info"
        }
        val builder = AlertDialog.Builder(
            ContextThemeWrapper(
                requireContext(),
                ru.ixberix.migrant.ui_components.R.style.AlertDialogTheme
            )
        )
            .setCancelable(true)
            .setTitle(localizedStrings?.get(promptId))
            .setMessage(localizedStrings?.get(infoId))
            .setNegativeButton(localizedStrings?.get("cancel")) { _, _ -> }
            .setPositiveButton(localizedStrings?.get("add")) { _, _ -> posititveAction(contactType) }

        val dialog = builder.create()
        dialog.show()
    }
}
