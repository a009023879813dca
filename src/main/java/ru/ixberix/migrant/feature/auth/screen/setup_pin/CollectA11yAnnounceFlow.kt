/*
 * Collects the announcement flow into an A11yAnnounceCollector, suspending until the flow
 * completes or the calling coroutine is cancelled.
 */
package ru.ixberix.migrant.feature.auth.screen.setup_pin

import kotlinx.coroutines.flow.Flow
import ru.ixberix.migrant.feature.auth.databinding.FragmentPinBinding
import ru.ixberix.migrant.utils.StringHolder

suspend fun collectA11yAnnounceFlow(
    flow: Flow<StringHolder>,
    binding: FragmentPinBinding,
    fragment: SetupPinFragment,
) {
    flow.collect(A11yAnnounceCollector(binding, fragment))
}
