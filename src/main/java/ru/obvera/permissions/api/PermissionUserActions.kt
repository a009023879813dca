package ru.obvera.permissions.api

/**
 * Intermediate steps reported to listeners; they are not PermissionDialogResult values, so they
 * never complete pending callbacks.
 */
sealed class PermissionUserActions : PermissionEvent {

    /**
     * Попытка получить разрешение
     */
    object TryGrantPermission : PermissionUserActions()

    /**
     * Повторный запрос разрешения
     */
    object RequestedAgain : PermissionUserActions()

    /**
     * Показ объяснения почему нужно разрешение
     */
    object ShowExplanation : PermissionUserActions()
}
