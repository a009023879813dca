/*
 * Feeds each emitted region list to the dialog's adapter and sends item clicks to the view model.
 */
package ru.obvera.region.presentation.view

import kotlinx.coroutines.flow.FlowCollector
import ru.obvera.region.domain.Region

class ListCollector<T>(private val dialog: RegionSelectionDialog): FlowCollector<T> {
    override suspend fun emit(value: T) {
        value as List<Region>
        dialog.adapter.setupItems(value)

        // The click listener is set again on every emission.
        dialog.adapter.setOnItemClickListener { item ->
            dialog.viewModel.onRegionClicked(item)
        }
    }
}
