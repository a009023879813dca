/*
 * Stand-in for Yandex MapKit (com.yandex.android:maps.mobile, served by no registry here): only the
 * members the SDK calls. No tiles are rendered: the view fills its background and draws the
 * placemark icons at their projected positions, pans on drags (reported to camera listeners as
 * GESTURES) and hands taps to the placemark under the finger.
 */
package com.yandex.mapkit.mapview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.CameraUpdateReason
import com.yandex.mapkit.map.Map
import com.yandex.mapkit.map.MapInvalidation
import com.yandex.mapkit.map.MapWindow
import com.yandex.mapkit.map.PlacemarkMapObject
import kotlin.math.abs

open class MapView(context: Context) : View(context) {
    val mapWindow: MapWindow = MapWindow(Map { width to height })

    private var started = false
    private var lastTouch: PointF? = null
    private var dragged = false

    init {
        setBackgroundColor(Color.LTGRAY)
        mapWindow.map.invalidation = MapInvalidation { postInvalidate() }
    }

    fun onStart() {
        started = true
        invalidate()
    }

    fun onStop() {
        started = false
    }

    /**
     * Nothing is cached beyond the placemarks themselves, so there is nothing to free.
     */
    fun onMemoryWarning() {
    }

    /**
     * Screen position of a geographic point for the current camera, the target being the view centre.
     */
    private fun project(point: Point): PointF {
        val map = mapWindow.map
        val target = map.cameraPosition.target
        val scale = map.degreesPerPixel
        return PointF(
            (width / 2.0 + (point.longitude - target.longitude) / scale).toFloat(),
            (height / 2.0 - (point.latitude - target.latitude) / scale).toFloat(),
        )
    }

    private fun unproject(x: Float, y: Float): Point {
        val map = mapWindow.map
        val target = map.cameraPosition.target
        val scale = map.degreesPerPixel
        return Point(
            target.latitude - (y - height / 2.0) * scale,
            target.longitude + (x - width / 2.0) * scale,
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!started) return
        mapWindow.map.mapObjects.placemarks.filter { it.isVisible }.forEach { placemark ->
            val bitmap = placemark.icon?.image ?: return@forEach
            val position = project(placemark.geometry)
            // The icon's bottom centre marks the point, like a pin.
            canvas.drawBitmap(bitmap, position.x - bitmap.width / 2f, position.y - bitmap.height, null)
        }
    }

    private fun placemarkAt(x: Float, y: Float): PlacemarkMapObject? =
        mapWindow.map.mapObjects.placemarks.lastOrNull { placemark ->
            val bitmap = placemark.icon?.image ?: return@lastOrNull false
            val position = project(placemark.geometry)
            x >= position.x - bitmap.width / 2f && x <= position.x + bitmap.width / 2f &&
                y >= position.y - bitmap.height && y <= position.y
        }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastTouch = PointF(event.x, event.y)
                dragged = false
            }
            MotionEvent.ACTION_MOVE -> {
                val last = lastTouch ?: return true
                val dx = event.x - last.x
                val dy = event.y - last.y
                if (dragged || abs(dx) + abs(dy) > 8f) {
                    dragged = true
                    val map = mapWindow.map
                    val position = map.cameraPosition
                    val scale = map.degreesPerPixel
                    val target = Point(position.target.latitude + dy * scale, position.target.longitude - dx * scale)
                    map.moveCamera(CameraPosition(target, position.zoom, position.azimuth, position.tilt), CameraUpdateReason.GESTURES)
                    lastTouch = PointF(event.x, event.y)
                }
            }
            MotionEvent.ACTION_UP -> {
                if (!dragged) {
                    placemarkAt(event.x, event.y)?.let { placemark ->
                        placemark.dispatchTap(unproject(event.x, event.y))
                    }
                    performClick()
                }
                lastTouch = null
            }
            MotionEvent.ACTION_CANCEL -> lastTouch = null
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
