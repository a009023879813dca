package ru.ixberix.migrant.feature.auth.screen.auth

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.ixberix.migrant.core.common.BaseFragment
import ru.ixberix.migrant.feature.auth.databinding.FragmentCryptoAuthorizationBinding
import ru.obvera.utils.holders.StringHolder

/** Collects [flow] of [StringHolder] values while the lifecycle is at least in [state] and passes each to the fragment's view binding. */
suspend fun <T> LifecycleOwner.collectStringHolderIntoBinding(
    state: Lifecycle.State,
    flow: Flow<T>,
    fragment: BaseFragment<*, *>,
) {
    // Suspends until the lifecycle is destroyed, restarting collection whenever [state] is reached
    // again.
    repeatOnLifecycle(state) {
        flow.collect {
            fragment.withViewBinding {
                // Every emitted value must be a StringHolder; any other type throws
                // ClassCastException.
                val data: StringHolder = it as StringHolder
                this as FragmentCryptoAuthorizationBinding
            }
        }
    }
}
