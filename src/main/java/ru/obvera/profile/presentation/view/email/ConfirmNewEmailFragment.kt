/*
 * Screen for confirming a new email address, driven entirely by ConfirmNewEmailViewModel. Each
 * time the view is created, the fragment arguments are handed to the view model, and the localized
 * title is pushed into it. bindViews then collects the top app bar state and the UI state on
 * separate coroutines. UI states map to two mutually exclusive displays: the progress bar or the
 * error widget.
 */
package ru.obvera.profile.presentation.view.email

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.common.BaseFragment
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.errors.errorUpdate.showErrorFragment
import ru.ixberix.migrant.feature.profile.databinding.FragmentConfirmNewEmailBinding
import ru.ixberix.migrant.feature.profile.ui.userinfo.email.confirmNewEmail.ConfirmNewEmailUIState
import ru.ixberix.migrant.feature.profile.ui.userinfo.email.confirmNewEmail.ConfirmNewEmailViewModel

class ConfirmNewEmailFragment : BaseFragment<FragmentConfirmNewEmailBinding, ConfirmNewEmailViewModel>(
    FragmentConfirmNewEmailBinding::inflate
) {

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    /**
     * viewModels() scopes the view model to this fragment, so it outlives view recreation; reInit
     * therefore runs again on every new view.
     */
    override val viewModel: ConfirmNewEmailViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments become an empty Bundle, so reInit always receives a non-null bundle.
        viewModel.reInit(arguments ?: Bundle())
    }

    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {
            // The title is not set on the view directly; it reaches the app bar only through
            // topAppBarState, which the first collector renders.
            viewModel.updateAppBarTitle(localizedStrings["email_editing"])
        }
    }

    override fun FragmentConfirmNewEmailBinding.bindViews() {
        // Both flows are collected only while the view lifecycle is at least STARTED
        val appBarOwner = viewLifecycleOwner
        appBarOwner.lifecycleScope.launch {
            // Leaving STARTED cancels this collection, and returning to STARTED starts it again.
            appBarOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.topAppBarState.collect { appBarState ->
                    appbar.appbar {
                        state { appBarState }
                        // The back handler is reattached with every emitted app bar state.
                        appbarBackClick { viewModel.moveBack() }
                    }
                }
            }
        }

        val uiStateOwner = viewLifecycleOwner
        uiStateOwner.lifecycleScope.launch {
            uiStateOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    when (state) {
                        ConfirmNewEmailUIState.Error -> showError()
                        // Initial and Loading share the progress display.
                        ConfirmNewEmailUIState.Initial,
                        ConfirmNewEmailUIState.Loading -> showLoading()
                    }
                }
            }
        }
    }

    private fun showError() {
        withViewBinding {
            progressBar.visibility = View.GONE
            fcvErrorWidget.visibility = View.VISIBLE
            // The error fragment is placed in fcvErrorWidget through childFragmentManager, and its
            // bundle gets show_Back_arrow set to true.
            showErrorFragment(childFragmentManager, fcvErrorWidget.id) {
                putBoolean("show_Back_arrow", true)
            }
        }
    }

    private fun showLoading() {
        withViewBinding {
            progressBar.visibility = View.VISIBLE
            fcvErrorWidget.visibility = View.GONE
        }
    }
}
