/*
 * Ties PIN stage title updates to the owner's lifecycle: collection runs while at least the given
 * state, is cancelled below it, and this call suspends until destruction.
 */
package ru.ixberix.migrant.feature.auth.screen.setup_pin

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.ixberix.migrant.feature.auth.databinding.FragmentPinBinding

suspend fun observePinStageFlow(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<SetupPinViewModel.PinInputStage>,
    binding: FragmentPinBinding,
    fragment: SetupPinFragment,
) {
    owner.repeatOnLifecycle(state) { collectPinStageFlow(flow, binding, fragment) }
}
