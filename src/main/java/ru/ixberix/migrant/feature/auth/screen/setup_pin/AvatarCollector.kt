package ru.ixberix.migrant.feature.auth.screen.setup_pin

import kotlinx.coroutines.flow.FlowCollector
import ru.ixberix.migrant.feature.auth.databinding.FragmentPinBinding
import ru.ixberix.migrant.ui_components.common.view.AvatarConfig

class AvatarCollector(
    private val binding: FragmentPinBinding,
) : FlowCollector<AvatarConfig?> {
    override suspend fun emit(config: AvatarConfig?) {
        // The avatar view takes only a config; a null emission leaves the current avatar as it is.
        config?.let(binding.fpIvAvatarLogo::setConfig)
    }
}
