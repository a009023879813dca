package ru.ixberix.migrant.feature.auth.screen.check_pin

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

// Collects the flow into the fragment while the owner is at least in minActiveState.
internal suspend inline fun LifecycleOwner.observeNoInternetAlert(
    minActiveState: Lifecycle.State,
    flow: Flow<Any>,
    fragment: CheckPinFragment
) {
	// Restarts collection each time the owner reaches minActiveState again; suspends until the
	// owner is destroyed.
	repeatOnLifecycle(minActiveState) {
		flow.collect(
			NoInternetAlertCollector(fragment)
		)
	}
}
