/*
 * Screens outside the biometric feature that it navigates to: a web view and the app main screen.
 */
package ru.ixberix.migrant.feature.biometria.navigation

import ru.ixberix.migrant.core.navigation.NavigationScreen

interface BiometriaExternalNavigation {
    fun webViewScreen(url: String, withAuth: Boolean = true, title: String = ""): NavigationScreen
    fun appMainScreen(): NavigationScreen
}
