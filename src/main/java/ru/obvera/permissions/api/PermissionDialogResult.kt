/*
 * Singleton outcomes of a permission dialog, grouped in a sealed class that also serves as a
 * PermissionEvent.
 */
package ru.obvera.permissions.api

sealed class PermissionDialogResult : PermissionEvent {

    object PermissionAlreadyGranted : PermissionDialogResult()
    object PermissionGranted : PermissionDialogResult()
    object PermissionNotGranted : PermissionDialogResult()
    object DialogCancelled : PermissionDialogResult()
    object OpenSettings : PermissionDialogResult()
    object DialogSettingsCancelled : PermissionDialogResult()

    /**
     * True only for the two granted cases; the exhaustive when forces any new case to be mapped
     * here.
     */
    fun hasPermission(): Boolean {
        return when (this) {
            PermissionGranted, PermissionAlreadyGranted -> true
            PermissionNotGranted,
            DialogCancelled,
            OpenSettings,
            DialogSettingsCancelled -> false
        }
    }

}
