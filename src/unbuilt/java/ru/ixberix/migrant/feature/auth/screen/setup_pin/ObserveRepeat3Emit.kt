package ru.ixberix.migrant.feature.auth.screen.setup_pin

import kotlinx.coroutines.flow.FlowCollector
import ru.ixberix.migrant.feature.auth.databinding.FragmentPinBinding
import ru.ixberix.migrant.ui_components.common.view.AvatarConfig

class ObserveRepeat3Emit(
    private val binding: FragmentPinBinding,
) : FlowCollector<AvatarConfig?> {
    override suspend fun emit(config: AvatarConfig?) {
        // Null is passed straight through, so every emitted value, null included, reaches the
        // avatar view.
        binding.fpIvAvatarLogo.setConfig(config)
    }
}
