/*
 * Shows the screen for a user who has no access to their old contacts. It has a list of banks for
 * confirming a new phone, a service-center text with tappable links, a help text and, for the
 * email contact type, a list of steps. Localized texts go straight into the views, except the app
 * bar title, which is passed to the view model. Two view-model flows are collected while the view
 * is at least started: one rebuilds the app bar, the other switches between loading, data and
 * link-opening states. Bank clicks, link taps and opened links are reported back to the view
 * model.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.forgottenContacts

import android.os.Bundle
import android.view.View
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
import ru.ixberix.migrant.feature.profile.databinding.FragmentForgottenContactsBinding
import ru.ixberix.migrant.feature.profile.domain.models.ContactType
import ru.ixberix.migrant.feature.profile.ui.userinfo.forgottenContacts.adapter.ChangeEmailStepAdapter
import ru.ixberix.migrant.feature.profile.ui.userinfo.forgottenContacts.adapter.TrustedBankAdapter
import ru.ixberix.migrant.ui_components.common.bindingAdapters.bindSpannable
import ru.ixberix.migrant.ui_components.common.extentions.setupAdapter
import ru.ixberix.migrant.ui_components.common.htmlSpannable.clickHandlers.SpannableTextClickListener
import ru.ixberix.migrant.utils.extensions.openLinkInBrowser

@AndroidEntryPoint
class ForgottenContactsFragment :
    Hilt_ForgottenContactsFragment<FragmentForgottenContactsBinding, ForgottenContactsViewModel>(FragmentForgottenContactsBinding::inflate) {

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    override val viewModel by viewModels<ForgottenContactsViewModel>()

    /**
     * The adapter is built with the fragment, but its click lambda reads viewModel only when a
     * bank is tapped, after the view exists.
     */
    private val adapter = TrustedBankAdapter {
        viewModel.onClickByBank(it)
    }

    private val emailAdapter = ChangeEmailStepAdapter()

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An empty Bundle stands in for missing arguments, so reInit always gets a non-null value.
        // It runs on every view creation, so a recreated view re-reads the arguments.
        viewModel.reInit(arguments ?: Bundle())
    }

    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {
            // The title is not set on a view here because the app bar is drawn only from
            // topAppBarState, which is collected in bindViews.
            viewModel.updateAppBarTitle(localizedStrings["no_access_to_old_contacts"])
            ffocTvChangePhoneTitle.setText(localizedStrings["change_phone"])
            ffocTvChangePhoneWithBankTitle.setText(localizedStrings["online_through_bank"])
            ffocTvChangePhoneWithBankDescription.setText(localizedStrings["select_bank_to_confirm"])
            ffocTvTruestedBankErrorMessage.setText(localizedStrings["fail_load_banks"])
            ffocTvTruestedBankErrorUpdateBtn.text = localizedStrings["forgotten_contacts_update_button"]
            ffocTvChangePhoneWithFnsTitle.setText(localizedStrings["at_service_centers"])
            ffocTvChangePhoneWithFnsDescription.bindSpannable(localizedStrings["apply_with_documents"],
                SpannableTextClickListener(::clickLink))
            ffocTvChangeEmailTitle.setText(localizedStrings["enter_code_from_old_contacts"])
            ffocTvHelp.bindSpannable(localizedStrings["more_help_info"],
                SpannableTextClickListener(::clickLink))
        }
    }

    override fun FragmentForgottenContactsBinding.bindViews() {
        val topAppBarState = viewModel.topAppBarState
        val topAppBarOwner = viewLifecycleOwner
        topAppBarOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return, so the
            // app bar is rebuilt from the latest emitted state.
            topAppBarOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                topAppBarState.collect { appBarState ->
                    appbar.appbar {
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
                uiState.collect {
                    when (it) {
                        is ForgottenContactsFragmentState.GoToLink -> gotoLink(it)
                        // Error has an empty branch, so the views keep whatever they last showed.
                        ForgottenContactsFragmentState.Error -> {}
                        // showLoading has an empty body, so Initial and Loading leave the views
                        // unchanged.
                        ForgottenContactsFragmentState.Initial -> showLoading()
                        ForgottenContactsFragmentState.Loading -> showLoading()
                        is ForgottenContactsFragmentState.Data -> processData(it)
                    }
                }
            }
        }
        ffocRvBanks.setupAdapter(adapter)
        ffocRvEmailSteps.setupAdapter(emailAdapter)
    }

    private fun gotoLink(link: ForgottenContactsFragmentState.GoToLink) {
        val url = link.url
        url.openLinkInBrowser(requireContext())
        // Tells the view model that the link was handed to the browser, after the browser call
        // returns.
        viewModel.linkOpened()
    }

    /**
     * The index is the position of the tapped link within its spannable text, and textValue is not
     * used. Both spannable texts share this handler, so index 0 in either one opens departments.
     * Index 1, or any higher index, opens help.
     */
    private fun clickLink(index: Int, textValue: String) {
        when (index) {
            0 -> viewModel.openDepartments()
            1 -> viewModel.openHelp()
            else -> viewModel.openHelp()
        }
    }

    private fun processData(data: ForgottenContactsFragmentState.Data) {
        withViewBinding {
            // Every Data state shows the bank list, hides the shimmer and replaces the bank items.
            ffocRvBanks.visibility = View.VISIBLE
            ffocIncTrustedBankShimmer.ftbLlRoot.visibility = View.GONE
            adapter.setupItems(data.banksList)

            if (data.contactType == ContactType.Email) {
                ffocRvEmailSteps.visibility = View.VISIBLE
                // The strings are null if no localization has arrived yet. For example, if Data
                // comes first, the email adapter gets two empty strings.
                val localizedStrings = localizedStrings
                emailAdapter.setupItems(listOf(localizedStrings?.get("change_phone_before_email") ?: "", localizedStrings?.get("enter_code_from_old_contacts") ?: ""))
            } else {
                // For other contact types the steps list is only hidden, and its adapter keeps any
                // earlier items.
                ffocRvEmailSteps.visibility = View.GONE
            }

        }
    }

    private fun showLoading() {
    }
}
