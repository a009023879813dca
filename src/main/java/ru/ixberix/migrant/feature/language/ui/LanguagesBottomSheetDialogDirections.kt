/*
 * Forwards three app-level actions from NavMainActivityDirections, so code in this dialog can go
 * to startup, a root page or the language dialog.
 */
package ru.ixberix.migrant.feature.language.ui

import androidx.navigation.NavDirections
import ru.ixberix.migrant.NavMainActivityDirections
import ru.ixberix.migrant.feature.auth.models.RevokeReason

class LanguagesBottomSheetDialogDirections private constructor() {
    companion object {
        fun startup(): NavDirections {
            return NavMainActivityDirections.startup()
        }
        /**
         * revokeReasonKey defaults to null and is passed on with pageId unchanged.
         */
        fun rootPage(pageId: Int, revokeReasonKey: RevokeReason? = null): NavDirections {
            return NavMainActivityDirections.rootPage(pageId, revokeReasonKey)
        }
        fun showLanguagesDialog(): NavDirections {
            return NavMainActivityDirections.showLanguagesDialog()
        }
    }
}
