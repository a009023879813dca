/*
 * Builds the entry into the auth graph as a NavigationScreen, whose lambda runs against whatever
 * NavController the caller supplies.
 */
package ru.ixberix.migrant.feature.auth.navigation

import androidx.core.os.bundleOf
import androidx.navigation.contains

import javax.inject.Inject

import ru.ixberix.migrant.core.navigation.NavigationScreen
import ru.ixberix.migrant.feature.auth.R

public class AuthScreens @Inject constructor() {

    public fun authScreen(isCheckPin: Boolean = false, url: String? = null, isNeedBackToMain: Boolean = true): NavigationScreen {
        // The keys match the ones AuthStartupFragment reads: isCheckPin goes under
        // IS_FROM_401_ERROR and url goes under webViewAuthUrl_key. A null url makes the fragment
        // build its default URL from networkPrefs.esiaUrl.
        return NavigationScreen { navController, params ->
            val bundle = bundleOf(
                "IS_FROM_401_ERROR" to isCheckPin,
                "webViewAuthUrl_key" to url,
                "webViewAuthIsNeedBackToMain_key" to isNeedBackToMain
            )
            // Переход выполняется, только если граф содержит navAuth
            if (navController.graph.contains(R.id.navAuth)) {
                navController.navigate(R.id.navAuth, bundle, params.navOptions)
                true
            } else {
                false
            }
        }
    }
}
