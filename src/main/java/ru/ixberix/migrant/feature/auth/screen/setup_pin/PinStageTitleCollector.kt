/*
 * Maps each PIN input stage to a localized title string taken from the fragment and writes it to
 * the PIN title view.
 */
package ru.ixberix.migrant.feature.auth.screen.setup_pin

import kotlinx.coroutines.flow.FlowCollector
import ru.ixberix.migrant.feature.auth.databinding.FragmentPinBinding

class PinStageTitleCollector(
    private val binding: FragmentPinBinding,
    private val fragment: SetupPinFragment,
) : FlowCollector<SetupPinViewModel.PinInputStage> {
    override suspend fun emit(stage: SetupPinViewModel.PinInputStage) {
        // The when is an expression with no else branch, so every stage needs its own case; if the
        // fragment's localizedStrings is null, the title text is set to null.
        binding.fpTvPinTitle.text = when (stage) {
            SetupPinViewModel.PinInputStage.Initial -> fragment.localizedStrings?.get("new_access_code")
            SetupPinViewModel.PinInputStage.Repeat -> fragment.localizedStrings?.get("repeat_code")
            SetupPinViewModel.PinInputStage.Check -> fragment.localizedStrings?.get("enter_code")
        }
    }
}
