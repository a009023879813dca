/*
 * Shows dialogs from a DialogConfig flow on the fragment while the owner is at least in the given
 * state.
 */
package ru.ixberix.migrant.feature.auth.screen.auth

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.ixberix.migrant.core.common.dialogs.DialogConfig

internal suspend fun LifecycleOwner.observeDialog(
    state: Lifecycle.State,
    flow: Flow<DialogConfig?>,
    fragment: CryptoAuthorizationFragment,
) {
    // Suspends until the owner is destroyed.
    repeatOnLifecycle(state) {
        flow.collect(
            DialogFlowCollector(fragment)
        )
    }
}
