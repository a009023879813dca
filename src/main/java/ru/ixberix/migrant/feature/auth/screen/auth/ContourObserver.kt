/*
 * Feeds a Contour flow into the contour label while the owner is at least in the given state.
 */
package ru.ixberix.migrant.feature.auth.screen.auth

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.ixberix.migrant.data.prefs.model.Contour
import ru.ixberix.migrant.feature.auth.databinding.FragmentCryptoAuthorizationBinding

internal suspend fun LifecycleOwner.observeContour(
    state: Lifecycle.State,
    flow: Flow<Contour>,
    binding: FragmentCryptoAuthorizationBinding,
) {
    // Collection restarts with a new collector each time the owner re-enters that state, and this
    // call suspends until destruction.
    repeatOnLifecycle(state) {
        flow.collect(
            ContourFlowCollector(binding)
        )
    }
}
