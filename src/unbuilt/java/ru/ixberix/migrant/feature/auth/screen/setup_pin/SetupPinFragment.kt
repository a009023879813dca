package ru.ixberix.migrant.feature.auth.screen.setup_pin

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import ru.ixberix.migrant.feature.auth.databinding.FragmentPinBinding
import ru.ixberix.migrant.feature.auth.utils.PinInputHelper

class SetupPinFragment {
    private fun LifecycleOwner.observeDefault5(
        state: Lifecycle.State,
        flow: Flow<Any>,
        binding: FragmentPinBinding
    ) {
        lifecycleScope.launch {
            // Collection runs only while this owner is at least at `state`. It is cancelled when
            // the lifecycle drops below that and started again on return, so the flow is collected
            // anew each time.
            repeatOnLifecycle(state) {
                flow.collectFlowWithFragment(binding, this@SetupPinFragment)
            }
        }
    }

    private fun LifecycleOwner.observeDefault6(
        state: Lifecycle.State,
        flow: Flow<SetupPinViewModel.ErrorStage?>,
        binding: FragmentPinBinding
    ) {
        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                flow.collect {
                    // A null stage, any other stage, or a null `localizedStrings` sets the text to
                    // null.
                    binding.fpTvErrorWrongCode.text = when (it) {
                        SetupPinViewModel.ErrorStage.TOO_SIMPLE -> localizedStrings?.get("use_stronger_code")
                        SetupPinViewModel.ErrorStage.MISMATCH -> localizedStrings?.get("entered_code_mismatch")
                        else -> null
                    }
                }
            }
        }
    }

    private fun LifecycleOwner.observeDefault7(
        state: Lifecycle.State,
        flow: Flow<PinInputHelper.State>,
        binding: FragmentPinBinding
    ) {
        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                flow.collect { pinState ->
                    binding.fpPin.setState(pinState)

                    // The error label is visible only in the Error state. Its text is set from the
                    // separate error-stage flow, so the two can update at different times.
                    binding.fpTvErrorWrongCode.isVisible =
                        pinState is PinInputHelper.State.Error
                }
            }
        }
    }

    private fun LifecycleOwner.observeDefault8(
        state: Lifecycle.State,
        flow: Flow<Boolean>,
        binding: FragmentPinBinding
    ) {
        lifecycleScope.launch {
            repeatOnLifecycle(state) {
                flow.collect { visible ->
                    binding.fpKeypad.setBackspaceButtonVisible(visible)
                }
            }
        }
    }
}
