/*
 * Stand-in for Yandex MapKit (com.yandex.android:maps.mobile, served by no registry here): only the
 * members the SDK calls. The factory keeps the API key and one MapKit instance whose start count
 * tells whether maps are running.
 */
package com.yandex.mapkit

import com.yandex.mapkit.map.MapWindow
import com.yandex.mapkit.user_location.UserLocationLayer

object MapKitFactory {
    private var apiKey: String? = null
    private val instance = MapKit()

    /**
     * Must be called before [getInstance], like the real factory requires.
     */
    @JvmStatic
    fun setApiKey(key: String) {
        apiKey = key
    }

    @JvmStatic
    fun getInstance(): MapKit {
        checkNotNull(apiKey) { "MapKitFactory.setApiKey must be called before getInstance" }
        return instance
    }
}

class MapKit internal constructor() {
    /**
     * Number of onStart calls not yet matched by onStop; maps run while it is above zero.
     */
    var startCount: Int = 0
        private set

    val isStarted: Boolean get() = startCount > 0

    fun onStart() {
        startCount++
    }

    fun onStop() {
        if (startCount > 0) startCount--
    }

    fun createUserLocationLayer(mapWindow: MapWindow): UserLocationLayer = UserLocationLayer(mapWindow)
}
