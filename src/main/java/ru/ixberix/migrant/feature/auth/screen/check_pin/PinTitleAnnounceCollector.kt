/*
 * Resolves each emitted StringHolder to text with the fragment's resources and has the PIN title
 * view announce it to accessibility services, without changing the shown title.
 */
package ru.ixberix.migrant.feature.auth.screen.check_pin

import kotlinx.coroutines.flow.FlowCollector
import ru.ixberix.migrant.feature.auth.databinding.FragmentPinBinding
import ru.ixberix.migrant.utils.StringHolder

internal class PinTitleAnnounceCollector(
    private val binding: FragmentPinBinding,
    private val fragment: CheckPinFragment
) : FlowCollector<StringHolder> {

    override suspend fun emit(pin: StringHolder) {
        binding.fpTvPinTitle.announceForAccessibility(pin.getText(fragment.getResources()))
    }
}
