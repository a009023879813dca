/*
 * Shows the introductory registration step that leads to the personal and passport data form. Hilt
 * injects the localization provider, which is returned through localizationProvider(). bindViews
 * sets the progress bar and continue button, then keeps the top app bar in step with the view
 * model's state. processLocalization fills the screen texts and passes the app bar title to the
 * view model.
 */
package ru.ixberix.migrant.feature.registration.ui.personalinfointro

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.findNavController

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.launch

import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.registration.databinding.FragmentPersonalInfoIntroBinding

@AndroidEntryPoint
class PersonalInfoIntroFragment :
    Hilt_PersonalInfoIntroFragment<FragmentPersonalInfoIntroBinding, PersonalInfoIntroViewModel>(FragmentPersonalInfoIntroBinding::inflate) {

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    override val viewModel: PersonalInfoIntroViewModel by viewModels()

    override fun localizationProvider(): LocalizationProvider {
        return localizationProvider
    }

    override fun FragmentPersonalInfoIntroBinding.bindViews() {
        pbCompletion.setProgress(28)

        buttonContinue.setOnClickListener {
            viewModel.toPersonalInfoForm()
        }

        val topAppBarState = viewModel.topAppBarState
        // The view lifecycle owner, not the fragment, bounds the collection, so it ends when the
        // view is destroyed.
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view falls below STARTED and restarts when it returns, so
            // a stopped view gets no app bar updates.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                topAppBarState.collect { appBarState ->
                    appbar.appbar {
                        state { appBarState }
                        langClick { viewModel.toLanguageSelection() }
                        appbarBackClick {
                            findNavController().navigateUp()
                        }
                    }
                }
            }
        }
    }

    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {
            buttonContinue.text = localizedStrings["fill_form"]
            tvHeader.text = localizedStrings["fill_passport_data"]
            tvDescription.text = localizedStrings["fill_personal_and_passport_data"]
            // The title goes through the view model and reaches the screen through topAppBarState,
            // which bindViews collects.
            viewModel.updateAppBarTitle(localizedStrings["registration"])
        }
    }
}
