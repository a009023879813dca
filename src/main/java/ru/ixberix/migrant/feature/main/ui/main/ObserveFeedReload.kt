package ru.ixberix.migrant.feature.main.ui.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

// Refreshes the counter and clears the reload flag whenever a feed reload is requested.
internal suspend fun observeFeedReload(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<Boolean>,
    fragment: MainFragment
) = owner.repeatOnLifecycle(state) {
    flow.collect {
        // False values are ignored. Resetting the preference flag after the counter update marks
        // the reload as handled.
        if (it) {
            fragment.viewModel.updateCounter()
            fragment.feedPrefs.setShouldFeedsReloaded(false)
        }
    }
}
