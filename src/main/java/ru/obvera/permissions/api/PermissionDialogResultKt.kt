/*
 * Maps a granted flag to PermissionGranted or PermissionNotGranted, never to
 * PermissionAlreadyGranted.
 */
@file:JvmName("PermissionDialogResultKt")

package ru.obvera.permissions.api

fun Boolean.toPermissionDialogResult(): PermissionDialogResult {
    return when (this) {
        true -> PermissionDialogResult.PermissionGranted
        false -> PermissionDialogResult.PermissionNotGranted
    }
}
