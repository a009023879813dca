/*
 * Passes each dialog config from the flow to a new FeedListFragmentWidgetDialogCollector while the
 * owner is at least in the given lifecycle state; collection stops below that state and restarts
 * on return.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.ixberix.migrant.core.common.dialogs.DialogConfig

internal suspend fun <T : DialogConfig?> observeDialogs(owner: LifecycleOwner, state: Lifecycle.State, flow: Flow<T>, widget: FeedListFragmentWidget) {
    owner.repeatOnLifecycle(state) { flow.collect(FeedListFragmentWidgetDialogCollector(widget)) }
}
