/*
 * Collects keyboard-state events and keeps the last state in the dialog's view model so that a
 * change can be detected.
 */
package ru.obvera.region.presentation.view

import kotlinx.coroutines.flow.FlowCollector

import ru.ixberix.migrant.feature.region.databinding.FragmentRegionSelectionBinding
import ru.ixberix.migrant.utils.Event

class EventCollector<T>(private val dialog: RegionSelectionDialog, private val binding: FragmentRegionSelectionBinding) : FlowCollector<Event<out T>> {
    override suspend fun emit(value: Event<out T>) {
        value.process {
            it as Boolean
            // Drop focus once the keyboard goes from shown to hidden
            if (dialog.viewModel.previousKeyboardState.value && !it) {
                binding.root.clearFocus()
            }
            // This runs after the check. A true followed by a false clears focus once, and a later
            // false finds false stored and does nothing.
            dialog.viewModel.previousKeyboardState.value = it
        }
    }
}
