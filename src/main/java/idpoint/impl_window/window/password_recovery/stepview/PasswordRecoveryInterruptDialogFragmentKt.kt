/*
 * Shows the interrupt dialog from any view through its fragment manager. If no manager is found,
 * nothing is shown and the result is null.
 */
package idpoint.impl_window.window.password_recovery.stepview

import android.view.View
import idpoint.impl_window.common.root_fragment.helper.hierarchyFragmentManager

internal fun View.presentPasswordRecoveryInterruptionDialog(
    requestKey: String,
) = this.hierarchyFragmentManager?.let { fragmentManager ->
    val dialogFragment = PasswordRecoveryInterruptDialogFragment.build(
        requestKey = requestKey,
    )
    dialogFragment.show(fragmentManager, null)
}
