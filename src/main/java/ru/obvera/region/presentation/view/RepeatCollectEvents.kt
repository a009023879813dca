/*
 * Collects region-selection events while the view lifecycle is at least the given state, and shows
 * each ShowSnackbar event as a long Snackbar with an action button.
 */
package ru.obvera.region.presentation.view

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.Flow
import ru.ixberix.migrant.feature.region.databinding.FragmentRegionSelectionBinding

internal suspend fun Fragment.repeatCollectEvents(
    viewLifecycleOwner: LifecycleOwner,
    state: Lifecycle.State,
    events: Flow<RegionSelectionEvent>,
    dialog: RegionSelectionDialog,
    binding: FragmentRegionSelectionBinding
) {
    // repeatOnLifecycle starts collection each time the lifecycle reaches state and cancels it
    // when the lifecycle drops below that state. The call suspends until the lifecycle is
    // destroyed.
    viewLifecycleOwner.repeatOnLifecycle(state) {
        events.collect { event ->
            dialog.close()

            when (event) {
                is RegionSelectionEvent.ShowSnackbar -> {
                    // message and actionText are passed to getString, so they must be string
                    // resource ids.
                    Snackbar
                        .make(
                            binding.frsLlContainer,
                            getString(event.message),
                            Snackbar.LENGTH_LONG
                        )
                        .setAction(getString(event.actionText)) {
                            event.onClickAction.invoke()
                            // Here it is the clicked action view, which is hidden after the
                            // callback has run.
                            it.isVisible = false
                        }
                        .show()
                }
            }
        }
    }
}
