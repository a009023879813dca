/*
 * Stand-in for Yandex MapKit (com.yandex.android:maps.mobile, served by no registry here): only the
 * members the SDK's authentication points map calls. A map is a renderer; this stand-in keeps the
 * camera, the map objects and the listeners, and draws the placemark icons on a plain view, so the
 * code around it runs.
 */
package com.yandex.mapkit.geometry

/**
 * A geographic point in degrees.
 */
class Point(val latitude: Double, val longitude: Double) {
    override fun equals(other: Any?): Boolean =
        other is Point && other.latitude == latitude && other.longitude == longitude

    override fun hashCode(): Int = 31 * latitude.hashCode() + longitude.hashCode()

    override fun toString(): String = "Point($latitude, $longitude)"
}
