/*
 * Shows the gamma intro screen, with its texts taken from localized strings. The start button
 * calls startGamma on the fragment-scoped GammaIntroViewModel, and the system back press calls
 * skipGamma. Once the view exists, the fragment's arguments go to the view model through reInit,
 * or an empty Bundle when there are none.
 */
package ru.obvera.trust.crypto.base.screens.presentation.view

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.trust.crypto.base.screens.databinding.FragmentGammaIntroBinding
import ru.obvera.trust.crypto.base.screens.presentation.viewModel.GammaIntroViewModel

/**
 * Инфо о Гамме
 */
@AndroidEntryPoint
class GammaIntroFragment :
    Hilt_GammaIntroFragment<FragmentGammaIntroBinding, GammaIntroViewModel>(FragmentGammaIntroBinding::inflate) {

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    override val viewModel by viewModels<GammaIntroViewModel>()

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {
            fgiTvTitle.text = localizedStrings["gamma_skzi_intro_title"]
            fgiTvDesc.text = localizedStrings["gamma_skzi_intro_description"]
            fgiPbStart.text = localizedStrings["start"]
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //При нажатии "назад" - пропускаем Гамму
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            viewModel.skipGamma()
        }
    }

    override fun FragmentGammaIntroBinding.bindViews() {
        fgiPbStart.setOnClickListener {
            viewModel.startGamma()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs each time the view is recreated rather than once per fragment, so reInit
        // receives the same arguments again.
        viewModel.reInit(arguments ?: Bundle())
    }
}
