package ru.ixberix.migrant.feature.auth.screen.auth

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.ixberix.migrant.core.common.BaseFragment
import ru.ixberix.migrant.feature.auth.databinding.FragmentCryptoAuthorizationBinding

/** Collects [flow] of Boolean values while the lifecycle is at least in [state] and passes each to the fragment's view binding. */
suspend fun <T> LifecycleOwner.collectBooleanIntoBinding(
    state: Lifecycle.State,
    flow: Flow<T>,
    fragment: BaseFragment<*, *>,
) {
    // Each return to [state] starts a fresh collection of [flow], so values emitted while below it
    // are not collected.
    repeatOnLifecycle(state) {
        flow.collect {
            fragment.withViewBinding {
                // A non-Boolean value, including null, throws here and ends the whole collection.
                it as Boolean
                this as FragmentCryptoAuthorizationBinding
            }
        }
    }
}
