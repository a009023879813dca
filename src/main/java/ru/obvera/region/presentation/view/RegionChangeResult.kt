/*
 * On each true from the flow, posts a region_change fragment result through the hosting activity's
 * fragment manager, then dismisses the dialog; false values are ignored.
 */
package ru.obvera.region.presentation.view

import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend fun RegionSelectionDialog.regionChangeResult(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<Boolean>
) {
    owner.repeatOnLifecycle(state) {
        flow.collect {
            if (it) {
                // With no activity attached, the result is silently skipped but dismiss still
                // runs.
                activity?.supportFragmentManager?.setFragmentResult(
                    "region_change",
                    bundleOf("region_change_key" to true)
                )
                dismiss()
            }
        }
    }
}
