/*
 * Exposes navigation actions for the startup fragment by forwarding each call unchanged to
 * NavMainActivityDirections. The private constructor leaves the companion functions as the only
 * way in, and revokeReasonKey may be omitted.
 */
package ru.ixberix.migrant.presentation

import androidx.navigation.NavDirections

import ru.ixberix.migrant.NavMainActivityDirections
import ru.ixberix.migrant.feature.auth.models.RevokeReason

class StartupFragmentDirections private constructor() {
  companion object {
    fun startup(): NavDirections = NavMainActivityDirections.startup()

    fun rootPage(
      pageId: Int,
      revokeReasonKey: RevokeReason? = null
    ): NavDirections = NavMainActivityDirections.rootPage(pageId, revokeReasonKey)

    fun showLanguagesDialog(): NavDirections = NavMainActivityDirections.showLanguagesDialog()
  }
}
