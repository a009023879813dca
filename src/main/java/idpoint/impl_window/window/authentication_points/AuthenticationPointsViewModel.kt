/*
 * Bridges the authentication-points use case to LiveData for the screen. The use case's observers
 * push the list state and the points into two LiveData that start as REGULAR and an empty list. No
 * loading happens until setLocation has been called once, even with null. After that, each
 * assignment of keyword or location reloads with limit 50, and loadPoints requests a subload with
 * limit 250. The use case is closed when the view model is cleared.
 */
package idpoint.impl_window.window.authentication_points

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import idpoint.domain.idpoint.IDPointAuthenticationPoint
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.impl_window.common.common.UseCaseViewModel
import iit.trustlib.kotlin.Coordinate
import iit.trustlib.kotlin.ListState
import iit.trustx.helper.MutableNonEmptyLiveData

class AuthenticationPointsViewModel(useCaseAssembler: UseCaseAssembler) : UseCaseViewModel(useCaseAssembler) {

    private val authenticationPoints = useCaseAssembler.assembleAuthenticationPoints()

    val listState: LiveData<ListState>
    val points: LiveData<List<IDPointAuthenticationPoint>>

    /**
     * Every assignment reloads, even of an unchanged value, but only once locationRequested is
     * true.
     */
    var keyword: String? = null
        set(value) {
            field = value
            reloadPoints()
        }
    private var currentLocation: Coordinate? = null
        set(value) {
            field = value
            reloadPoints()
        }
    /**
     * Set to true on the first setLocation and never reset. It gates both loading methods.
     */
    var locationRequested: Boolean = false
        private set
    /**
     * Plain storage: changing it triggers no load.
     */
    var selectedPoint: IDPointAuthenticationPoint? = null

    init {
        listState = MutableNonEmptyLiveData(ListState.REGULAR)
        points = MutableNonEmptyLiveData(emptyList())

        // The casts hold because both fields were created as MutableNonEmptyLiveData above.
        // Assigning value uses LiveData.setValue, which must run on the main thread.
        authenticationPoints.pointListStateObserver = { value ->
            (listState as MutableLiveData).value = value
        }
        authenticationPoints.pointsObserver = { value ->
            (points as MutableLiveData).value = value
        }
    }

    fun setLocation(location: Coordinate?) {
        // This is set before currentLocation so that the setter's reloadPoints passes the guard.
        // In the reverse order, the first call would load nothing.
        locationRequested = true
        currentLocation = location
    }

    private fun reloadPoints() {
        if (!locationRequested) {
            return
        }
        authenticationPoints.loadPointList(currentLocation, keyword, subload = false, limit = 50)
    }

    fun loadPoints() {
        if (!locationRequested) {
            return
        }
        authenticationPoints.loadPointList(currentLocation, keyword, subload = true, limit = 250)
    }

    /**
     * Releases the use case along with the view model.
     */
    override fun onCleared() {
        super.onCleared()

        authenticationPoints.close()
    }
}
