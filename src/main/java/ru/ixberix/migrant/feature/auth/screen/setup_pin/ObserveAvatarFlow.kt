/*
 * Runs avatar collection only while the owner's lifecycle is at least the given state;
 * repeatOnLifecycle cancels it below that state, restarts it on return, and returns once
 * destroyed.
 */
package ru.ixberix.migrant.feature.auth.screen.setup_pin

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.ixberix.migrant.feature.auth.databinding.FragmentPinBinding
import ru.ixberix.migrant.ui_components.common.view.AvatarConfig

suspend fun observeAvatarFlow(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<AvatarConfig?>,
    binding: FragmentPinBinding,
) {
    owner.repeatOnLifecycle(state) { collectAvatarFlow(flow, binding) }
}
