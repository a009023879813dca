/*
 * Collects PIN input stages into a PinStageTitleCollector, which rewrites the title, and suspends
 * until completion or cancellation.
 */
package ru.ixberix.migrant.feature.auth.screen.setup_pin

import kotlinx.coroutines.flow.Flow
import ru.ixberix.migrant.feature.auth.databinding.FragmentPinBinding

suspend fun collectPinStageFlow(
    flow: Flow<SetupPinViewModel.PinInputStage>,
    binding: FragmentPinBinding,
    fragment: SetupPinFragment,
) {
    flow.collect(PinStageTitleCollector(binding, fragment))
}
