/*
 * Exposes the startup, root-page and languages-dialog actions to the root page container by
 * delegating each one to NavMainActivityDirections. The private constructor means only the
 * companion functions are used.
 */
package ru.ixberix.migrant.presentation

import androidx.navigation.NavDirections
import ru.ixberix.migrant.NavMainActivityDirections
import ru.ixberix.migrant.feature.auth.models.RevokeReason

public class RootPageContainerFragmentDirections private constructor() {
  public companion object {
    public fun startup(): NavDirections = NavMainActivityDirections.startup()

    public fun rootPage(pageId: Int, revokeReasonKey: RevokeReason? = null): NavDirections =
        NavMainActivityDirections.rootPage(pageId, revokeReasonKey)

    public fun showLanguagesDialog(): NavDirections =
        NavMainActivityDirections.showLanguagesDialog()
  }
}
