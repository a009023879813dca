/*
 * Closes the disclaimers flow through the injected Navigator.
 */
package ru.ixberix.migrant.core.disclaimers.navigation

import javax.inject.Inject

import ru.ixberix.migrant.core.disclaimers.NavDisclaimersDirections
import ru.ixberix.migrant.core.navigation.Navigator
import ru.ixberix.migrant.core.navigation.navigate

class DisclaimersRouter @Inject constructor(private val navigator: Navigator) {

    fun finish() {
        // The target is whatever the generated finish action of the disclaimers graph declares.
        navigator.navigate(NavDisclaimersDirections.finish())
    }
}
