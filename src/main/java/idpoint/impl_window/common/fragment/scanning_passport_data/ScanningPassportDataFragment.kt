/*
 * Asks for camera permission, shows a camera view that reads passport data, and posts the data as
 * a fragment result for whoever opened the fragment. onCreate registers the permission launcher
 * and starts the request, and handlePermissions stores the answer in isCameraAccessed. The view
 * may not exist yet when that answer comes, so onViewCreated also checks the stored answer. Torch
 * state lives in StateViewModel so it survives recreation. Callers create the fragment with build
 * and unpack the result bundle with getPassportData.
 */
package idpoint.impl_window.common.fragment.scanning_passport_data

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import idpoint.domain.idpoint.IDPointPassportData
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.fragment.surface.SurfaceFragment
import idpoint.impl_window.common.helper.bundleWithResultRequestKey
import idpoint.impl_window.common.root_fragment.helper.getHierarchyController
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import idpoint.impl_window.common.view.activity.presentActivity
import idpoint.impl_window.common.view.error.presentError
import iit.trustx.helper.changeSurfacedView
import iit.trustx.view.ViewSurface

class ScanningPassportDataFragment : SurfaceFragment() {
    /**
     * Holds the torch mode, which starts at AUTO, for as long as the view model lives.
     */
    data class StateViewModel(
        var torchState: TorchState = TorchState.AUTO,
    ) : ViewModel()

    /**
     * null means no permission answer has arrived yet, or a retry is in progress.
     */
    private var isCameraAccessed: Boolean? = null
    private val stateViewModel by viewModels<StateViewModel>()

    init {
        defaultTitle = T("Идентификация")
    }

    private var permissionsLauncher: ActivityResultLauncher<String>? = null

    /**
     * If permission is already granted, the camera opens at once. Otherwise a waiting indicator is
     * shown when the view exists, and the system dialog is launched.
     */
    private fun requestPermissions() {
        if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED
        ) {
            handlePermissions(true)
        } else {
            if (view != null) {
                presentCameraPermissionsRequest(viewSurface)
            }
            permissionsLauncher?.launch(Manifest.permission.CAMERA)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val activity = activity as? ComponentActivity
        if (activity != null) {
            // This register overload takes no lifecycle owner, so the launcher stays registered
            // until the unregister call in onDestroy.
            permissionsLauncher = activity.activityResultRegistry.register(
                "CAMERA_PERMISSION",
                ActivityResultContracts.RequestPermission(),
                ::handlePermissions,
            )

            requestPermissions()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        permissionsLauncher?.unregister()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Copied into a local value so the smart cast to non-null works on a mutable property.
        val isCameraAccessed = isCameraAccessed
        if (isCameraAccessed != null) {
            when (isCameraAccessed) {
                true -> presentCamera()

                false -> presentCameraFailed(accessDenied = true)
            }
        } else {
            presentCameraPermissionsRequest(viewSurface)
        }
    }

    private fun presentCameraFailed(accessDenied: Boolean = false) {
        val msg = when (accessDenied) {
            true -> T("Приложение не может прочитать данные паспорта, так как не имеет доступа к камере.\n\nДля чтения данных паспорта разрешите приложению использовать камеру в настройках вашего устройства.")
            false -> T("Приложению не удалось подключить камеру устройства и выполнить чтение данных паспорта")
        }
        // The retry action clears the stored answer before asking again, so onViewCreated shows
        // the request state rather than an old result.
        viewSurface.presentError(msg) {
            isCameraAccessed = null
            requestPermissions()
        }
    }

    private fun presentCamera() {
        val cameraAccessGranted = isCameraAccessed == true
        // Precondition: call this only after access has been granted.
        assert(cameraAccessGranted)

        val cameraView = ScanningPassportDataCameraView(requireXContext())
        cameraView.enableLuminosity(stateViewModel.torchState == TorchState.ON)
        // Low light changes the torch only in AUTO. The first call moves AUTO to ON, so later
        // low-light calls are ignored.
        cameraView.setLowLuminosityHandler {
            if (stateViewModel.torchState == TorchState.AUTO) {
                handleTorchChange()
            }
        }
        cameraView.setTorchIndicatorState(stateViewModel.torchState)
        cameraView.setTorchIndicatorHandler(::handleTorchChange)
        cameraView.setCloseHandler {
            getHierarchyController()?.popHierarchy(animated = true)
        }
        // Reading failures arrive as null and lead to the generic failure message, whose retry
        // asks for permission again.
        cameraView.readPassportData(::handlePassportDataReading)

        viewSurface.changeSurfacedView(cameraView)
    }

    private fun handlePermissions(granted: Boolean) {
        isCameraAccessed = granted
        // Without a view there is nothing to draw on, so onViewCreated picks up the stored answer
        // later.
        if (view == null) {
            return
        }

        when (granted) {
            true -> presentCamera()

            false -> presentCameraFailed(accessDenied = true)
        }
    }

    private fun handlePassportDataReading(passportData: IDPointPassportData?) {
        if (passportData == null) {
            presentCameraFailed()
            return
        }

        // Reads the request key from the fragment arguments so the result reaches the listener
        // registered under that key.
        val resultRequestKey = arguments?.getString("RESULT_REQUEST_KEY_ARGUMENT") ?: ""
        setFragmentResult(
            resultRequestKey,
            bundleOf(
                PASSPORT_DATA_KEY to passportData,
            ),
        )
    }

    /**
     * Cycles AUTO to ON, ON to OFF and OFF to ON. AUTO is never set again once left.
     */
    private fun handleTorchChange() {
        val torchState = when (stateViewModel.torchState) {
            TorchState.AUTO -> TorchState.ON
            TorchState.ON -> TorchState.OFF
            TorchState.OFF -> TorchState.ON
        }
        stateViewModel.torchState = torchState

        (viewSurface.surfacedView as? ScanningPassportDataCameraView)
            ?.setTorchIndicatorState(stateViewModel.torchState)

        (viewSurface.surfacedView as? ScanningPassportDataCameraView)
            ?.enableLuminosity(torchState == TorchState.ON)
    }

    private fun presentCameraPermissionsRequest(surface: ViewSurface) {
        surface.presentActivity(
            T("Доступ к камере"),
        )
    }

    companion object {
        private const val CAMERA_PERMISSION_KEY = "CAMERA_PERMISSION"

        private const val PASSPORT_DATA_KEY = "PASSPORT_DATA"

        /**
         * Puts the request key in the arguments, so the key survives fragment recreation.
         */
        fun build(
            resultRequestKey: String,
        ) = ScanningPassportDataFragment()
            .apply { arguments = bundleWithResultRequestKey(resultRequestKey) }

        fun Bundle.getPassportData(): IDPointPassportData? {
            // API 33 added the typed getParcelable. Older versions use the untyped call with a
            // safe cast, which returns null for other types.
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                @Suppress("DEPRECATION")
                getParcelable<Parcelable>(PASSPORT_DATA_KEY) as? IDPointPassportData
            } else {
                getParcelable(PASSPORT_DATA_KEY, IDPointPassportData::class.java)
            }
        }
    }
}
