/*
 * Collects region lists while the owner is at least the given state, refreshing the adapter and
 * its click handler for each list.
 */
package ru.obvera.region.presentation.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow
import ru.obvera.region.domain.Region

suspend fun observeListOnLifecycle(owner: LifecycleOwner, state: Lifecycle.State, flow: Flow<*>, dialog: RegionSelectionDialog) {
    owner.repeatOnLifecycle(state) {
        flow.collect {
            // Every value must be a List, or the cast throws.
            dialog.adapter.setupItems(it as List<Region>)

            dialog.adapter.setOnItemClickListener { item ->
                dialog.viewModel.onRegionClicked(item)
            }
        }
    }
}
