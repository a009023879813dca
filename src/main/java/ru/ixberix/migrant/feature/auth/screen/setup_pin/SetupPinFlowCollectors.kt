package ru.ixberix.migrant.feature.auth.screen.setup_pin

import androidx.core.view.isVisible
import kotlinx.coroutines.flow.Flow
import ru.ixberix.migrant.feature.auth.databinding.FragmentPinBinding
import ru.ixberix.migrant.feature.auth.utils.PinInputHelper
import ru.ixberix.migrant.utils.StringHolder

/**
 * Shows each pin input state on the pin view. The wrong-code text is visible only in the Error
 * state. Every value must be a PinInputHelper.State; anything else throws ClassCastException.
 */
suspend fun Flow<*>.collectPinFlow(binding: FragmentPinBinding) {
    collect { value ->
        val pinState = value as PinInputHelper.State
        binding.fpPin.setState(pinState)
        binding.fpTvErrorWrongCode.isVisible = pinState is PinInputHelper.State.Error
    }
}

/**
 * Shows or hides the keypad's backspace button for each emitted flag.
 */
suspend fun collectBackspaceFlow(
    flow: Flow<Boolean>,
    binding: FragmentPinBinding,
) {
    flow.collect { visible ->
        binding.fpKeypad.setBackspaceButtonVisible(visible)
    }
}

/**
 * Puts each welcome message on the greetings view. The text is resolved with the fragment's
 * resources, so the fragment must be attached; a value that is not a StringHolder throws.
 */
suspend fun Flow<Any>.collectFlowWithFragment(
    binding: FragmentPinBinding,
    fragment: SetupPinFragment,
) {
    collect { value ->
        binding.fpTvGreetings.text = (value as StringHolder).getText(fragment.resources)
    }
}
