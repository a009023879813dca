package ru.ixberix.migrant.data.prefs

import ru.ixberix.migrant.data.prefs.permissions.model.PermissionType

/**
 * Remembers, per permission type, that a request happened; this interface offers no way to reset
 * it.
 */
interface PermissionsPrefs {

    /** True, если разрешения уже запрашивались */
    fun isPermissionAlreadyRequested(permission: PermissionType): Boolean

    /** Запомнить, что разрешение уже запрашивалось */
    fun setPermissionAlreadyRequested(permission: PermissionType)

}
