/*
 * Sets each AvatarConfig that a collected flow emits on the PIN screen's avatar view, through the
 * binding held for the collector's lifetime.
 */
package ru.ixberix.migrant.feature.auth.screen.check_pin

import kotlinx.coroutines.flow.FlowCollector
import ru.ixberix.migrant.feature.auth.databinding.FragmentPinBinding
import ru.ixberix.migrant.ui_components.common.view.AvatarConfig

internal class AvatarCollector(
    private val binding: FragmentPinBinding
) : FlowCollector<AvatarConfig> {

    override suspend fun emit(config: AvatarConfig) {
        binding.fpIvAvatarLogo.setConfig(config)
    }
}
