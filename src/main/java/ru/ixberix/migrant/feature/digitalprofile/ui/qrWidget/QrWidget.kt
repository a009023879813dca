/*
 * Shows a QR code taken from the view model's state in a fragment that slides in from the bottom
 * and pops the navigation back stack on back press. Once the view exists, the fragment passes its
 * arguments to the view model through reInit. It then collects the view model's data flow while
 * the view is started. Each emission first hides both the shimmer and the QR image. Loading then
 * shows the shimmer, and Data shows a 320 by 320 bitmap built from tripData's qrCode.
 */
package ru.ixberix.migrant.feature.digitalprofile.ui.qrWidget

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionInflater
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ru.ixberix.migrant.data.digitalprofile.databinding.WidgetQrBinding
import ru.ixberix.migrant.feature.biometria.R
import ru.ixberix.migrant.feature.digitalprofile.ui.InfoState
import ru.ixberix.migrant.feature.digitalprofile.utils.generateQRBitmap
import ru.ixberix.migrant.ui_components.common.bindingAdapters.bindBitmap

@AndroidEntryPoint
class QrWidget : Hilt_QrWidget<WidgetQrBinding, QrWidgetViewModel>(WidgetQrBinding::inflate) {
    override val viewModel: QrWidgetViewModel by viewModels()

    private var isReturn = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = TransitionInflater.from(requireContext())
        enterTransition = inflater.inflateTransition(R.transition.bottom_slide)
        // The callback is tied to this fragment's lifecycle, and back press pops one destination
        // off the navigation stack.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            findNavController().popBackStack()
        }
    }

    override fun setUpViews() = withViewBinding {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments become an empty Bundle, so reInit always receives a non-null Bundle.
        viewModel.reInit(arguments ?: Bundle())
    }

    override fun onResume() {
        super.onResume()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        withViewBinding {
            val vmData = viewModel.data
            viewLifecycleOwner.lifecycleScope.launch {
                // Collection is cancelled when the view drops below STARTED and restarts when it
                // comes back, so the flow is collected again after each return.
                viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    vmData.collect { data ->
                        qrShimmer.root.visibility = View.GONE
                        wqIvQrCode.visibility = View.GONE

                        when (data) {
                            is InfoState.Data -> {
                                val qrcode = data.data
                                // The nullable qrCode is passed unchanged, at a fixed 320 by 320
                                // size.
                                wqIvQrCode.bindBitmap(
                                    generateQRBitmap(qrcode.tripData?.qrCode, 320, 320)
                                )
                                wqIvQrCode.visibility = View.VISIBLE
                            }

                            InfoState.Loading -> {
                                qrShimmer.root.visibility = View.VISIBLE
                            }

                            is InfoState.Error -> {}
                        }
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        isReturn = true
    }
}
