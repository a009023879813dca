/*
 * Shows the authentication points screen and gets one location fix for the view model before it
 * loads points. On each start, requestPermissions checks that device location is on and that a
 * location permission is held. If no permission is held, it launches a permission request, and
 * that request's callback returns to the same flow. Once access is available, requestLocation asks
 * every enabled provider for a current fix and starts a five-second timeout. The first result, or
 * null, cancels the other requests and goes to viewModel.setLocation. Keyword and selection live
 * in the view model and are copied onto each newly created view.
 */
package idpoint.impl_window.window.authentication_points

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.CancellationSignal
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.fragment.app.Fragment
import idpoint.impl_window.common.common.useCaseViewModels
import idpoint.impl_window.common.helper.resultRequestKey
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import iit.trustlib.kotlin.ListState
import iit.trustx.common.DelayedTask
import iit.trustx.common.NavigationBarAppearance
import iit.trustx.common.NavigationBarOwner
import iit.trustx.common.TitleOwner
import iit.trustx.common.asyncAfterDelay

class AuthenticationPointsFragment :
    Fragment(),
    NavigationBarOwner,
    TitleOwner {

    override val navigationBarAppearance get()
        = NavigationBarAppearance.TRANSPARENT

    override var title = ""

    private val viewModel by useCaseViewModels<AuthenticationPointsViewModel>()

    /**
     * Registered directly on the activity's registry, not through registerForActivityResult, so it
     * stays registered until it is removed by hand in onDestroy.
     */
    private lateinit var permissionsLauncher: ActivityResultLauncher<Array<String>>

    /**
     * Holds one signal per enabled provider, and is non-null only while a location request is in
     * flight.
     */
    private var requestLocationCancelSignals: List<CancellationSignal>? = null
    /**
     * Together with the signals, this is cleared by whichever path ends the request first.
     */
    private var requestLocationTimeout: DelayedTask? = null

    private val fragmentView: AuthenticationPointsView?
        get() = view as? AuthenticationPointsView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissionsLauncher = requireActivity()
            .activityResultRegistry
            .register(
                getPermissionsKey(this),
                ActivityResultContracts.RequestMultiplePermissions(),
            ) { permissions ->
                if (permissions.none { it.value }) {
                    // No permission was granted (for example, both were denied), so the view model
                    // gets a null location instead of waiting. A grant of either permission is
                    // enough to continue.
                    setLocationIfNotRequested()
                    return@register
                }
                fragmentView?.onLocationAccessGranted()
                if (!viewModel.locationRequested)
                    requestLocation()
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return AuthenticationPointsView(requireXContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view as AuthenticationPointsView

        // The location-progress state is shown only while the view model has not yet had a
        // location requested.
        view.isUserLocationReceiving = !viewModel.locationRequested
        view.needsSubloadPointsHandler = {
            viewModel.loadPoints()
        }
        view.pointSearchKeyword = viewModel.keyword
        view.pointSearchKeywordChangeHandler = {
            viewModel.keyword = it
        }
        view.selectedPoint = viewModel.selectedPoint
        view.selectedPointChangedHandler = {
            viewModel.selectedPoint = it
        }
        viewModel.listState.observe(viewLifecycleOwner) {
            // Any ListState other than REGULAR counts as subloading.
            view.isPointsSubloading = it != ListState.REGULAR
        }
        viewModel.points.observe(viewLifecycleOwner) {
            // An empty list clears the selection in both the view model and the view, so neither
            // keeps a point that is no longer listed.
            if (it.isEmpty()) {
                viewModel.selectedPoint = null
                view.selectedPoint = viewModel.selectedPoint
            }
            view.points = it
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so a change to the location setting or permissions made while
        // the fragment was stopped is picked up.
        requestPermissions()
    }

    override fun onStop() {
        super.onStop()
        // Stops the pending provider callbacks and the timeout so that neither fires while the
        // fragment is stopped.
        cancelRequestLocation()
    }

    override fun onDestroy() {
        super.onDestroy()
        permissionsLauncher.unregister()
    }

    @Deprecated("Deprecated in Java")
    override fun onLowMemory() {
        super.onLowMemory()
        fragmentView?.onLowMemory()
    }

    private fun requestPermissions() {
        // With device location off, there is no permission prompt and the null location is set at
        // once.
        if (!requireContext().isSystemLocationEnabled()) {
            setLocationIfNotRequested()
            return
        }
        if (!requireContext().isLocationAccessible()) {
            permissionsLauncher.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                )
            )
            return
        }
        fragmentView?.onLocationAccessGranted()
        if (!viewModel.locationRequested)
            requestLocation()
    }

    private fun requestLocation() {
        val service = requireContext().getSystemService(Context.LOCATION_SERVICE)
            as? LocationManager
        if (service == null) {
            setLocationIfNotRequested()
            return
        }
        // Each provider from getProviders(true) gets its own request, with results delivered on
        // the main thread. If no provider is enabled, the list is empty and only the timeout ends
        // the wait, passing null after 5 s.
        requestLocationCancelSignals = service
            .getProviders(true)
            .map { provider ->
                CancellationSignal().also { signal ->
                    LocationManagerCompat.getCurrentLocation(
                        service,
                        provider,
                        signal,
                        ContextCompat.getMainExecutor(requireContext()),
                        ::handleLocationReceived,
                    )
                }
            }
        // Stop waiting for a location fix after five seconds.
        requestLocationTimeout = lifecycle.asyncAfterDelay(5_000) { handleLocationReceived(null) }
    }

    private fun setLocationIfNotRequested() {
        // Once a location has been requested, a later fallback must not overwrite it with null.
        if (viewModel.locationRequested) return
        viewModel.setLocation(null)
        (view as? AuthenticationPointsView)?.isUserLocationReceiving = false
    }

    /**
     * The first caller wins. A provider callback or the timeout cancels all the other signals and
     * the timer, then reports its location, which is null on timeout.
     */
    private fun handleLocationReceived(location: Location?) {
        requestLocationCancelSignals
            ?.forEach { it.cancel() }
        requestLocationCancelSignals = null
        requestLocationTimeout?.close()
        requestLocationTimeout = null
        viewModel.setLocation(location?.toCoordinate())
        (view as? AuthenticationPointsView)?.isUserLocationReceiving = false
    }

    /**
     * Does the same teardown as handleLocationReceived but reports nothing, so the view model
     * receives no location from this attempt.
     */
    private fun cancelRequestLocation() {
        requestLocationCancelSignals
            ?.forEach { it.cancel() }
        requestLocationCancelSignals = null
        requestLocationTimeout?.close()
        requestLocationTimeout = null
    }

    companion object {
        fun build() = AuthenticationPointsFragment()

        /**
         * The registry matches permission results to the callback registered in onCreate by this
         * key.
         */
        private fun getPermissionsKey(
            fragment: Fragment,
        ) = fragment.resultRequestKey("PERMISSIONS")
    }
}
