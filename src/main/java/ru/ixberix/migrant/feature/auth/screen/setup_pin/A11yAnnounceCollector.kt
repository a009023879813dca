/*
 * Turns each emitted StringHolder into an accessibility announcement on the PIN title view,
 * resolving the text against the fragment's resources only when the value arrives.
 */
package ru.ixberix.migrant.feature.auth.screen.setup_pin

import kotlinx.coroutines.flow.FlowCollector
import ru.ixberix.migrant.feature.auth.databinding.FragmentPinBinding
import ru.ixberix.migrant.utils.StringHolder

class A11yAnnounceCollector(
    private val binding: FragmentPinBinding,
    private val fragment: SetupPinFragment,
) : FlowCollector<StringHolder> {
    override suspend fun emit(holder: StringHolder) {
        binding.fpTvPinTitle.announceForAccessibility(
            holder.getText(fragment.resources)
        )
    }
}
