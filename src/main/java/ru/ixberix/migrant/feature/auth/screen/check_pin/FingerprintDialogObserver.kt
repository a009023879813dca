package ru.ixberix.migrant.feature.auth.screen.check_pin

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

/**
 * Starts the fingerprint dialog on each emission while the owner is at least in the given state.
 */
internal suspend fun observeFingerprintDialog(
  owner: LifecycleOwner,
  state: Lifecycle.State,
  flow: Flow<Unit>,
  fragment: CheckPinFragment,
) {
  // Collection is cancelled when the owner drops below the given state and restarted on return, so
  // no dialog starts while it is stopped.
  owner.repeatOnLifecycle(state) {
    flow.collect {
      fragment.viewModel.startFingerprintDialog(fragment)
    }
  }
}
