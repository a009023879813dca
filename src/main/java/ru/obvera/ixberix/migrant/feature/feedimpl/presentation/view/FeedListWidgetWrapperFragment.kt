/*
 * Hosts the feed list widget as a child fragment inside a screen with a toolbar, an archive link
 * and a swipe-to-refresh layout. The fragment arguments are handed to the view model first. The
 * screen-mode flow then sets the toolbar title, the archive link's visibility and whether
 * pull-to-refresh is allowed. Back presses and toolbar navigation are routed to the view model.
 * The hosted widget is refreshed either by a swipe gesture or by a result posted on the activity's
 * fragment manager.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.view

import android.os.Bundle
import android.view.View

import androidx.activity.addCallback
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

import ru.ixberix.migrant.core.common.uiConfigs.Refreshable
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.feedimpl.databinding.FragmentFeedListWidgetWrapperBinding
import ru.ixberix.migrant.ui_components.common.bindingAdapters.setSafeClickListener
import ru.obvera.ixberix.migrant.feature.feeddomain.navigation.FeedListFragmentMode
import ru.obvera.ixberix.migrant.feature.feedimpl.presentation.viewModel.FeedListWidgetWrapperViewModel
import ru.obvera.ixberix.migrant.feature.feedimpl.utils.extensions.showFeedListWidget
import ru.obvera.uikit.R
import ru.obvera.uikit.extensions.setStatusBarColor

@AndroidEntryPoint
class FeedListWidgetWrapperFragment :
    Hilt_FeedListWidgetWrapperFragment<FragmentFeedListWidgetWrapperBinding, FeedListWidgetWrapperViewModel>(
        FragmentFeedListWidgetWrapperBinding::inflate
    ),
    FeedListFragmentWidget.FeedListWidgetActionListener {

    /** Поставщик локализованных ресурсов.*/
    @Inject
    lateinit var localizationProvider: LocalizationProvider

    override val viewModel: FeedListWidgetWrapperViewModel by viewModels()

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs before the base onViewCreated, so the view model's state already reflects these
        // arguments when that call proceeds. A missing arguments bundle becomes an empty one
        // rather than null.
        viewModel.reInit(arguments ?: Bundle())
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle. While the fragment is active, back
        // presses go to the view model instead of the default back handling.
        requireActivity().onBackPressedDispatcher.addCallback(this) { viewModel.moveBack() }
        // Listens on the activity's fragment manager, so any fragment there can post this key.
        // Only a true refresh flag acts, and the flag defaults to false. Only the first
        // FeedListFragmentWidget child is refreshed; if there is none, nothing happens.
        activity?.supportFragmentManager?.setFragmentResultListener("feed_fragment_result", this) { _, result ->
            if (result.getBoolean("feed_widget_refresh", false)) {
                val fragments = childFragmentManager.fragments
                val feedFragment = fragments.filterIsInstance<FeedListFragmentWidget>().firstOrNull()
                feedFragment?.onRefresh(true)
            }
        }
    }

    override fun setUpViews() {
        super.setUpViews()
        setupSwipeRefreshLayout()
        setStatusBarColor(R.color.white_background)

        withViewBinding {
            faflToolbar.setNavigationOnClickListener {
                viewModel.moveBack()
            }

            // Falls back to ALL while the view model has no screen mode yet. The filter value is
            // passed through unchanged, even when null.
            childFragmentManager.showFeedListWidget(
                ru.ixberix.migrant.feature.feedimpl.R.id.faflFcvFeedListWidget,
                viewModel.screenMode.value ?: FeedListFragmentMode.ALL,
                viewModel.filterParam.value
            )

            faflTvToArchive.setSafeClickListener { viewModel.toArchiveFeeds() }
        }
    }

    override fun processLocalization(localizedStrings: LocalizedStrings) {
        super.processLocalization(localizedStrings)

        withViewBinding {
            // Kotlin's lowercase uses root-locale rules, not the device locale.
            faflTvToArchive.text = localizedStrings["archive"].lowercase()
        }
    }

    private fun setupSwipeRefreshLayout() {
        withViewBinding {
            fflwwRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.white_background)
            fflwwRefreshLayout.setColorSchemeResources(R.color.blue)
            fflwwRefreshLayout.setOnRefreshListener {
                // Hides the spinner after 300 ms whether or not the reload has finished. The
                // children are asked to show their own refresh indicator instead.
                fflwwRefreshLayout.postDelayed({ fflwwRefreshLayout.isRefreshing = false }, 300L)
                refreshChildFragments(withRefreshIndicator = true)
            }
        }
    }

    private fun refreshChildFragments(withRefreshIndicator: Boolean) {
        // Only children implementing Refreshable are refreshed; any other children are skipped.
        childFragmentManager.fragments.forEach { fragment ->
            (fragment as? Refreshable)?.onRefresh(withRefreshIndicator)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Null values are dropped, so the UI is not touched until a mode is set.
        val flowScreenMode = viewModel.screenMode.filterNotNull()
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts from the current
            // value when it returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flowScreenMode.collect {
                    withViewBinding {
                        // For example, ARCHIVE sets the archive title, hides the archive link and
                        // keeps refresh enabled. OFFLINE hides the link and disables refresh. The
                        // title is null while localizedStrings is null.
                        faflToolbar.title = when (it) {
                            FeedListFragmentMode.ALL, FeedListFragmentMode.OFFLINE -> {
                                localizedStrings?.get("notifications")
                            }

                            FeedListFragmentMode.ARCHIVE -> {
                                localizedStrings?.get("archive")
                            }
                        }
                        faflTvToArchive.isVisible = it == FeedListFragmentMode.ALL
                        fflwwRefreshLayout.isEnabled = it != FeedListFragmentMode.OFFLINE
                    }
                }
            }
        }
    }


    /**
     * The archive link is disabled while loading is true and enabled again once it is false.
     */
    override fun onReadAllFeedInProgress(isLoading: Boolean) {
        withViewBinding {
            faflTvToArchive.isEnabled = !isLoading
        }
    }
}
