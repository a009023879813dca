package ru.obvera.trust.crypto.base.screens.navigation

import ru.ixberix.migrant.core.navigation.NavigationScreen

/**
 * Screens outside this module. The router pops the navTcb graph before opening each of them, but
 * not before the main screen.
 */
interface TcbScreensExternalNavigation {

    /**
     * Навигация на экран регистрации.
     * @param isNeedBackToMain - флаг возврата на главный экран после регистрации
     */
    fun toReg(isNeedBackToMain: Boolean = true): NavigationScreen

    /**
     * Навигация на экран аутентификации.
     */
    fun toAuth(): NavigationScreen

    /**
     * Навигация на экран биометрии.
     * @param isFromMain - флаг перехода с главного экрана
     */
    fun toBiometria(isFromMain: Boolean = false): NavigationScreen

    /**
     * Навигация на главный экран приложения.
     */
    fun appMainScreen(): NavigationScreen
}
