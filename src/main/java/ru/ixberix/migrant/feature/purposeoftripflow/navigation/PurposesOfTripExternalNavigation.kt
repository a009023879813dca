/*
 * Lists the screens outside this flow that it can open, each returned as a NavigationScreen built
 * from a trip id, a from-main flag or a SkziRoutingState.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.navigation

import ru.ixberix.migrant.core.navigation.NavigationScreen
import ru.obvera.trust.crypto.base.screens.presentation.viewModel.SkziRoutingState

interface PurposesOfTripExternalNavigation {
    fun personalDocumentScreen(tripId: String): NavigationScreen
    fun rootProfileScreen(): NavigationScreen
    fun biometriaScreen(isFromMain: Boolean): NavigationScreen
    fun mainScreen(): NavigationScreen
    fun skziScreen(skziRouteState: SkziRoutingState): NavigationScreen
}
