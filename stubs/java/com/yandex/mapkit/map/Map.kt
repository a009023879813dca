/*
 * Stand-in for Yandex MapKit (com.yandex.android:maps.mobile, served by no registry here): only the
 * members the SDK's authentication points map calls. The map keeps its camera, its objects and its
 * camera listeners; the visible region follows from the camera target, the zoom and the view size.
 */
package com.yandex.mapkit.map

import com.yandex.mapkit.Animation
import com.yandex.mapkit.geometry.Point
import com.yandex.runtime.image.ImageProvider
import kotlin.math.pow

class CameraPosition(
    val target: Point,
    val zoom: Float,
    val azimuth: Float,
    val tilt: Float,
)

enum class CameraUpdateReason {
    GESTURES,
    APPLICATION,
}

fun interface CameraListener {
    fun onCameraPositionChanged(map: Map, cameraPosition: CameraPosition, cameraUpdateReason: CameraUpdateReason, finished: Boolean)
}

fun interface MapObjectTapListener {
    /**
     * Returns true when the tap is handled and must not reach the objects below.
     */
    fun onMapObjectTap(mapObject: MapObject, point: Point): Boolean
}

open class MapObject internal constructor(val parent: MapObjectCollection) {
    var userData: Any? = null
    var isVisible: Boolean = true

    internal val tapListeners = mutableListOf<MapObjectTapListener>()

    fun addTapListener(tapListener: MapObjectTapListener) {
        tapListeners.add(tapListener)
    }

    fun removeTapListener(tapListener: MapObjectTapListener) {
        tapListeners.remove(tapListener)
    }

    /**
     * Offers a tap to the listeners in order until one handles it.
     */
    internal fun dispatchTap(point: Point): Boolean = tapListeners.any { it.onMapObjectTap(this, point) }
}

class PlacemarkMapObject internal constructor(parent: MapObjectCollection) : MapObject(parent) {
    var geometry: Point = Point(0.0, 0.0)
        set(value) {
            field = value
            parent.map.invalidate()
        }

    var icon: ImageProvider? = null
        set(value) {
            field = value
            parent.map.invalidate()
        }
}

class CircleMapObject internal constructor(parent: MapObjectCollection) : MapObject(parent) {
    private var fill: Int = 0

    val fillColor: Int get() = fill

    fun setFillColor(color: Int) {
        fill = color
        parent.map.invalidate()
    }
}

class MapObjectCollection internal constructor(internal val map: Map) {
    private val objects = mutableListOf<MapObject>()

    val placemarks: List<PlacemarkMapObject> get() = objects.filterIsInstance<PlacemarkMapObject>()

    fun addPlacemark(): PlacemarkMapObject = PlacemarkMapObject(this).also {
        objects.add(it)
        map.invalidate()
    }

    fun addCircle(): CircleMapObject = CircleMapObject(this).also {
        objects.add(it)
        map.invalidate()
    }

    fun remove(mapObject: MapObject) {
        objects.remove(mapObject)
        map.invalidate()
    }

    fun clear() {
        objects.clear()
        map.invalidate()
    }
}

class VisibleRegion(
    val topLeft: Point,
    val topRight: Point,
    val bottomLeft: Point,
    val bottomRight: Point,
)

fun interface MapInvalidation {
    fun onMapChanged()
}

class Map internal constructor(private val sizeProvider: () -> Pair<Int, Int>) {
    val mapObjects = MapObjectCollection(this)

    var cameraPosition: CameraPosition = CameraPosition(Point(0.0, 0.0), 0f, 0f, 0f)
        private set

    private val cameraListeners = mutableListOf<CameraListener>()

    internal var invalidation: MapInvalidation? = null

    fun addCameraListener(cameraListener: CameraListener) {
        cameraListeners.add(cameraListener)
    }

    fun removeCameraListener(cameraListener: CameraListener) {
        cameraListeners.remove(cameraListener)
    }

    /**
     * Moves the camera at once (the stand-in does not animate) and reports the finished move to the
     * camera listeners; the callback, when given, learns that the move completed.
     */
    fun move(cameraPosition: CameraPosition, animation: Animation?, cameraCallback: ((Boolean) -> Unit)?) {
        moveCamera(cameraPosition, CameraUpdateReason.APPLICATION)
        cameraCallback?.invoke(true)
    }

    fun move(cameraPosition: CameraPosition) = move(cameraPosition, null, null)

    internal fun moveCamera(cameraPosition: CameraPosition, reason: CameraUpdateReason) {
        this.cameraPosition = cameraPosition
        invalidate()
        cameraListeners.toList().forEach { it.onCameraPositionChanged(this, cameraPosition, reason, true) }
    }

    /**
     * Degrees of longitude per pixel: 256 pixels show the whole world at zoom 0, and each zoom
     * level halves the span.
     */
    internal val degreesPerPixel: Double get() = 360.0 / (256.0 * 2.0.pow(cameraPosition.zoom.toDouble()))

    val visibleRegion: VisibleRegion
        get() {
            val (width, height) = sizeProvider()
            val target = cameraPosition.target
            val halfWidth = width / 2.0 * degreesPerPixel
            val halfHeight = height / 2.0 * degreesPerPixel
            val top = (target.latitude + halfHeight).coerceAtMost(90.0)
            val bottom = (target.latitude - halfHeight).coerceAtLeast(-90.0)
            val left = target.longitude - halfWidth
            val right = target.longitude + halfWidth
            return VisibleRegion(
                topLeft = Point(top, left),
                topRight = Point(top, right),
                bottomLeft = Point(bottom, left),
                bottomRight = Point(bottom, right),
            )
        }

    internal fun invalidate() {
        invalidation?.onMapChanged()
    }
}

class MapWindow internal constructor(val map: Map)
