/*
 * Lets this feature get the SNILS screen from outside code.
 */
package ru.ixberix.migrant.feature.digitalprofile.navigation

import ru.ixberix.migrant.core.navigation.NavigationScreen

interface DigitalProfileExternalNavigation {
    fun snilsScreen(): NavigationScreen
}
