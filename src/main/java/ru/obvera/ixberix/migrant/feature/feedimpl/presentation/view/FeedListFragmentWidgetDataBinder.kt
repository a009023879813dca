/*
 * Keeps the empty-list message in step with the feed list mode. While the owner is at least in the
 * given lifecycle state, each mode from the flow selects the text. ARCHIVE gets the
 * archive-specific empty text, and every other value, null included, gets the general one.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.ixberix.migrant.core.common.BaseFragment
import ru.ixberix.migrant.feature.feedimpl.R
import ru.ixberix.migrant.feature.feedimpl.databinding.FragmentFeedListWidgetBinding
import ru.obvera.ixberix.migrant.feature.feeddomain.navigation.FeedListFragmentMode

/**
 * A class that define behaviour of binding data to view and set it.
 */
class FeedListFragmentWidgetDataBinder(
    private val owner: LifecycleOwner,
    private val state: Lifecycle.State,
    private val flow: Flow<FeedListFragmentMode?>,
    private val fragment: BaseFragment<FragmentFeedListWidgetBinding, *>,
    private val widget: FeedListFragmentWidget
) {

    suspend fun bind() {
        // repeatOnLifecycle suspends bind until the owner is destroyed, so call it from its own
        // coroutine. It restarts collection each time the owner reaches the state and cancels it
        // when the owner falls below.
        owner.repeatOnLifecycle(state) {
            flow.collect { mode ->
                fragment.withViewBinding {
                    val binding = this as FragmentFeedListWidgetBinding
                    if (mode == FeedListFragmentMode.ARCHIVE) {
                        binding.fflwTvEmpty.text =
                            widget.getString(R.string.feed_list_widget_filter_empty_archive)
                    } else {
                        binding.fflwTvEmpty.text = widget.getString(R.string.feed_list_widget_empty)
                    }
                }
            }
        }
    }
}
