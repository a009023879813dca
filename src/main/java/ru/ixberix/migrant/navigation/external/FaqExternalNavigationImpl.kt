/*
 * Lets the FAQ feature open the app's documents screen, which it obtains from MainActivityScreens;
 * this adapter offers FAQ no other destination.
 */
package ru.ixberix.migrant.navigation.external

import javax.inject.Inject
import ru.ixberix.migrant.core.navigation.NavigationScreen
import ru.ixberix.migrant.feature.faq.navigation.FaqExternalNavigation
import ru.ixberix.migrant.navigation.MainActivityScreens

class FaqExternalNavigationImpl @Inject constructor(
    val mainActivityScreens: MainActivityScreens,
) : FaqExternalNavigation {

    override fun documentsScreen(): NavigationScreen = mainActivityScreens.documentsScreen()
}
