package ru.ixberix.migrant.feature.auth.screen.check_pin

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.ixberix.migrant.feature.auth.databinding.FragmentPinBinding
import ru.ixberix.migrant.ui_components.common.view.AvatarConfig

// Shows the avatar config in the PIN screen while the owner is at least in minActiveState.
@Suppress(names = arrayOf("NOTHING_TO_INLINE"))
internal suspend inline fun LifecycleOwner.observeAvatar(
    minActiveState: Lifecycle.State,
    flow: Flow<AvatarConfig>,
    binding: FragmentPinBinding
): Unit {
    // Cancelled below minActiveState and restarted with a fresh collector on return; suspends
    // until the owner is destroyed.
    repeatOnLifecycle(minActiveState) { flow.collect(AvatarCollector(binding)) }
}
