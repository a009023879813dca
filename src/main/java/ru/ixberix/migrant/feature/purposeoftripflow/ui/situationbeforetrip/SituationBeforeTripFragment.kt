/*
 * Shows the screen where the user says whether they are already in Russia, and forwards each
 * choice to the view model. The screen's texts are set from localized strings looked up by key,
 * and the top app bar is drawn from the view model's state flow. The injected localization
 * provider is handed out through localizationProvider(). After the base setup runs, onViewCreated
 * passes the fragment arguments to the view model.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.situationbeforetrip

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
import ru.ixberix.migrant.feature.purposeoftripflow.databinding.FragmentSituationBeforeBinding

@AndroidEntryPoint
class SituationBeforeTripFragment :
    Hilt_SituationBeforeTripFragment<FragmentSituationBeforeBinding, SituationBeforeTripViewModel>(
        FragmentSituationBeforeBinding::inflate,
    ) {
    @Inject
    lateinit var localizationProvider: LocalizationProvider
    override val viewModel: SituationBeforeTripViewModel by viewModels()

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument bundle is replaced by an empty one, so reInit always receives a
        // non-null Bundle.
        viewModel.reInit(arguments ?: Bundle())
    }

    override fun processLocalization(localizedStrings: LocalizedStrings) =
        withViewBinding {
            fsbTvMainTitle.text = localizedStrings["current_situation"]
            fsbTvFirstTitle.text = localizedStrings["plan_trip_to_russia"]
            fsbTvFirstDescription.text = localizedStrings["preparation_and_post_entry_steps"]
            fsbTvSecondTitle.text = localizedStrings["already_in_russia"]
            fsbTvSecDescription.text = localizedStrings["services_for_foreigners_in_russia"]
        }

    override fun FragmentSituationBeforeBinding.bindViews() {
        fsbTvNotInRussia.setOnClickListener {
            // The IS_FROM_MAIN_KEY flag falls back to false when arguments are null, and
            // getBoolean also returns false for an absent key. The first argument tells the two
            // cards apart: false here, true for the already-in-Russia card.
            viewModel.setIsAlreadyInRussia(false, arguments?.getBoolean("IS_FROM_MAIN_KEY") ?: false)
        }
        fsbMcvAlreadyInRussia.setOnClickListener {
            viewModel.setIsAlreadyInRussia(true, arguments?.getBoolean("IS_FROM_MAIN_KEY") ?: false)
        }
        val topAppBarState = viewModel.topAppBarState
        // The view's lifecycle owner is used rather than the fragment's, so collection ends when
        // the view is destroyed.
        val owner = viewLifecycleOwner
        // Collects the app bar state only while the view is at least started
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                topAppBarState.collect { appBarState ->
                    sbtAppbar.appbar {
                        // Each emission calls appbar again with the new state and the language and
                        // user click handlers.
                        state { appBarState }
                        langClick { viewModel.toLanguageSelection() }
                        userClick { viewModel.toLoginOrProfile() }
                    }
                }
            }
        }
    }
}
