/*
 * Shows an access-code information screen in the auth flow, filling its texts from localized
 * strings and passing navigation actions to the view model. The fragment reports the screen
 * opening once in onCreate. It re-initialises the view model from its arguments whenever a view is
 * created. It redraws the toolbar from the view model's app bar state while the view is at least
 * started.
 */
package ru.ixberix.migrant.feature.auth.screen.info_pin

import android.os.Bundle
import android.view.View

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.launch

import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.auth.databinding.FragmentInfoPinBinding

@AndroidEntryPoint
class InfoPinFragment : Hilt_InfoPinFragment<FragmentInfoPinBinding, InfoPinViewModel>(
    FragmentInfoPinBinding::inflate
) {

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    override val viewModel: InfoPinViewModel by viewModels()
    override fun localizationProvider(): LocalizationProvider = localizationProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reporting here rather than in onViewCreated means a view rebuilt on return from the back
        // stack does not report again.
        viewModel.openScreenReport()
    }

    override fun processLocalization(localizedStrings: LocalizedStrings) = withViewBinding {
        tvHeader.text = localizedStrings["access_code_instruction"]
        tvDescription.text = localizedStrings["access_code_usage_info"]
        btnContinue.text = localizedStrings["continue"]
        viewModel.updateAppBarTitle(localizedStrings["registration"])
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments become an empty Bundle, so reInit always receives a non-null value.
        viewModel.reInit(arguments ?: Bundle())
    }

    override fun FragmentInfoPinBinding.bindViews() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts when it is
            // started again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.topAppBarState.collect { appBarState ->
                    fmToolbar.appbar {
                        state { appBarState }
                        langClick { viewModel.toLanguageSelection() }
                        userClick { viewModel.toLoginOrProfile() }
                    }
                }
            }
        }

        btnContinue.setOnClickListener { viewModel.toStartAuth() }
    }
}
