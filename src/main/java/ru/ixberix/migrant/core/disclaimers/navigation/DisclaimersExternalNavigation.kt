/*
 * Exposes the disclaimer destination to other modules as one NavigationScreen factory.
 */
package ru.ixberix.migrant.core.disclaimers.navigation

import ru.ixberix.migrant.core.navigation.NavigationScreen

interface DisclaimersExternalNavigation {
    fun disclaimerScreen(): NavigationScreen
}
