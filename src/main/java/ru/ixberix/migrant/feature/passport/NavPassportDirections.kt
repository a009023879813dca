/*
 * Builds the argument-free navigation action to the passport screen; the private constructor
 * leaves only the companion factory.
 */
package ru.ixberix.migrant.feature.passport

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class NavPassportDirections private constructor() {
  companion object {
    /**
     * Returns a fresh action holding only the destination action id.
     */
    fun actionToPassportScreen(): NavDirections =
      ActionOnlyNavDirections(R.id.action_to_passport_screen)
  }
}
