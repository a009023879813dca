/*
 * Collects the auth dialog flow only while the lifecycle owner is at least in the given state.
 */
package ru.ixberix.migrant.feature.main.ui.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.ixberix.migrant.core.common.dialogs.DialogConfig

suspend fun observeAuthDialog(
    lifecycleOwner: LifecycleOwner,
    state : Lifecycle.State,
    flow: Flow<DialogConfig?>,
    fragment: MainFragment,
) {
    // Collection is cancelled below the state and restarted on return, each time with a new
    // collector; the shown flag lives on the fragment, so restarts don't reshow it.
    lifecycleOwner.repeatOnLifecycle(state = state, block = {
        flow.collect(AuthDialogCollector(fragment))
    })
}
