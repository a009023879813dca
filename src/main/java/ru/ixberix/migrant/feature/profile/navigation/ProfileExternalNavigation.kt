/*
 * Declares where the profile feature can navigate outward; each method builds a NavigationScreen
 * for a caller to run, and webViewScreen defaults to an authenticated, untitled page.
 */
package ru.ixberix.migrant.feature.profile.navigation

import ru.ixberix.migrant.core.navigation.NavigationScreen

interface ProfileExternalNavigation {
    fun rootProfileScreen(): NavigationScreen

    fun appMainScreen(): NavigationScreen

    fun accountScreen(): NavigationScreen

    fun webViewScreen(
        url: String,
        withAuth: Boolean = true,
        title: String = ""
    ): NavigationScreen
}
