/*
 * Shows or hides the keypad's backspace button for each emitted value; a value that is not a
 * Boolean makes the cast throw.
 */
package ru.ixberix.migrant.feature.auth.screen.check_pin

import kotlinx.coroutines.flow.Flow

import ru.ixberix.migrant.feature.auth.databinding.FragmentPinBinding

suspend fun CheckPinFragment.CheckPinBackspaceCollect(flow: Flow<Any?>, binding: FragmentPinBinding) {
    flow.collect { value ->
    val isVisible = value as Boolean
        binding.fpKeypad.setBackspaceButtonVisible(isVisible)
    }
}
