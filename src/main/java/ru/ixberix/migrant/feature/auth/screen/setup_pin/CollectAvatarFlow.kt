/*
 * Collects avatar configs into an AvatarCollector, suspending until the flow completes or the
 * calling coroutine is cancelled.
 */
package ru.ixberix.migrant.feature.auth.screen.setup_pin

import kotlinx.coroutines.flow.Flow
import ru.ixberix.migrant.feature.auth.databinding.FragmentPinBinding
import ru.ixberix.migrant.ui_components.common.view.AvatarConfig

suspend fun collectAvatarFlow(
    flow: Flow<AvatarConfig?>,
    binding: FragmentPinBinding,
) {
    flow.collect(AvatarCollector(binding))
}
