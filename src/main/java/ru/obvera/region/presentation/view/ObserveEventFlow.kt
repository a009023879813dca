/*
 * Collects keyboard-state events, with no lifecycle scoping, until the flow completes or the
 * calling coroutine is cancelled. Each state is compared with the one last stored in the view
 * model.
 */
package ru.obvera.region.presentation.view

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ru.ixberix.migrant.feature.region.databinding.FragmentRegionSelectionBinding
import ru.ixberix.migrant.utils.Event

suspend fun observeEventFlow(flow: Flow<Event<Boolean>>, dialog: RegionSelectionDialog, binding: FragmentRegionSelectionBinding) {
    // The collector accepts Event<out Boolean>, which also covers the flow's Event<Boolean>.
    flow.collect(object : FlowCollector<Event<out Boolean>> {

        override suspend fun emit(value: Event<out Boolean>) {
            value.process {
                // Drop focus once the keyboard goes from shown to hidden
                if (dialog.viewModel.previousKeyboardState.value && !it) {
                    binding.root.clearFocus()
                }
                // The state is written after the check, so a repeated false does not clear focus
                // again.
                dialog.viewModel.previousKeyboardState.value = it
            }
        }
    })
}
