/*
 * Declares a single method that supplies the navigation destination for the passport screen.
 */
package ru.ixberix.migrant.feature.passportdata.navigation

import ru.ixberix.migrant.core.navigation.NavigationScreen

interface PassportNavigation {
    fun passportScreen(): NavigationScreen
}
