package ru.obvera.permissions.api

/**
 * Исходный экран, из которого запущен диалог
 */
 enum class PermissionDialogStartScreen {
    /**
     * Запрос из раздела услуг
     */
    SERVICES_SCREEN,

    /**
     * Запрос из любого другого раздела
     */
    ANOTHER_SCREEN
}
