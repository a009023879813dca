/*
 * Bundles a permission type, an optional description resource id, a start screen that defaults to
 * ANOTHER_SCREEN, a script object and a callback that receives the permission dialog's result.
 */
package ru.ixberix.migrant.core.common

import android.renderscript.Script

import ru.ixberix.migrant.data.prefs.permissions.model.PermissionType
import ru.obvera.permissions.api.PermissionDialogResult
import ru.obvera.permissions.api.PermissionDialogStartScreen

data class PermissionRequest(
    var permissionType: PermissionType,
    val description: Int? = null,
    var startScreen: PermissionDialogStartScreen = PermissionDialogStartScreen.ANOTHER_SCREEN,
    var script: Script,
    val permissionCallback: (PermissionDialogResult) -> Unit,
)
