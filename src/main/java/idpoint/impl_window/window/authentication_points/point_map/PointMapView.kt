/*
 * Shows authentication points as tappable placemarks on a Yandex MapKit map that fills this
 * lifecycle-aware view group. Setting points rebuilds the placemarks, recentres the camera when
 * the list goes from or to empty and, once the user has panned, compares the visible placemark
 * count before and after to decide whether to ask for more points after a delay. Tapping a
 * placemark toggles selectedPoint, which swaps the two pin icons and moves the camera, then
 * reports the choice. Lifecycle start and stop are forwarded to MapKit and the map view.
 */
package idpoint.impl_window.window.authentication_points.point_map

import android.content.Context
import com.yandex.mapkit.Animation
import com.yandex.mapkit.MapKitFactory
import com.yandex.mapkit.layers.ObjectEvent
import com.yandex.mapkit.map.CameraListener
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.CameraUpdateReason
import com.yandex.mapkit.map.MapObjectTapListener
import com.yandex.mapkit.map.PlacemarkMapObject
import com.yandex.mapkit.mapview.MapView
import com.yandex.mapkit.user_location.UserLocationObjectListener
import com.yandex.mapkit.user_location.UserLocationView
import com.yandex.runtime.image.ImageProvider
import idpoint.domain.idpoint.IDPointAuthenticationPoint
import idpoint.impl_window.common.helper.mapPin
import idpoint.impl_window.common.helper.selectedMapPin
import idpoint.impl_window.common.helper.statusColor
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.helper.async
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeExactlyMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.helper.withAlpha
import iit.trustx.lifecycleawareview.LifecycleAwareViewGroup

