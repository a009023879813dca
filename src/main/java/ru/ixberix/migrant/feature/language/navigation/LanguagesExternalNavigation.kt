/*
 * Screens outside the language feature that it may open; implementers supply each one.
 */
package ru.ixberix.migrant.feature.language.navigation

import ru.ixberix.migrant.core.navigation.NavigationScreen

interface LanguagesExternalNavigation {

    fun accountScreen(): NavigationScreen

    fun purposesScreen(): NavigationScreen

    fun rootProfileScreen(): NavigationScreen
}
