/*
 * Screens outside the auth graph that auth code navigates to; AuthRouter gets an implementation by
 * injection and resolves each call to a NavigationScreen.
 */
package ru.ixberix.migrant.feature.auth.navigation

import ru.ixberix.migrant.core.navigation.NavigationScreen
import ru.ixberix.migrant.feature.auth.models.RevokeReason

public interface AuthExternalNavigation {

    public fun appMainScreen(
        reason: RevokeReason? = null
    ): NavigationScreen

    public fun servicesScreen(): NavigationScreen
    public fun agreements(): NavigationScreen
}
