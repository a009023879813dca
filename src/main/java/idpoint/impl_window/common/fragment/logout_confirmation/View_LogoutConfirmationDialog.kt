/*
 * Shows the logout confirmation dialog through the fragment manager found from this view's
 * hierarchy, with no tag; it returns null and shows nothing if no manager is found, else Unit.
 */
package idpoint.impl_window.common.fragment.logout_confirmation

import android.view.View

import idpoint.impl_window.common.root_fragment.helper.hierarchyFragmentManager

// ================================================================================================
internal
fun View.presentLogoutConfirmationDialog(requestKey: String): Unit? {
    return this.hierarchyFragmentManager?.let { fragmentManager ->
        LogoutConfirmationDialogFragment.build(requestKey).show(fragmentManager, null)
    }
}
// ================================================================================================
