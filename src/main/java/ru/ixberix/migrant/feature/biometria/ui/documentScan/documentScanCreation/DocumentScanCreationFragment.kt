/*
 * Runs a camera screen for photographing a document. The camera manager starts into the preview
 * view on each resume and stops on each pause. Three collectors, tied to the view lifecycle, read
 * the manager's results. Face results drive the frame check and the shutter state. Non-null
 * document bitmaps are cropped by the frame and passed with their quality factor to the view
 * model. The view model's dialogs are shown as they arrive. The back button, the close icon and a
 * missing camera permission all end in viewModel.close.
 */
package ru.ixberix.migrant.feature.biometria.ui.documentScan.documentScanCreation

import android.Manifest
import android.content.pm.PackageManager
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
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.common.BuildConfig
import ru.ixberix.migrant.core.common.hideSystemBars
import ru.ixberix.migrant.core.common.showSystemBars
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.biometria.camera.selfie.BiometriaCameraManager
import ru.ixberix.migrant.feature.biometria.databinding.FragmentBiometriaDocumentScanCreationBinding

/**
 * Фрагмент для создания фотографии документа.
 */
@AndroidEntryPoint
internal class DocumentScanCreationFragment
    : Hilt_DocumentScanCreationFragment<FragmentBiometriaDocumentScanCreationBinding, DocumentScanCreationViewModel>
    (FragmentBiometriaDocumentScanCreationBinding::inflate) {

    @Inject
    lateinit var biometriaCameraManager: BiometriaCameraManager

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    private var luminositySnackBar: Snackbar? = null

    override val viewModel by viewModels<DocumentScanCreationViewModel>()

    override fun localizationProvider() : LocalizationProvider = localizationProvider

    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {
            fcsTvDescription.text = localizedStrings.get("document_photo_hint")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideSystemBars()
        // A missing arguments bundle is replaced by an empty one, so reInit always gets a non-null
        // Bundle each time the view is created.
        viewModel.reInit(arguments ?: Bundle())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Обработка нажатия кнопки "назад"
        this.requireActivity().onBackPressedDispatcher.addCallback(this) {
            viewModel.close(localizedStrings)
        }
    }

    override fun setUpViews() {
        withViewBinding {
            val faceFrame = fbdscSfvFrame
            faceFrame.isEnabled = true
            // Only in TEST builds is the frame marked as showing a detected face, whatever the
            // camera reports.
            if(BuildConfig.TEST)
                faceFrame.hasDetectedFaceShown = true


            fcsIvClose.setOnClickListener {
                viewModel.close(localizedStrings)
            }

            val takePhotoButton = fcsIvTake
            takePhotoButton.isEnabled = true
            takePhotoButton.setOnClickListener {
                // Both controls are disabled before capture so a second tap cannot start another
                // capture; the face collector turns the button back on when the next result is
                // non-null once the frame is enabled again.
                takePhotoButton.isEnabled = false
                fbdscSfvFrame.isEnabled = false
                biometriaCameraManager.takeSelfie(requireContext()) {
                    // The shot failed: the camera stops and starts again as on resume, and the frame
                    // follows the document check again. A paused screen starts it on its resume.
                    if (isResumed) {
                        biometriaCameraManager.stop()
                        biometriaCameraManager.start(this@DocumentScanCreationFragment, fcssPvPreview, 1)
                        fbdscSfvFrame.isEnabled = true
                    }
                }
            }
        }
    }

    private fun setupCamera(binding: FragmentBiometriaDocumentScanCreationBinding) {
        val faceFrame = binding.fbdscSfvFrame

        val uiFaceFlow = biometriaCameraManager.result
        // Each collector runs in the view lifecycle scope under repeatOnLifecycle(STARTED). It is
        // cancelled when the view stops and relaunched when it starts again, so flow values are
        // not applied to a stopped or destroyed view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiFaceFlow.collect{ faceResult ->
                    faceFrame.check(faceResult?.faceRect)
                    // The shutter is enabled only while the frame is enabled and the latest result
                    // is non-null, so a null result disables capture.
                    binding.fcsIvTake.isEnabled = faceFrame.isEnabled && faceResult != null
                }
            }
        }

        // filterNotNull drops only null pairs. A pair whose bitmap is null still arrives here, and
        // the let below skips it.
        val flow = biometriaCameraManager.documentBitmap.filterNotNull()
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.collect { (bitmap, qualityFactor) ->
                    bitmap?.let {
                        // The frame crops the bitmap with 600 as the width limit and 800 as the
                        // height limit from the companion constants before the view model
                        // processes it.
                        val croppedBitmap = faceFrame.cropDoc(bitmap, SELFIE_MAX_WIDTH, SELFIE_MAX_HEIGHT)
                        viewModel.processPhoto(croppedBitmap, qualityFactor)
                    }
                }
            }
        }

        val dialogFlow = viewModel.dialog
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED){
                // Null dialogs are ignored. Each non-null value builds a new dialog with the
                // current context and shows it.
                dialogFlow.collect { dialog ->
                    dialog?.getDialog(requireContext())?.let {
                        it.show()
                    }
                }
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        withViewBinding {
            // setupCamera launches three new collectors on every call, so it relies on
            // observeViewModel running once per view.
            setupCamera(this)
        }
    }

    // Nulling the field after dismissing makes a second call a no-op.
    private fun dismissLuminositySnackBar() {
        luminositySnackBar?.dismiss()
        luminositySnackBar = null
    }

    override fun onResume() {
        withViewBinding {
            // Starting here pairs with stop in onPause, so the camera is bound only while the
            // screen is resumed.
            biometriaCameraManager.start(this@DocumentScanCreationFragment, this.fcssPvPreview, 1)
            // The camera runs again, so the frame disabled by a take is enabled again.
            fbdscSfvFrame.isEnabled = true
        }
        // The permission is checked after the camera start. If it is not granted, the screen
        // closes through the same path as the back button.
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            viewModel.close(localizedStrings)
        }
        super.onResume()
    }

    override fun onPause() {
        // The camera is stopped before super.onPause, so it is released every time the screen
        // leaves the foreground.
        biometriaCameraManager.stop()
        super.onPause()
    }

    override fun onDestroyView() {
        dismissLuminositySnackBar()
        super.onDestroyView()
        // The window flag is cleared and the system bars are shown again, which undoes the
        // hideSystemBars call from onViewCreated once this view is gone.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        showSystemBars()
    }

    companion object {
        /**
         * These two values are used only as the crop limits passed to cropDoc.
         */
        const val SELFIE_MAX_HEIGHT = 800
        const val SELFIE_MAX_WIDTH = 600
    }
}
