/*
 * Declares the screens outside registration that the flow can open, each returned as a
 * NavigationScreen.
 */
package ru.ixberix.migrant.feature.registration.navigation

import ru.ixberix.migrant.core.navigation.NavigationScreen

interface RegistrationExternalNavigation {

    fun appMainScreen(): NavigationScreen

    fun documentsScreen(): NavigationScreen

    fun captchaScreen(): NavigationScreen

    fun authScreen(url: String? = null): NavigationScreen

}
