/*
 * Builds a NavigationScreen that opens the passport destination only when the current navigation
 * graph contains R.id.navPassport.
 */
package ru.ixberix.migrant.feature.passport.navigation

import androidx.navigation.contains

import javax.inject.Inject

import ru.ixberix.migrant.core.navigation.NavigationScreen
import ru.ixberix.migrant.feature.passport.R
import ru.ixberix.migrant.feature.passportdata.navigation.PassportNavigation

class PassportNavigationImpl @Inject constructor() : PassportNavigation {

    override fun passportScreen(): NavigationScreen = NavigationScreen {
        // Returning false when the id is absent avoids navigating to a destination the graph
        // lacks, which Jetpack Navigation rejects with an exception.
        if (graph.contains(R.id.navPassport)) {
            navigate(R.id.navPassport)
            true
        } else {
            false
        }
    }
}
