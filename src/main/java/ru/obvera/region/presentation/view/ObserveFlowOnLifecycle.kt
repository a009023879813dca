/*
 * Collects a flow while the owner is at least the given state, passing list values to the dialog's
 * adapter and clicks to the view model.
 */
package ru.obvera.region.presentation.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow
import ru.obvera.region.domain.Region

suspend fun observeFlowOnLifecycle(owner: LifecycleOwner, state: Lifecycle.State, flow: Flow<*>, dialog: RegionSelectionDialog) {
    owner.repeatOnLifecycle(state) {
        flow.collect {
            // Values that are not lists are ignored, and the elements of a list are not
            // type-checked.
            when(it) {
                is List<*> -> {
                    dialog.adapter.setupItems(it as List<Region>)

                    dialog.adapter.setOnItemClickListener { item ->
                        dialog.viewModel.onRegionClicked(item)
                    }
                }
            }
        }
    }
}
