/*
 * Provides a navigation action without arguments that leads to the finish destination.
 */
package ru.ixberix.migrant.core.disclaimers

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class NavDisclaimersDirections private constructor() {
    companion object {
        fun finish(): NavDirections = ActionOnlyNavDirections(R.id.finish)
    }
}
