/*
 * Maps the language feature's exits to the account, root profile and trip-purposes screens, each
 * taken from the module that owns it. The profile route is the root page from MainActivityScreens,
 * so it comes back typed as RootPageNavigationScreen.
 */
package ru.ixberix.migrant.navigation.external

import javax.inject.Inject
import ru.ixberix.migrant.core.navigation.NavigationScreen
import ru.ixberix.migrant.core.navigation.Navigator
import ru.ixberix.migrant.feature.account.navigation.AccountNavigation
import ru.ixberix.migrant.feature.language.navigation.LanguagesExternalNavigation
import ru.ixberix.migrant.feature.purposeoftripflow.navigation.PurposesScreens
import ru.ixberix.migrant.navigation.MainActivityScreens
import ru.ixberix.migrant.navigation.RootPageNavigationScreen

class LanguagesExternalNavigationImpl @Inject constructor(
    private val navigator: Navigator,
    private val accountNavigation: AccountNavigation,
    private val mainActivityScreens: MainActivityScreens,
    private val purposesScreens: PurposesScreens,
) : LanguagesExternalNavigation {

    /**
     * The return type is inferred from AccountNavigation.accountScreen(), not declared here.
     */
    override fun accountScreen() = accountNavigation.accountScreen()

    override fun rootProfileScreen(): RootPageNavigationScreen = mainActivityScreens.profileScreen()

    override fun purposesScreen(): NavigationScreen = purposesScreens.purposesScreen()

}
