/*
 * Shows the registration step that asks whether the user has a SNILS, and hands every user action
 * to SnilsIntroViewModel. The system back button is hooked up in onCreate. In onViewCreated the
 * view model is reinitialised from the fragment arguments. processLocalization fills the texts,
 * and bindViews wires the cards and header clicks. bindViews also redraws the app bar from the
 * view model's topAppBarState while the view is started.
 */
package ru.ixberix.migrant.feature.registration.ui.snilsintro

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.registration.databinding.FragmentSnilsIntroBinding

@AndroidEntryPoint
class SnilsIntroFragment: Hilt_SnilsIntroFragment<FragmentSnilsIntroBinding, SnilsIntroViewModel>(FragmentSnilsIntroBinding::inflate) {
    override val viewModel: SnilsIntroViewModel by viewModels()

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing the fragment as lifecycle owner makes the dispatcher enable this callback only
        // while the fragment is started and drop it when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            viewModel.back()
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments become an empty Bundle, so reInit never receives null.
        viewModel.reInit(arguments ?: Bundle())
    }

    override fun processLocalization(localizedStrings: LocalizedStrings) = withViewBinding {
        viewModel.updateAppBarTitle(localizedStrings.get("registration"))
        formHeader.text = localizedStrings.get("have_snils")
        yesHeader.text = localizedStrings.get("yes")
        yesDescription.text = localizedStrings.get("you_need_to_specify")
        noHeader.text = localizedStrings.get("no")
        noDescription.text = localizedStrings.get("auto_generated")
    }

    override fun FragmentSnilsIntroBinding.bindViews() {
        pbCompletion.setProgress(28)
        yesCard.setOnClickListener { viewModel.toSnilsFragment() }
        formHeader.setOnClickListener { viewModel.openSnilsInfoBottomSheet() }
        noCard.setOnClickListener { viewModel.toPersonalInfoForm() }

        val topAppBarState = viewModel.topAppBarState
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only between STARTED and STOPPED of the view's lifecycle. Each
            // restart resubscribes, so a stopped or destroyed view is never updated.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                topAppBarState.collect { appBarState ->
                    appbar.run {
                        // Every emitted state rebuilds the app bar and reattaches its handlers.
                        // Its back button ends in the same viewModel.back() as the system back
                        // callback.
                        appbar() {
                            state { appBarState }
                            langClick { viewModel.toLanguageSelection() }
                            appbarBackClick { viewModel.back() }
                        }
                    }
                }
            }
        }
    }
}
