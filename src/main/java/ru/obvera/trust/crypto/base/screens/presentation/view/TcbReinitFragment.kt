/*
 * Shows the re-initialisation prompt backed by a fragment-scoped GammaIntroViewModel. The view
 * model survives view recreation, so its state outlives a rebuilt layout. bindViews fills the
 * title, description and button texts from resources and wires the buttons. onViewCreated then
 * hands the fragment arguments to reInit.
 */
package ru.obvera.trust.crypto.base.screens.presentation.view

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import ru.ixberix.migrant.trust.crypto.base.screens.R
import ru.ixberix.migrant.trust.crypto.base.screens.databinding.FragmentTcbReinitBinding
import ru.obvera.trust.crypto.base.screens.presentation.viewModel.GammaIntroViewModel

/**
 * Повторная инициализация СКЗИ: TcbScreensRouter.goTcbReinit passes the GammaConfiguration under
 * GAMMA_ARGS_KEY, which GammaIntroViewModel reads. Enable goes on to the gamma screen; close and
 * back skip it.
 */
@AndroidEntryPoint
class TcbReinitFragment :
    Hilt_TcbReinitFragment<FragmentTcbReinitBinding, GammaIntroViewModel>(FragmentTcbReinitBinding::inflate) {

    override val viewModel by viewModels<GammaIntroViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is the lifecycle owner of this callback, so the callback goes away when the
        // fragment is destroyed. While the callback is active it takes over back, and the default
        // pop does not happen.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            viewModel.skipGamma()
        }
    }

    override fun FragmentTcbReinitBinding.bindViews() {
        ftrTvTitle.text = getString(R.string.tcb_reinit_title)
        ftrTvDescription.text = getString(R.string.tcb_reinit_description)
        ftrPbEnable.text = getString(R.string.tcb_reinit_enable)
        ftrTbClose.text = getString(R.string.tcb_reinit_close)
        ftrPbEnable.setOnClickListener {
            viewModel.startGamma()
        }
        ftrTbClose.setOnClickListener {
            viewModel.skipGamma()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments are replaced by an empty Bundle, so reInit always receives a non-null
        // Bundle.
        viewModel.reInit(arguments ?: Bundle())
    }
}
