/*
 * Pushes each emitted PinInputHelper.State into the PIN view and passes true to the wrong-code
 * label's visibility only for the Error state, false otherwise.
 */
package ru.ixberix.migrant.feature.auth.screen.check_pin

import kotlinx.coroutines.flow.Flow

import ru.ixberix.migrant.feature.auth.databinding.FragmentPinBinding
import ru.ixberix.migrant.feature.auth.utils.PinInputHelper
import ru.ixberix.migrant.feature.auth.utils.extensions.setAnimatedVisibility

suspend fun CheckPinFragment.CheckPinPinStateCollect(flow: Flow<Any?>, binding: FragmentPinBinding) {
    flow.collect { value ->
    val state = value as PinInputHelper.State
        binding.fpPin.setState(state)
        binding.fpTvErrorWrongCode.setAnimatedVisibility(state is PinInputHelper.State.Error)
    }
}
