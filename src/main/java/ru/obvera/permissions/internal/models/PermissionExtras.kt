/*
 * Bundles the permission type, an optional string resource id for the description, and the screen
 * a permission dialog starts on.
 */
package ru.obvera.permissions.internal.models

import androidx.annotation.StringRes

import ru.ixberix.migrant.data.prefs.permissions.model.PermissionType
import ru.obvera.permissions.api.PermissionDialogStartScreen

internal class PermissionExtras(
    val type: PermissionType,
    @StringRes val description: Int?,
    val startScreen: PermissionDialogStartScreen
)
