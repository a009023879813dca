/*
 * On each true from the flow, posts a region_show_permissions fragment result through the
 * activity's fragment manager, then dismisses the dialog; false values are ignored.
 */
package ru.obvera.region.presentation.view

import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend fun RegionSelectionDialog.showPermissionsResult(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<Boolean>
) {
    owner.repeatOnLifecycle(state) {
        flow.collect {
            if (it) {
                // The bundle key is region_change_key, so listeners read the flag under that name.
                activity?.supportFragmentManager?.setFragmentResult(
                    "region_show_permissions",
                    bundleOf("region_change_key" to true)
                )
                dismiss()
            }
        }
    }
}
