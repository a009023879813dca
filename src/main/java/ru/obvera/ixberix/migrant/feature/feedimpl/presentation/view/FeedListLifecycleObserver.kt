/*
 * Collects list snapshots while the owner is at least the given state, hands each one to the
 * widget's feed adapter, then picks a footer from the view model. It shows a paging error, an
 * offline notice or a paging indicator.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.obvera.ixberix.migrant.feature.feeddomain.navigation.FeedListFragmentMode
import ru.obvera.ixberix.migrant.feature.feedimpl.presentation.viewModel.FeedListWidgetViewModel

suspend fun FeedListLifecycleObserver(
    lifecycleOwner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<Any?>,
    feedListFragmentWidget: FeedListFragmentWidget
) {
    lifecycleOwner.repeatOnLifecycle(state) {
        flow.collect {
            feedListFragmentWidget.feedAdapter.setupItems(it as List<Nothing>)
            // The footer choice is made after the adapter update, from the view model's current
            // view state rather than from the emitted list. When the state is not PAGING_ERROR and
            // hasMore is false, no footer method is called for that emission.
            when (feedListFragmentWidget.viewModel.viewState.value.peekContent()) {
                FeedListWidgetViewModel.ViewState.PAGING_ERROR -> feedListFragmentWidget.showPagingError()
                else -> if (feedListFragmentWidget.viewModel.hasMore) {
                    when (feedListFragmentWidget.viewModel.widgetMode.value) {
                        FeedListFragmentMode.OFFLINE -> {
                            feedListFragmentWidget.showNoMoreFeedInOffline()
                        }
                        else -> {
                            feedListFragmentWidget.showPaging()
                        }
                    }
                }
            }
        }
    }
}
