/*
 * Resolves each emitted StringHolder to text with the fragment's resources and shows it as the
 * greeting on the PIN screen.
 */
package ru.ixberix.migrant.feature.auth.screen.check_pin

import kotlinx.coroutines.flow.FlowCollector
import ru.ixberix.migrant.feature.auth.databinding.FragmentPinBinding
import ru.ixberix.migrant.utils.StringHolder

internal class GreetingsCollector(
    private val binding: FragmentPinBinding,
    private val fragment: CheckPinFragment
) : FlowCollector<StringHolder> {

    override suspend fun emit(it: StringHolder) {
        // requireContext throws if the fragment is not attached when a value arrives.
        binding.fpTvGreetings.setText(it.getText(fragment.requireContext().getResources()))
    }
}
