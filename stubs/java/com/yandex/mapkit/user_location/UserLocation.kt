/*
 * Stand-in for Yandex MapKit (com.yandex.android:maps.mobile, served by no registry here): only the
 * members the SDK calls. The user location layer has no location source here: it keeps its
 * visibility and listener and creates the user location view (with its accuracy circle) when it
 * becomes visible.
 */
package com.yandex.mapkit.user_location

import com.yandex.mapkit.layers.ObjectEvent
import com.yandex.mapkit.map.CircleMapObject
import com.yandex.mapkit.map.MapWindow

class UserLocationView internal constructor(val accuracyCircle: CircleMapObject)

interface UserLocationObjectListener {
    fun onObjectAdded(userLocationView: UserLocationView)
    fun onObjectRemoved(userLocationView: UserLocationView)
    fun onObjectUpdated(userLocationView: UserLocationView, event: ObjectEvent)
}

class UserLocationLayer internal constructor(private val mapWindow: MapWindow) {
    private var objectListener: UserLocationObjectListener? = null
    private var userLocationView: UserLocationView? = null

    var isVisible: Boolean = false
        set(value) {
            if (field == value) return
            field = value
            if (value) showUserLocation() else hideUserLocation()
        }

    fun setObjectListener(objectListener: UserLocationObjectListener?) {
        this.objectListener = objectListener
        // A listener set while the layer is shown learns of the existing view at once.
        userLocationView?.let { objectListener?.onObjectAdded(it) }
    }

    private fun showUserLocation() {
        val view = UserLocationView(mapWindow.map.mapObjects.addCircle())
        userLocationView = view
        objectListener?.onObjectAdded(view)
    }

    private fun hideUserLocation() {
        val view = userLocationView ?: return
        userLocationView = null
        mapWindow.map.mapObjects.remove(view.accuracyCircle)
        objectListener?.onObjectRemoved(view)
    }
}
