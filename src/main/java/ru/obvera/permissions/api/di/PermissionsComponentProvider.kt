package ru.obvera.permissions.api.di

/**
 * Создание PermissionsApi
 */
interface PermissionsComponentProvider {

    /**
     * Создание компонента PermissionsApi
     */
    val permissionsComponent: PermissionsApi
}
