/*
 * Runs UrlFlowCollector on a URL flow while the owner is at least in the given state, suspending
 * until the owner is destroyed.
 */
package ru.ixberix.migrant.feature.auth.screen.auth

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

internal suspend fun LifecycleOwner.observeUrl(
    state: Lifecycle.State,
    flow: Flow<String>,
    fragment: CryptoAuthorizationFragment,
) {
    repeatOnLifecycle(state) {
        flow.collect(
            UrlFlowCollector(fragment)
        )
    }
}
