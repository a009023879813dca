package ru.ixberix.migrant.feature.auth.screen.check_pin

import kotlinx.coroutines.flow.Flow
import ru.ixberix.migrant.feature.auth.databinding.FragmentPinBinding
import ru.ixberix.migrant.feature.auth.utils.setAccessibilityHideDescendants

/**
 * Enables or disables the keypad for each emitted flag. A disabled keypad also hides the
 * container's descendants from accessibility services. Every value must be a Boolean; anything
 * else, including null, throws ClassCastException.
 */
suspend fun CheckPinFragment.CheckPinBindViewsCollect(
    flow: Flow<Any?>,
    binding: FragmentPinBinding,
    fragment: CheckPinFragment,
) {
    flow.collect { value ->
        val isEnabled = value as Boolean
        binding.fpKeypad.isEnabled = isEnabled
        binding.fpClRootContainer.setAccessibilityHideDescendants(!isEnabled)
    }
}
