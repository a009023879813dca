/*
 * Shows the splash screen's loading progress. At creation it tells SplashViewModel to start, and
 * once the view exists it passes the fragment arguments to reInit. While the view is at least
 * STARTED, it copies each non-null loader state into the progress text view.
 */
package ru.ixberix.migrant.presentation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.databinding.SplashFragmentBinding

@AndroidEntryPoint
class SplashFragment :
    Hilt_SplashFragment<SplashFragmentBinding, SplashViewModel>(SplashFragmentBinding::inflate) {

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    override val viewModel by viewModels<SplashViewModel>()
    override fun localizationProvider() = localizationProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super<Hilt_SplashFragment>.onCreate(savedInstanceState)
        viewModel.onCreateFragment()
    }

    override fun SplashFragmentBinding.bindViews() {
        // Null states are filtered out, so the text keeps its last value until the view model
        // publishes a real state.
        val state = viewModel.loaderState.filterNotNull()
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view lifecycle drops below STARTED and begins again when
            // it returns, so no updates are applied to a stopped or destroyed view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // INVISIBLE rather than GONE keeps the text's layout space, so hiding it leaves
                // the rest of the layout where it is.
                state.collect { data ->
                    sfTvProgressText.visibility = if (data.isTextVisible) View.VISIBLE
                    else View.INVISIBLE
                    sfTvProgressText.text = data.progressText
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments are replaced by an empty Bundle, so reInit always receives a non-null
        // Bundle.
        viewModel.reInit(arguments ?: Bundle())
    }
}
