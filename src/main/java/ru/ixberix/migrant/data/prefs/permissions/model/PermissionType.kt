/*
 * Maps each permission category the app asks for to the Android manifest permission string sent to
 * the system. Several categories share one permission: the four camera entries all use CAMERA.
 */
package ru.ixberix.migrant.data.prefs.permissions.model

import android.Manifest
import android.os.Build

/**
 * Разрешения в системе с названиями в андроиде.
 */
enum class PermissionType(val type: String) {
    CAMERA(Manifest.permission.CAMERA),
    TRUSTED_PHOTO_CAMERA(Manifest.permission.CAMERA),
    TRUSTED_PHOTO_FPASS_CAMERA(Manifest.permission.CAMERA),
    BIOMETRY_CAMERA(Manifest.permission.CAMERA),
    WRITE_STORAGE(Manifest.permission.WRITE_EXTERNAL_STORAGE),
    /**
     * The SDK check runs once, when the enum is first loaded. On API 33 and newer it picks
     * READ_MEDIA_IMAGES, and on older devices it picks READ_EXTERNAL_STORAGE.
     */
    READ_STORAGE(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE,
    ),
    LOCATION_FINE(Manifest.permission.ACCESS_FINE_LOCATION),
    LOCATION_COARSE(Manifest.permission.ACCESS_COARSE_LOCATION),
    RECORD(Manifest.permission.RECORD_AUDIO),
    NOTIFICATION(""),
    PRECISE_LOCATION(Manifest.permission.ACCESS_FINE_LOCATION + Manifest.permission.ACCESS_COARSE_LOCATION),
    CALL_PHONE(Manifest.permission.CALL_PHONE),
    POST_NOTIFICATIONS(Manifest.permission.POST_NOTIFICATIONS),
}
