/*
 * Feeds an untyped flow into the PIN screen binding through collectPinFlow, only while the owner
 * is at least in the given state and restarting on each re-entry.
 */
package ru.ixberix.migrant.feature.auth.screen.setup_pin

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.ixberix.migrant.feature.auth.databinding.FragmentPinBinding

suspend fun observePinFlow(owner: LifecycleOwner, state: Lifecycle.State, flow: Flow<*>, binding: FragmentPinBinding) {
    owner.repeatOnLifecycle(state) {
        flow.collectPinFlow(binding)
    }
}