internal class PointMapView(context: Context)
    : LifecycleAwareViewGroup(context)
{
    private companion object {
        /**
         * The key is set when the class is first initialised, before any instance builds its
         * MapView.
         */
        init {
            try {
                MapKitFactory.setApiKey("YOUR_MAPKIT_API_KEY")
            } catch (error: Throwable) {
            }
        }
    }

    /**
     * Invoked on the first finished user gesture since the last reset, and again from the delayed
     * timer when a new list changes how many placemarks are visible.
     */
    var needsSubloadPointListHandler : (() -> Unit)? = null

    var points = emptyList<IDPointAuthenticationPoint>()
        set(value) {
            // Closing the pending timer means only the newest update can fire a delayed request.
            loadPointsTimer?.close()
            loadPointsTimer = null

            // Example: going from 0 to 5 points or from 5 to 0 recentres; going from 5 to 8 keeps
            // the user's view.
            val shouldResetCamera = field.isEmpty() || value.isEmpty()

            // Counted against the old placemarks, before updatePlacemarks reuses them for the new
            // list.
            val visibleCount = mapView.filterForVisibleObjects(placemarks).size
            field = value
            updatePlacemarks()

            if (shouldResetCamera) {
                updateCurrentPosition()
                // A recentre counts as a fresh view, so later updates no longer treat the map as
                // moved by the user.
                wasCameraPositionChanged = false
            }

            val newVisibleCount = mapView.filterForVisibleObjects(placemarks).size
            val isMapMovedByUser = wasCameraPositionChanged
            // If the new list changed how many placemarks are visible, more may exist nearby, so
            // another load is scheduled; if not, the flag is cleared so the next gesture triggers
            // a request again.
            if (isMapMovedByUser) {
                if (visibleCount != newVisibleCount) {
                    // Request more points after a short delay unless a newer update replaced this timer
                    lateinit var timer: AutoCloseable
                    timer = this.async(1f) {
                        if (timer !== loadPointsTimer) {
                            return@async
                        }
                        // Clearing the field before invoking means a points update made inside the
                        // handler finds no timer to close.
                        loadPointsTimer = null
                        needsSubloadPointListHandler?.invoke()
                    }
                    loadPointsTimer = timer
                } else {
                    wasCameraPositionChanged = false
                }
            }
        }

    /**
     * Icons are matched by comparing userData with ==, so a point is highlighted only if it equals
     * one in points; setting null restores the old pin without moving the camera.
     */
    var selectedPoint : IDPointAuthenticationPoint? = null
        set(value) {
            field?.let { previousPoint ->
                val placemark = placemarks.firstOrNull { obj -> previousPoint == obj.userData }
                placemark?.icon = markerIcon
            }

            field = value

            if (value != null) {
                val newPlacemark = placemarks.firstOrNull { obj -> value == obj.userData }
                newPlacemark?.icon = markerSelectedIcon
                // Centres the camera on the newly selected point.
                updateCurrentPosition()
            }
        }

    var selectedPointChangedHandler: ((IDPointAuthenticationPoint?) -> Unit)? = null

    private val mapView = MapView(context)
    private val markerIcon = ImageProvider.fromBitmap(context.mapPin)
    private val markerSelectedIcon = ImageProvider.fromBitmap(context.selectedMapPin)
    private val userLocationLayer = MapKitFactory.getInstance().createUserLocationLayer(mapView.mapWindow)

    private val placemarks = mutableListOf<PlacemarkMapObject>()
    private var loadPointsTimer: AutoCloseable? = null
    private var wasCameraPositionChanged = false

    /**
     * Tapping the selected point clears it and tapping any other selects it; returning true marks
     * the tap as handled. The cast relies on updatePlacemarks setting every placemark's userData
     * to a point.
     */
    private val mapObjectTapListener = MapObjectTapListener { mapObject, _ ->
        mapObject.userData.let { userDataObject ->
            val point = userDataObject as IDPointAuthenticationPoint
            selectedPoint = if (point == selectedPoint) {
                null
            } else {
                point
            }
            selectedPointChangedHandler?.invoke(selectedPoint)
        }

        true
    }

    /**
     * Only a finished gesture counts, so camera moves made by updateCurrentPosition never set the
     * flag. The flag stays set until a recentre or an unchanged visible count clears it, so
     * repeated pans send just one request.
     */
    private val mapCameraListener = CameraListener { map, position, updateReason, finished ->
        if (updateReason == CameraUpdateReason.GESTURES && finished) {
            if (!wasCameraPositionChanged) {
                wasCameraPositionChanged = true
                needsSubloadPointListHandler?.invoke()
            }
        }
    }

    private val userLocationObjectListener = object : UserLocationObjectListener {
        override fun onObjectAdded(userLocationView: UserLocationView) {
            // Tints the accuracy circle with the status colour at half opacity.
            userLocationView.accuracyCircle
                    .setFillColor(context.statusColor().withAlpha(0.5f))
        }

        override fun onObjectRemoved(userLocationView: UserLocationView) {
        }

        override fun onObjectUpdated(userLocationView: UserLocationView, event: ObjectEvent) {
        }
    }

    init {
        addView(mapView)
        // The user-location layer stays hidden until onLocationAccessGranted.
        mapView.mapWindow.map.addCameraListener(mapCameraListener)
    }

    /**
     * The map is measured at exactly the offered size, and that size is then fitted to this view's
     * own specs.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val fullWidth = MeasureSpec.getSize(widthMeasureSpec)
        val fullHeight = MeasureSpec.getSize(heightMeasureSpec)

        val mapWidthMeasureSpec = makeExactlyMeasureSpec(fullWidth)
        val mapHeightMeasureSpec = makeExactlyMeasureSpec(fullHeight)
        mapView.measure(mapWidthMeasureSpec, mapHeightMeasureSpec)

        setMeasuredDimension(
                fitSizeToMeasureSpec(mapView.measuredWidth, widthMeasureSpec),
                fitSizeToMeasureSpec(mapView.measuredHeight, heightMeasureSpec)
        )
    }

    /**
     * Centres the map in this view in dp; each offset is half the difference between this view's
     * size and the map's measured size.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val fullWidth = context.pxToDp(width)
        val fullHeight = context.pxToDp(height)
        val fullRect = DPRect(0f, 0f, fullWidth, fullHeight)

        val mapWidth = mapView.context.pxToDp(mapView.measuredWidth)
        val mapHeight = mapView.context.pxToDp(mapView.measuredHeight)
        val mapRect = fullRect.copy(DPSize(mapWidth, mapHeight))
        mapRect.originX += (fullRect.sizeWidth - mapRect.sizeWidth) / 2f
        mapRect.originY += (fullRect.sizeHeight - mapRect.sizeHeight) / 2f
        mapView.layout(mapRect)
    }

    override fun onLifecycleStart() {
        super.onLifecycleStart()
        // MapKit is started before the map view and stopped after it.
        MapKitFactory.getInstance().onStart()
        mapView.onStart()
    }

    override fun onLifecycleStop() {
        super.onLifecycleStop()
        mapView.onStop()
        MapKitFactory.getInstance().onStop()
    }

    /**
     * Shows the user-location layer and tints its accuracy circle once the location object is
     * added.
     */
    fun onLocationAccessGranted() {
        userLocationLayer.isVisible = true
        userLocationLayer.setObjectListener(userLocationObjectListener)
    }

    fun onLowMemory() {
        mapView.onMemoryWarning()
    }

    private fun updateCurrentPosition() {
        // The target is the selected point, else the first point; with neither, the camera does
        // not move. Zoom is 10 with no azimuth or tilt, moved smoothly over 0.75 s.
        val position = selectedPoint?.coordinate ?: points.firstOrNull()?.coordinate ?: return
        val cameraPosition = CameraPosition(position.toMapKitPoint(), 10f, 0f, 0f)
        mapView.mapWindow.map.move(cameraPosition, Animation(Animation.Type.SMOOTH, 0.75f), null)
    }

    // Reuses existing placemarks for the new points and removes the surplus ones
    private fun updatePlacemarks() {
        val mapObjects = mapView.mapWindow.map.mapObjects
        // Placemark i always mirrors points[i]: with 3 placemarks and 5 points, three are reused
        // and two added; with 5 placemarks and 2 points, two are reused and three removed.
        for (i in points.indices) {
            val point = points[i]
            val icon = if (point == selectedPoint) markerSelectedIcon else markerIcon
            val placemark = if (i < placemarks.size) {
                placemarks[i]
            } else {
                // Only new placemarks get the tap listener; reused ones already have it.
                val newPlacemark = mapObjects.addPlacemark()
                newPlacemark.addTapListener(mapObjectTapListener)
                placemarks.add(newPlacemark)
                newPlacemark
            }
            placemark.geometry = point.coordinate.toMapKitPoint()
            placemark.icon = icon
            placemark.userData = point
        }

        if (points.size < placemarks.size) {
            // subList is a view, so clear() also drops these placemarks from placemarks.
            val extraSubList = placemarks.subList(points.size, placemarks.size)
            extraSubList.forEach { placemark -> mapView.mapWindow.map.mapObjects.remove(placemark) }
            extraSubList.clear()
        }
    }
}
