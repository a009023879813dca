/*
 * Converts app coordinates to MapKit points and picks the placemarks inside the current visible
 * map region; PointMapView counts them before and after each points update.
 */
@file:JvmName("PointMapViewKt")

package idpoint.impl_window.window.authentication_points.point_map

import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.PlacemarkMapObject
import com.yandex.mapkit.mapview.MapView
import iit.trustlib.kotlin.Coordinate

/**
 * Latitude comes first, matching MapKit's Point(latitude, longitude) order.
 */
internal fun Coordinate.toMapKitPoint(): Point = Point(latitude, longitude)

// Keeps the placemarks that lie inside the bounding box of the visible map region
internal fun MapView.filterForVisibleObjects(
        objects: List<PlacemarkMapObject>
): List<PlacemarkMapObject> {
    // The four corners are reduced to minimum and maximum latitude and longitude, so a rotated or
    // tilted region widens to its axis-aligned box; bounds are inclusive.
    val visibleRegion = mapWindow.map.visibleRegion
    val minLon = minOf(minOf(visibleRegion.bottomLeft.longitude, visibleRegion.topLeft.longitude),
            minOf(visibleRegion.topRight.longitude, visibleRegion.bottomRight.longitude))
    val maxLat = maxOf(maxOf(visibleRegion.topLeft.latitude, visibleRegion.topRight.latitude),
            maxOf(visibleRegion.bottomRight.latitude, visibleRegion.bottomLeft.latitude))
    val maxLon = maxOf(maxOf(visibleRegion.topRight.longitude, visibleRegion.bottomRight.longitude),
            maxOf(visibleRegion.bottomLeft.longitude, visibleRegion.topLeft.longitude))
    val minLat = minOf(minOf(visibleRegion.bottomRight.latitude, visibleRegion.bottomLeft.latitude),
            minOf(visibleRegion.topLeft.latitude, visibleRegion.topRight.latitude))
    return objects.filter {
        it.geometry.longitude >= minLon && it.geometry.longitude <= maxLon
                && it.geometry.latitude >= minLat && it.geometry.latitude <= maxLat
    }
}
