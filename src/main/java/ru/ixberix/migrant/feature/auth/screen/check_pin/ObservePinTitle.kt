package ru.ixberix.migrant.feature.auth.screen.check_pin

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.ixberix.migrant.feature.auth.databinding.FragmentPinBinding
import ru.ixberix.migrant.utils.StringHolder

// Announces the PIN title for accessibility while the owner is at least in minActiveState.
@Suppress(names = arrayOf("NOTHING_TO_INLINE"))
internal suspend inline fun LifecycleOwner.observePinTitle(
    minActiveState: Lifecycle.State,
    flow: Flow<StringHolder>,
    binding: FragmentPinBinding,
    fragment: CheckPinFragment
): Unit {
    // Each return to minActiveState re-collects the flow, so a flow that replays its latest value
    // announces the title again.
    repeatOnLifecycle(minActiveState) { flow.collect(PinTitleAnnounceCollector(binding, fragment)) }
}
