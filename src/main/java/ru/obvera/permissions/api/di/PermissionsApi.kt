package ru.obvera.permissions.api.di

import ru.obvera.permissions.api.PermissionManager

/**
 * Публичный интерфейс компонента разрешений
 */
interface PermissionsApi {

    /**
     * Доступ к API для запроса разрешений
     */
    fun permissionManager(): PermissionManager
}
