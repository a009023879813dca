package ru.ixberix.migrant.feature.personaldocuments.navigation

import ru.ixberix.migrant.core.navigation.NavigationScreen

interface DocumentsExternalNavigation {
    /**
     * Unless the caller overrides them, the page opens with auth and an empty title.
     */
    fun webViewScreen(url: String, withAuth: Boolean = true, title: String = ""): NavigationScreen

    /**
     * Начало флоу добавления ЭЛАПа - выбор условия въезда
     */
    fun startNewElap(): NavigationScreen

    /**
     * Открытие скрина личных документов
     */
    fun mainPersonalDocumentsScreen(): NavigationScreen

    /**
     * Редактирование паспорта
     */
    fun passportScreen(): NavigationScreen
}
