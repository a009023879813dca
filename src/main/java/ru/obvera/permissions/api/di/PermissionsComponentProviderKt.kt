@file:JvmName("PermissionsComponentProviderKt")

package ru.obvera.permissions.api.di

import android.content.Context

/**
 * Получение доступа к методам API Permissions
 * @throws IllegalStateException Если класс не найден в приложении, будет выброшено исключение
 */
val Context.permissionsComponent: PermissionsApi get() {
    // Null when the Application does not implement PermissionsComponentProvider; checkNotNull then
    // throws IllegalStateException.
    val api = (applicationContext as? PermissionsComponentProvider)
        ?.permissionsComponent
    return checkNotNull(api) {
        "Can't find PermissionsApi in current context"
    }
}
