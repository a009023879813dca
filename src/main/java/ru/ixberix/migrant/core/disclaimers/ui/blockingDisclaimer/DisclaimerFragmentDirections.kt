/*
 * Exposes this screen's finish navigation action by delegating to NavDisclaimersDirections; the
 * class itself cannot be instantiated.
 */
package ru.ixberix.migrant.core.disclaimers.ui.blockingDisclaimer

import androidx.navigation.NavDirections
import ru.ixberix.migrant.core.disclaimers.NavDisclaimersDirections

class DisclaimerFragmentDirections private constructor() {
  companion object {
    fun finish(): NavDirections = NavDisclaimersDirections.finish()
  }
}
