/*
 * Shows a loading screen with progress text, or an error panel, both driven by SkziViewModel.
 * onViewCreated hands the fragment arguments to reInit, and processLocalization then fills the
 * error texts and starts skziWork with a localized description. bindViews collects loaderState and
 * observeViewModel collects uiState, each only while the view is at least STARTED. In the error
 * state the main button either returns to main or retries initialization, chosen by isToMain; the
 * cross button always returns to main.
 */
package ru.obvera.trust.crypto.base.screens.presentation.view

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.trust.crypto.base.screens.databinding.SkziFragmentBinding
import ru.obvera.trust.crypto.base.screens.presentation.viewModel.SkziUIState
import ru.obvera.trust.crypto.base.screens.presentation.viewModel.SkziViewModel

@AndroidEntryPoint
class SkziFragment : Hilt_SkziFragment<SkziFragmentBinding, SkziViewModel>(
    SkziFragmentBinding::inflate
) {

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    override fun localizationProvider(): LocalizationProvider {
        return localizationProvider
    }

    override val viewModel: SkziViewModel by viewModels()

    override fun processLocalization(localizedStrings: LocalizedStrings): Unit = withViewBinding {
        sfTvErrorTitle.text = localizedStrings["unexpected_error"]
        sfTvErrorBody.text = localizedStrings["cant_send_data"]
        sfTvToMain.text = localizedStrings["retry"]
        // The work starts here rather than in onViewCreated because it needs the localized
        // description, and it starts again on every call of this method.
        viewModel.skziWork(localizedStrings["gamma_skzi_description"])
    }

    override fun SkziFragmentBinding.bindViews() {
        // Null values are dropped, so the progress text is untouched until the view model emits
        // its first real loader state.
        val loaderState = viewModel.loaderState.filterNotNull()

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts from the
            // flow's current value on return, so views are never updated while stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                loaderState.collect { loaderState ->
                    // Hidden progress text keeps its space in the layout
                    sfTvProgressText.visibility =
                        if (loaderState.isTextVisible) View.VISIBLE else View.INVISIBLE
                    sfTvProgressText.text = loaderState.progressText
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this, false) { }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fragment opened without arguments still passes reInit a non-null, empty Bundle.
        viewModel.reInit(arguments ?: Bundle())
    }

    override fun observeViewModel() {
        super.observeViewModel()
        val uiState = viewModel.uiState

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiState.collect { state ->
                    withViewBinding {
                        // Only these two states are handled, so each emission fully decides which
                        // of the two panels is shown.
                        when (state) {
                            is SkziUIState.Error -> errorState(state.isToMain)
                            SkziUIState.Loading -> loadingState()
                        }
                    }
                }
            }
        }
    }

    private fun loadingState() = withViewBinding {
        sfClError.isVisible = false
        sfClLoading.isVisible = true
    }

    private fun errorState(isToMain: Boolean) = withViewBinding {
        sfClError.isVisible = true
        sfClLoading.isVisible = false
        if (isToMain) {
            // If localized strings have not loaded yet, the safe call yields null and the button
            // shows no text.
            sfTvToMain.text = localizedStrings?.get("go_to_main")
        } else {
            sfTvToMain.text = localizedStrings?.get("retry")
        }
        // The listener is replaced on each error emission, so a click acts on the latest isToMain
        // and never on an earlier one.
        sfTvToMain.setOnClickListener {
            if (isToMain) {
                viewModel.goToMain()
            } else {
                viewModel.refreshInitialization()
            }
        }
        sfIvCross.setOnClickListener { viewModel.goToMain() }
    }
}
