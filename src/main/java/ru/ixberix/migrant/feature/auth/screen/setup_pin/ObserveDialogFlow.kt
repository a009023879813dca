/*
 * Shows a dialog for each non-null config the flow emits, collecting only while the owner's
 * lifecycle is at least the given state and restarting collection whenever it re-enters that
 * state.
 */
package ru.ixberix.migrant.feature.auth.screen.setup_pin

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.ixberix.migrant.core.common.dialogs.DialogConfig

suspend fun observeDialogFlow(owner: LifecycleOwner, state: Lifecycle.State, flow: Flow<DialogConfig?>, fragment: SetupPinFragment) {
    // repeatOnLifecycle suspends until the owner is destroyed, so callers should launch this in
    // its own coroutine.
    owner.repeatOnLifecycle(state) {
        flow.collect {
            if (it != null) {
                val dialog = it.getDialog(fragment.requireContext())
                // getDialog may return null, in which case nothing is shown.
                dialog?.show()
            }
        }
    }
}
