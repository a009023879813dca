/*
 * Interface producing the main-screen and region-selection-dialog NavigationScreen objects; the
 * dialog takes a callback.
 */
package ru.obvera.region.navigation

import ru.ixberix.migrant.core.navigation.NavigationScreen

interface RegionExternalNavigation {

    fun appMainScreen(): NavigationScreen

    fun regionSelectionDialog(block: () -> Unit): NavigationScreen
}
