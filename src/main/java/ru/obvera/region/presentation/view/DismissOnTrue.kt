/*
 * Dismisses a RegionSelectionDialog when the flow emits true.
 */
package ru.obvera.region.presentation.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend fun RegionSelectionDialog.dismissOnTrue(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<Boolean>
) {
    // Collection runs only while owner is at least state, and restarts each time the owner
    // re-enters it.
    owner.repeatOnLifecycle(state) {
        flow.collect {
            if (it) dismiss()
        }
    }
}
