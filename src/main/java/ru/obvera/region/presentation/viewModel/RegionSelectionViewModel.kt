/*
 * Drives a region selection screen that offers two ways to pick a region: typed search against the
 * repository, or automatic detection from the device location. Typed text is debounced through a
 * java.util.Timer before suggestions are fetched, and the result sets stateScreen, from which
 * errorTitle and errorMessage are derived. Auto detection first asks fusedLocation for a location
 * and falls back to LocationManager updates, guarded by a two-minute timeout. A found location is
 * turned into a region via the repository and saved through saveRegionUseCase, which offers one
 * retry dialog. The timer, the location manager and listener, and isSearchingLocation are shared
 * between these paths, and resetTimer must run before startTimer.
 */
package ru.obvera.region.presentation.viewModel

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface.BUTTON_NEUTRAL
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.ArrayList
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.dialogs.AlertDialogConfig
import ru.ixberix.migrant.core.common.dialogs.showAlertDialog
import ru.ixberix.migrant.core.common.uiConfigs.LoadingOverlayConfig
import ru.ixberix.migrant.core.common.uiConfigs.hideLoading
import ru.ixberix.migrant.core.common.uiConfigs.showLoading
import ru.ixberix.migrant.data.auth.Session
import ru.ixberix.migrant.data.prefs.permissions.model.PermissionType
import ru.ixberix.migrant.feature.region.R
import ru.ixberix.migrant.ui_components.R as UiComponentsR
import ru.ixberix.migrant.utils.extensions.removeAllNonAlphChar
import ru.obvera.analytics.AnalyticsManager
import ru.obvera.analytics.metrics.CommonMetrics
import ru.obvera.analytics.metrics.RuidServicesMetrics
import ru.obvera.permissions.internal.extensions.isAnyPermissionsGranted
import ru.obvera.prefs.region.RegionPrefs
import ru.obvera.region.domain.Region
import ru.obvera.region.domain.toRegionList
import ru.obvera.region.navigation.RegionRouter
import ru.obvera.region.network.RegionRepository
import ru.obvera.region.network.data.responses.RegionResponse
import ru.obvera.region.services.FusedLocation
import ru.obvera.region.usecase.SaveRegionUseCase

/**
 * Timer tasks here only launch coroutines, so the location fields and isSearchingLocation are
 * changed on the UI dispatcher or in LocationManager callbacks.
 */
class RegionSelectionViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    @ApplicationContext private val context: Context,
    private val regionRepository: RegionRepository,
    private val regionPrefs: RegionPrefs,
    private val session: Session,
    private val regionCoordinator: RegionRouter,
    private val fusedLocation: FusedLocation,
    private val analyticsManager: AnalyticsManager,
    private val saveRegionUseCase: SaveRegionUseCase,
) : BaseViewModel(baseDependencies) {

    companion object {
        private const val GPS_PROVIDER = LocationManager.GPS_PROVIDER
        private const val COOKIE_NAME = "userSelectedRegion"
        /**
         * Searches start only once the input is at least three characters long.
         */
        private const val COUNT_CHARACTERS_TO_REQUEST = 3
        /**
         * Passed to requestLocationUpdates as milliseconds and metres, so a provider reports at
         * most every 2 s and after at least 10 m of movement.
         */
        private const val MIN_TIME_LOCATION_UPDATES = 2000L
        private const val MIN_DISTANCE_LOCATION_UPDATES = 10f
        private const val DELAY_BETWEEN_REQUESTS = 1000L
        /**
         * 2 * 60 * 1000 = 120000 ms, the timeout for live location updates.
         */
        private const val AUTO_DETECT_TIME = 2 * 60 * 1000L
    }

    private var screenMnemonicFrom: String? = null
    /**
     * True only while LocationManager updates are registered and no location, timeout or GPS-off
     * event has arrived yet.
     */
    private var isSearchingLocation = false
    private var locationManager: LocationManager? = null
    private var locationListener: LocationListener? = null
    /**
     * Becomes true after the first save-error dialog and is never reset, so later save failures
     * skip the dialog.
     */
    private var isAlreadyTryToSaveRegion: Boolean = false
    /**
     * Replaced by resetTimer, because a cancelled Timer cannot schedule new tasks; null until the
     * first reset and again after onDestroy.
     */
    private var timer: Timer? = null

    val saveState = MutableStateFlow(false)
    val showPermissionDialog = MutableStateFlow(false)
    // Backed by a state flow so the result is kept for late collectors
    val sendResult: MutableSharedFlow<Boolean> = MutableStateFlow(false)
    val region = MutableStateFlow("")
    private val regionSearchString = MutableStateFlow("")

    /**
     * Replaced only by a non-empty suggestion response, so empty or failed searches leave the
     * previous list in place.
     */
    val regionListResponse = MutableStateFlow<List<Region>>(ArrayList())

    val stateScreen = MutableStateFlow(RegionSelectionState.START_STATE)

    /**
     * Looks up the LocationManager on every call rather than reusing the field, which is null
     * outside a live request.
     */
    fun isGpsEnabled() = (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).isProviderEnabled(
        GPS_PROVIDER
    )

    fun isNetworkEnabled() = (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager).isProviderEnabled(
        LocationManager.NETWORK_PROVIDER
    )

    val previousKeyboardState = MutableStateFlow(false)

    /**
     * Only SUGGESTION_ERROR produces a title; every other state yields null. WhileSubscribed(5000)
     * keeps the upstream running for 5 s after the last collector leaves.
     */
    val errorTitle = stateScreen.transformLatest {
        when (it) {
            RegionSelectionState.SUGGESTION_ERROR -> emit(
                context.getString(R.string.region_description_error_response_title)
            )
            else -> emit(null)
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Both error states send the error-screen analytics event each time they are emitted while
     * collected. The initial value is the empty-response text, but once collection starts any
     * other state maps to an empty string.
     */
    val errorMessage = stateScreen.transformLatest {
        when (it) {
            RegionSelectionState.NO_SUGGESTION -> {
                sendAnalyticErrorScreenFindRegion()
                emit(
                    context.getString(R.string.region_description_empty_response)
                )
            }
            RegionSelectionState.SUGGESTION_ERROR -> {
                sendAnalyticErrorScreenFindRegion()
                emit(
                    context.getString(R.string.region_description_error_response_title)
                )
            }
            else -> emit("")
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        context.getString(R.string.region_description_empty_response)
    )


    val isRegionChanged = MutableStateFlow(false)

    /**
     * The "start_auto_detect_key" flag defaults to false; when it is set, detection starts at once
     * and is reported as an auto-detect tap.
     */
    override fun reInit(args: Bundle) {
        super.reInit(args)
        report(RuidServicesMetrics.openScreenRegionSelect())
        region.value = regionPrefs.userRegion
        val autoDetectClicked = args.getBoolean("start_auto_detect_key", false)
        if (autoDetectClicked) {
            doDetectAuto()
        }
    }

    /**
     * Read once at construction; when it is false, the GPS-off check in doDetect is skipped and
     * only the network provider is requested.
     */
    val isGpsSupported = context.packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)

    val permissionState
        get() = context.isAnyPermissionsGranted(PermissionType.LOCATION_FINE.type, PermissionType.LOCATION_COARSE.type)

    /**
     * Restarts detection when updates were registered before the screen paused, such as after a
     * trip to the location settings.
     */
    override fun onResume() {
        if (isSearchingLocation)
            doDetectAutoInternal()

        super.onResume()
    }

    /**
     * Location updates are not removed here; that happens in onCleared.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
        timer = null
        screenMnemonicFrom = null
    }

    /**
     * Removing the listener here stops LocationManager from keeping callbacks into a cleared view
     * model.
     */
    override fun onCleared() {
        timer?.cancel()
        stopUpdates()
        super.onCleared()
    }

    fun moveBack() {

    }

    /**
     * A null title becomes an empty field. Only a region with an okato updates the session and
     * prefs and is saved; without one, only the displayed text changes.
     */
    fun onRegionClicked(region: Region) {
        this.region.value = region.title ?: ""
        region.okato?.let {
            session.userOkatoNumber = region.okato
            regionPrefs.setRegion(region.okato, region.title, region.nameRegion, true)
            isRegionChanged.value = true
            saveRegion(it)
        }
    }

    /**
     * Example: "Mo" resets to START_STATE and sends nothing. "Mos" shows the shimmer and queries
     * after 1000 ms, and typing "Mosc" within that second cancels the pending "Mos" query.
     */
    fun onRegionTextChanged(searchString: CharSequence) {
        if (searchString.isEmpty() || searchString.length < COUNT_CHARACTERS_TO_REQUEST)
            stateScreen.value = RegionSelectionState.START_STATE
        // Text equal to the current region (as set after a click or detection) sends no request,
        // though resetTimer still drops any pending one.
        val equalsCurrentRegion = searchString.toString() == region.value
        resetTimer()
        if (searchString.length >= COUNT_CHARACTERS_TO_REQUEST && !equalsCurrentRegion) {
            regionSearchString.value = searchString.toString()
            stateScreen.value = RegionSelectionState.SHOW_SHIMMER
            startTimer(DELAY_BETWEEN_REQUESTS) {
                getSuggestion(searchString.toString())
            }
        }
    }

    /**
     * Public entry that reports the tap; retries and resumes call doDetectAutoInternal so they are
     * not counted as taps.
     */
    fun doDetectAuto() {
        report(RuidServicesMetrics.tapServicesRegionAutoDetect())
        doDetectAutoInternal()
    }

    private fun doDetectAutoInternal() {
        // Without location permission, the UI is asked through showPermissionDialog and no
        // location work starts.
        if (permissionState) doDetect() else showPermissionDialog.value = true
    }

    private fun doDetect() {
        // Location counts as disabled only on GPS-capable devices with both GPS and network
        // providers off; other devices go straight to getCoordinates.
        val locationDisabled = isGpsSupported && !isGpsEnabled() && !isNetworkEnabled()
        if (locationDisabled) {
            gpsDisabledAlert()
        } else getCoordinates()
    }

    fun getCurrentLocation() {

        // The overlay is shown even on the early return below, where a request is already running.
        showLoading(LoadingOverlayConfig())

        // A non-null manager means updates are already registered, so a second listener is not
        // added.
        if (locationManager != null) return

        resetTimer()
        // Gives up the auto detection when no location arrives in time
        startTimer(AUTO_DETECT_TIME) {
            // The timeout body is handed to the main thread, where the location state is also handled.
            viewModelScope.launch(uiDispatcher) {
                // A location or GPS-off event that already arrived cleared this flag, so a late
                // timeout does nothing.
                if (!isSearchingLocation) return@launch
                loading.tryEmit(null)
                stopUpdates()
                showDetectAutoErrorAlert()
                isSearchingLocation = false
            }
        }

        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        locationListener = object : LocationListener {
            // The first location ends the search: resetTimer drops the pending timeout and
            // stopUpdates unregisters both providers before the region lookup.
            override fun onLocationChanged(location: Location) {
                hideLoading()

                resetTimer()
                stopUpdates()
                getRegion(location)
                isSearchingLocation = false
            }

            override fun onProviderEnabled(provider: String) {}
            // Only the GPS provider being switched off aborts the search; the network provider
            // going off is ignored here.
            override fun onProviderDisabled(provider: String) {
                if (provider == GPS_PROVIDER) {
                    hideLoading()

                    resetTimer()
                    stopUpdates()
                    gpsDisabledAlert()
                    isSearchingLocation = false
                }
            }
        }
        // One listener is registered for GPS (when supported) and always for the network provider,
        // so whichever reports first wins.
        locationManager?.run {
            if (isGpsSupported)
                requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    MIN_TIME_LOCATION_UPDATES,
                    MIN_DISTANCE_LOCATION_UPDATES,
                    locationListener!!
                )
            requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER,
                MIN_TIME_LOCATION_UPDATES,
                MIN_DISTANCE_LOCATION_UPDATES,
                locationListener!!
            )
        }
        // Set after registration so onResume and the timeout see the search as running.
        isSearchingLocation = true
    }


    fun onInputTapMetric() {
        report(RuidServicesMetrics.tapServicesRegionInput())
    }

    /**
     * Called from the Timer thread after the debounce; the request runs on the IO dispatcher and
     * the state is set on the UI dispatcher.
     */
    fun getSuggestion(query: String) {
        viewModelScope.launch(ioDispatcher) {
            val regionResponse = regionRepository.getRegionManual(query)
            withContext(uiDispatcher) {
                if (regionResponse.isSuccess()) {
                    // A successful response with null content leaves stateScreen unchanged.
                    regionResponse.content?.let {
                        if (it.any()) {
                            regionListResponse.value = it.toRegionList(selectedRegion = region.value)
                            stateScreen.value = RegionSelectionState.HAS_SUGGESTION
                        } else
                            stateScreen.value = RegionSelectionState.NO_SUGGESTION
                    }
                } else {
                    stateScreen.value = RegionSelectionState.SUGGESTION_ERROR
                }
            }
        }
    }

    /**
     * Does nothing while timer is null, so callers run resetTimer first to get a fresh Timer.
     */
    private fun startTimer(delay: Long, onTask: () -> Unit) {
        timer?.schedule(object : TimerTask() {
            override fun run() {
                onTask.invoke()
            }
        }, delay)

    }

    /**
     * Cancelling discards every task queued on the old Timer, both the search debounce and the
     * location timeout.
     */
    private fun resetTimer() {
        timer?.cancel()
        timer = Timer()
    }

    private fun gpsDisabledAlert() {
        showAlertDialog(
            AlertDialogConfig(
                titleResource = R.string.region_gps_off_title,
                messageResource = R.string.region_gps_off_message,
                positiveButtonResource = R.string.region_settings,
                neutralButtonResource = UiComponentsR.string.close
            ) {
                if (it == BUTTON_POSITIVE) {
                    // FLAG_ACTIVITY_NEW_TASK is needed because the injected context is the
                    // application context, not an activity.
                    context.startActivity(
                        Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }
            }
        )
    }

    @SuppressLint("MissingPermission")
    fun getCoordinates() {
        // A location from fusedLocation is used directly; live updates start only when it returns
        // null. getLocation waits for the provider, so it runs off the main thread.
        viewModelScope.launch(ioDispatcher) {
            val location = fusedLocation.getLocation(context)
            withContext(uiDispatcher) {
                // Clears any earlier live request and its timeout, so a location from
                // fusedLocation cannot be followed by a second lookup.
                if (location != null) {
                    resetTimer()
                    stopUpdates()
                    isSearchingLocation = false
                    getRegion(location)
                } else
                    getCurrentLocation()
            }
        }
    }

    /**
     * Safe to call repeatedly; clearing both fields lets getCurrentLocation register again later.
     */
    private fun stopUpdates() {
        locationListener?.let { locationManager?.removeUpdates(it) }
        locationManager = null
        locationListener = null
    }

    fun getRegion(location: Location) {
        showLoading(LoadingOverlayConfig())
        viewModelScope.launch(ioDispatcher) {
            val regionResponse = regionRepository.getRegion(location)
            withContext(uiDispatcher) {
                hideLoading()
                // A 204 response goes straight to the detect-error dialog, before the isSuccess
                // check.
                if(regionResponse.code == 204) {
                    showDetectAutoErrorAlert()
                } else {
                    if (regionResponse.isSuccess()) {
                        report(RuidServicesMetrics.eventServicesRegionSelect(true))
                        regionResponse.content?.let {
                            setRegion(it)
                        }
                    } else
                        showDetectAutoErrorAlert()
                }
            }
        }
    }

    fun setRegion(response: RegionResponse) {
        // Nothing changes unless both path and code are present.
        if (response.path != null && response.code != null) {
            region.value = response.path ?: ""
            session.userOkatoNumber = response.code ?: ""
            regionPrefs.setRegion(response.code, response.path, response.name)
            // Only detectedBy values "geo" and "ip" trigger saveRegion; any other value still
            // updates the text, session and prefs but sends nothing to the server.
            when (response.detectedBy) {
                "GEO".lowercase(Locale.ROOT) -> {
                    saveRegion(response.code!!)
                }
                "IP".lowercase(Locale.ROOT) -> {
                    saveRegion(response.code!!)
                }
                else -> {
                }
            }
            isRegionChanged.value = true
        }
    }

    fun saveRegion(okato: String) {
        showLoading(LoadingOverlayConfig())
        viewModelScope.launch(ioDispatcher) {
            // Sends the okato as a cookie pair, such as "userSelectedRegion=123" for okato "123".
            val regionResponse = saveRegionUseCase(
                param = "$COOKIE_NAME=$okato"
            )
            if (regionResponse.isSuccess)
            withContext(uiDispatcher) {
                report(RuidServicesMetrics.eventServicesRegionSelect(true))
                hideLoading()
                saveState.value = true
                sendResult.tryEmit(true)
            }
            // On a first failure, the dialog either closes the screen state with saveState or
            // retries with the same okato. A failure after that sets saveState directly.
            if (regionResponse.exceptionOrNull() != null) {
                withContext(uiDispatcher) {
                    report(RuidServicesMetrics.eventServicesRegionSelect(false))
                    hideLoading()
                    analyticsManager.report(CommonMetrics.openErrorScreenService(
                        context.getString(R.string.region_search_title).removeAllNonAlphChar().lowercase(Locale.getDefault())
                    ))
                    if (isAlreadyTryToSaveRegion) {
                        saveState.value = true
                    } else {
                        val dialogConfig = AlertDialogConfig(
                            titleResource = R.string.region_save_error_title,
                            messageResource = R.string.region_save_error_message,
                            positiveButtonResource = UiComponentsR.string.close,
                            neutralButtonResource = R.string.region_repeat
                        ) {
                            when (it) {
                                BUTTON_POSITIVE -> saveState.value = true
                                BUTTON_NEUTRAL -> saveRegion(okato)
                            }
                        }
                        showAlertDialog(dialogConfig)
                        isAlreadyTryToSaveRegion = true
                    }
                }
            }
        }
    }

    /**
     * Repeat reruns doDetectAutoInternal, which checks permission again; Close only dismisses the
     * dialog.
     */
    private fun showDetectAutoErrorAlert() {
        report(RuidServicesMetrics.eventServicesRegionSelect(false))
        val alertErrorDetectDialog = AlertDialogConfig(
            titleResource = R.string.region_detect_error_title,
            messageResource = R.string.region_detect_error_message,
            positiveButtonResource = UiComponentsR.string.close,
            neutralButtonResource = R.string.region_repeat
        ) {
            when (it) {
                BUTTON_NEUTRAL -> doDetectAutoInternal()
            }
        }
        showAlertDialog(alertErrorDetectDialog)
    }

    /**
     * The screen name is the string resource passed through removeAllNonAlphChar and lowercased
     * with the default locale.
     */
    private fun sendAnalyticErrorScreenFindRegion() {
        analyticsManager.report(
            CommonMetrics.openErrorScreenService(
                context.getString(R.string.region_error_search_analytics).removeAllNonAlphChar()
                    .lowercase(Locale.getDefault())
            )

        )
    }
}
