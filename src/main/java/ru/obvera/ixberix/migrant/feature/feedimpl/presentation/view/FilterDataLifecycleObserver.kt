/*
 * Feeds filter data to the widget while the owner is at least the given state. Shimmers are
 * checked on every emission, but filters are shown only for DATA holders.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.ixberix.migrant.utils.holders.DataStateHolder

suspend fun FilterDataLifecycleObserver(
    lifecycleOwner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<Any?>,
    feedListFragmentWidget: FeedListFragmentWidget
) {
    lifecycleOwner.repeatOnLifecycle(state) {
        flow.collect { holder ->
            feedListFragmentWidget.checkFilterShimmers()
            // Any other holder kind leaves the current filters untouched.
            if (holder is DataStateHolder.DATA<*>) {
                feedListFragmentWidget.showFilters(holder.data as List<Nothing>)
            }
        }
    }
}
