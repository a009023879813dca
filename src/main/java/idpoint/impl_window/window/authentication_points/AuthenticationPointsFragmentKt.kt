/*
 * Small helpers that the fragment uses to decide whether to ask for a location fix. They report
 * whether device location is switched on and whether either location permission is held. They also
 * convert a fix into the app's Coordinate type.
 */
@file:JvmName("AuthenticationPointsFragmentKt")

package idpoint.impl_window.window.authentication_points

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.app.ActivityCompat
import androidx.core.location.LocationManagerCompat
import iit.trustlib.kotlin.Coordinate

internal fun Context.isSystemLocationEnabled(): Boolean {
    // A missing LocationManager is treated the same as location being switched off.
    val service = getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
    return LocationManagerCompat.isLocationEnabled(service)
}

/**
 * Holding either fine or coarse permission counts as access. This matches the fragment's
 * permission callback, which accepts any single grant.
 */
internal fun Context.isLocationAccessible() =
    ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

internal fun Location.toCoordinate() = Coordinate(latitude, longitude)
