/*
 * Shows dialogs from a flow of optional DialogConfig values and collects only while the owner's
 * lifecycle is at least the given state.
 */
package ru.obvera.region.presentation.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow

import ru.ixberix.migrant.core.common.dialogs.DialogConfig

suspend fun observeDialogOnLifecycle(owner: LifecycleOwner, state: Lifecycle.State, flow: Flow<*>, dialog: RegionSelectionDialog) {
    // Suspends the caller until the owner is destroyed.
    owner.repeatOnLifecycle(state) {
        flow.collect {
            (it as DialogConfig?)?.getDialog(dialog.requireContext())?.show()
        }
    }
}
