/*
 * Shows a live camera preview for taking a selfie, checks the detected face against an on-screen
 * frame, and hands a cropped capture to the view model. The camera manager publishes face results
 * and captured bitmaps as flows, which setupCamera collects while the view is started. Each face
 * rectangle is mapped into frame coordinates, and the take button is enabled only while that check
 * succeeds. The camera restarts on every resume and stops on pause. Screenshots stay blocked and
 * system bars hidden from view creation until the view is destroyed. Back press, the close button
 * and a missing camera permission all lead to viewModel.close.
 */
package ru.ixberix.migrant.feature.biometria.ui.selfie.selfieCreation

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.addCallback
import androidx.core.app.ActivityCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.snackbar.Snackbar
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import javax.inject.Inject
import ru.ixberix.migrant.core.common.BuildConfig
import ru.ixberix.migrant.core.common.hideSystemBars
import ru.ixberix.migrant.core.common.showSystemBars
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.biometria.camera.selfie.BiometriaCameraManager
import ru.ixberix.migrant.feature.biometria.databinding.FragmentBiometriaSelfieCreationBinding
import ru.ixberix.migrant.feature.biometria.utils.SelfieRectConverter

@AndroidEntryPoint
internal class SelfieCreationFragment : Hilt_SelfieCreationFragment<FragmentBiometriaSelfieCreationBinding, SelfieCreationViewModel>(
    FragmentBiometriaSelfieCreationBinding::inflate
) {

    @Inject
    lateinit var biometriaCameraManager: BiometriaCameraManager

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    private var luminositySnackBar: Snackbar? = null

    override val viewModel: SelfieCreationViewModel by viewModels()

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    override fun processLocalization(localizedStrings: LocalizedStrings) = withViewBinding {
        fcsTvDescription.text = localizedStrings["selfie_camera_hint"]
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A fragment without arguments still passes an empty bundle, so reInit never receives
        // null.
        viewModel.reInit(arguments ?: Bundle())

        // Отключаем скриншоты
        activity?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        // скрываем системные бары
        hideSystemBars()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Passing the fragment as owner ties the callback to its lifecycle, so it is removed on
        // destroy. While active, back goes to close instead of the default pop.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            viewModel.close(localizedStrings)
        }
    }

    override fun setUpViews() = withViewBinding {
        fcsIvRotate.setOnClickListener {
            biometriaCameraManager.switchCamera(this@SelfieCreationFragment, fcsPvPreview)
        }

        fcsIvClose.setOnClickListener {
            viewModel.close(localizedStrings)
        }

        fbdscSfvFrame.isEnabled = true
        if (BuildConfig.TEST) {
            fbdscSfvFrame.hasDetectedFaceShown = false
        }
        fcsIvTake.isEnabled = true
        // The button and frame are disabled before the capture starts, so further taps cannot
        // start a second shot. The collector in setupCamera keeps the button off while the frame
        // is disabled. The frame is re-enabled only by the failure callback or by onResume.
        fcsIvTake.setOnClickListener {
            fcsIvTake.isEnabled = false
            fbdscSfvFrame.isEnabled = false
            biometriaCameraManager.takeSelfie(requireContext()) {
                // The shot failed: the camera stops and starts again as on resume, and the frame
                // follows the face check again. A paused screen starts it on its resume.
                if (isResumed) {
                    biometriaCameraManager.stop()
                    biometriaCameraManager.start(this@SelfieCreationFragment, fcsPvPreview)
                    fbdscSfvFrame.isEnabled = true
                }
            }
        }
    }

    private fun FragmentBiometriaSelfieCreationBinding.setupCamera() {
        viewLifecycleOwner.let { owner ->
            owner.lifecycleScope.launch {
                // Collection is cancelled when the view stops and relaunched when it starts again.
                // It runs on viewLifecycleOwner, so it ends with the view, not the fragment.
                owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    biometriaCameraManager.result.collect { result ->
                        fbdscSfvFrame.check(
                            result?.let {
                                // A null result is passed to check as null, without conversion.
                                // Otherwise, orientation, frame size, image size and front-camera
                                // mode are supplied so the face rectangle can be mapped from image
                                // space into the frame's coordinates.
                                SelfieRectConverter.convert(
                                    resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE,
                                    fbdscSfvFrame.width,
                                    fbdscSfvFrame.height,
                                    it.imageWidth,
                                    it.imageHeight,
                                    biometriaCameraManager.isFrontMode,
                                    it.faceRect
                                )
                            }
                        )
                        // The take button follows the face check while the frame is enabled, so a
                        // capture can only start while the frame reports success.
                        fcsIvTake.isEnabled = fbdscSfvFrame.isEnabled && fbdscSfvFrame.isSuccessful
                    }
                }
            }
        }

        viewLifecycleOwner.let { owner ->
            owner.lifecycleScope.launch {
                owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Null emissions are skipped, and a pair whose first element is null sends
                    // nothing to the view model. The second element of the pair is not used here.
                    biometriaCameraManager.selfieBitmap.filterNotNull().collect {
                        it.first?.let { bitmap ->
                            val croppedBitmap = fbdscSfvFrame.cropFace(
                                bitmap, SELFIE_MAX_WIDTH, SELFIE_MAX_HEIGHT
                            )
                            // The crop is limited by SELFIE_MAX_WIDTH and SELFIE_MAX_HEIGHT, 600
                            // by 800. The second argument is always null from this screen.
                            viewModel.processPhoto(croppedBitmap, null)
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.let { owner ->
            owner.lifecycleScope.launch {
                owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // A null dialog value shows nothing. Each non-null value builds and shows a
                    // new dialog.
                    viewModel.dialog.collect {
                        it?.getDialog(requireContext())?.show()
                    }
                }
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        withViewBinding {
            // Collectors are started here rather than in setUpViews, and each needs the binding
            // for its views.
            setupCamera()
        }
    }

    /**
     * Dropping the reference after dismissing lets the bar be dismissed only once.
     */
    private fun dismissLuminositySnackBar() {
        luminositySnackBar?.dismiss()
        luminositySnackBar = null
    }

    override fun onResume() {
        hideSystemBars()
        withViewBinding {
            // Stopping first means start always begins from a stopped camera, whether this is the
            // first resume or a return after a failed shot.
            biometriaCameraManager.stop()
            biometriaCameraManager.start(this@SelfieCreationFragment, fcsPvPreview)
            // The camera runs again, so the frame disabled by a take follows the face check again.
            fbdscSfvFrame.isEnabled = true
        }

        // The permission is checked after start was already called. If it is missing, for example
        // revoked while paused, the screen closes.
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            viewModel.close(localizedStrings)
        }

        super.onResume()
    }

    override fun onPause() {
        // The camera is released before the fragment finishes pausing; onResume starts it again.
        biometriaCameraManager.stop()
        super.onPause()
    }

    override fun onDestroyView() {
        dismissLuminositySnackBar()
        super.onDestroyView()

        // This undoes the secure flag and hidden bars set in onViewCreated. If the fragment is no
        // longer attached, the flag is left unchanged.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        showSystemBars()
    }

    /**
     * These two constants are the crop limits passed to cropFace, giving a 3:4 width-to-height
     * proportion.
     */
    private companion object {

        /** Ширина, до которой обрезается фото селфи */
        @Deprecated("Вынести в конфиг")
        const val SELFIE_MAX_WIDTH = 600

        /** Высота, до которой обрезается фото селфи */
        @Deprecated("Вынести в конфиг")
        const val SELFIE_MAX_HEIGHT = 800
    }
}
