package ru.obvera.permissions.api.datastore

import ru.ixberix.migrant.data.prefs.permissions.model.PermissionType

/**
 * Обеспечивает чтение и запись значения запроса разрешения
 */
interface PermissionsPrefs {

    /**
     * Answers whether this permission type was already marked as requested.
     */
    fun isPermissionAlreadyRequested(permission: PermissionType): Boolean

    /**
     * Stores the flag read by isPermissionAlreadyRequested.
     */
    fun setPermissionAlreadyRequested(permission: PermissionType)
}
