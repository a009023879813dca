package ru.ixberix.migrant.feature.auth.screen.auth

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.ixberix.migrant.core.common.BaseFragment
import ru.ixberix.migrant.feature.auth.databinding.FragmentCryptoAuthorizationBinding

/** Collects [flow] while the lifecycle is at least in [state] and passes each value to the fragment's view binding. */
suspend fun <T> LifecycleOwner.collectIntoBinding(
    state: Lifecycle.State,
    flow: Flow<T>,
    fragment: BaseFragment<*, *>,
) {
    // Restarts collection each time [state] is reached and cancels it when the lifecycle drops
    // below it.
    repeatOnLifecycle(state) {
        flow.collect {
            fragment.withViewBinding {
                // Throws ClassCastException unless the fragment's binding is
                // FragmentCryptoAuthorizationBinding.
                this as FragmentCryptoAuthorizationBinding
            }
        }
    }
}
