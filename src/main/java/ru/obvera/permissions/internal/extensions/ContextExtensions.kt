package ru.obvera.permissions.internal.extensions

import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

/**
 * Checks and return if [Manifest.permission] is granted.
 * @param permission process that requires permission
 * @return true if permission is granted
 * false if permission is not granted
 */
internal fun Context.isPermissionGranted(permission: String): Boolean {
    // Maps the check result to a boolean; anything other than PERMISSION_GRANTED counts as not
    // granted.
    return ContextCompat.checkSelfPermission(
        this, permission
    ) == PackageManager.PERMISSION_GRANTED
}

/**
 * Checks and return if any [Manifest.permission] is granted.
 * @param permissions [List] of permissions
 * @return true if any of the permissions are granted
 * false if all of the permissions aren't granted
 */
internal fun Context.isAnyPermissionsGranted(permissions: List<String>): Boolean {
    // Stops at the first granted permission; an empty list returns false.
    return permissions.any { permission ->
        isPermissionGranted(permission)
    }
}

/**
 * Checks and return if any [Manifest.permission] is granted.
 * @param permissions [Array] of permissions
 * @return true if any of the permissions are granted
 * false if all of the permissions aren't granted
 */
internal fun Context.isAnyPermissionsGranted(vararg permissions: String): Boolean {
    // Same rule as the list version; calling with no arguments returns false.
    return permissions.any { permission ->
        isPermissionGranted(permission)
    }
}
