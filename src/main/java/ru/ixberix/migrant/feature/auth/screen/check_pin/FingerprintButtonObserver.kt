package ru.ixberix.migrant.feature.auth.screen.check_pin

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.ixberix.migrant.feature.auth.databinding.FragmentPinBinding

/**
 * Applies the fingerprint button visibility while the owner is at least in the given state.
 */
internal suspend fun observeFingerprintButtonVisible(
  owner: LifecycleOwner,
  state: Lifecycle.State,
  flow: Flow<Boolean>,
  binding: FragmentPinBinding,
) {
  // Suspends until the owner is destroyed; each return to the state restarts collection and
  // reapplies whatever visibility the flow emits.
  owner.repeatOnLifecycle(state) {
    flow.collect { visible ->
      binding.fpKeypad.setFingerprintButtonVisible(visible)
    }
  }
}
