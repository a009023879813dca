/*
 * Runs collectBackspaceFlow only while the owner is at least in the given state, starting a fresh
 * collection each time the lifecycle climbs back to it.
 */
package ru.ixberix.migrant.feature.auth.screen.setup_pin

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.ixberix.migrant.feature.auth.databinding.FragmentPinBinding

suspend fun observeBackspaceFlow(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<Boolean>,
    binding: FragmentPinBinding,
) {
    owner.repeatOnLifecycle(state) { collectBackspaceFlow(flow, binding) }
}
