/*
 * Shows a feed list with a row of filter chips, a mark-all-as-read button and five mutually
 * exclusive states: shimmer, content, empty, filter-empty and error. Fragment arguments go to the
 * view model in onViewCreated, and observeViewModel then subscribes to its streams. Each non-null
 * widget mode runs setupContentViews, setupHeaderViews and setupReadAllButton, and each view-state
 * event runs changeScreenState. The scroll pagination listener is attached in onResume and removed
 * in onPause. Feed edits made on other screens arrive as fragment results and are passed to
 * viewModel.resolveFeed.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.view

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.common.BaseFragment
import ru.ixberix.migrant.core.common.uiConfigs.RecyclerPaginationListener
import ru.ixberix.migrant.core.common.uiConfigs.Refreshable
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.feedimpl.R
import ru.ixberix.migrant.feature.feedimpl.databinding.FragmentFeedListWidgetBinding
import ru.ixberix.migrant.ui_components.common.adapters.decorators.MarginItemDecorator
import ru.ixberix.migrant.ui_components.common.bindingAdapters.setSafeClickListener
import ru.ixberix.migrant.ui_components.common.extentions.addItemTouchHelperCallback
import ru.ixberix.migrant.ui_components.common.extentions.setupAdapter
import ru.ixberix.migrant.ui_components.common.extentions.setupSimpleTextErrorWithRefresh
import ru.ixberix.migrant.utils.extensions.observeData
import ru.ixberix.migrant.utils.holders.DataStateHolder
import ru.obvera.ixberix.migrant.feature.feeddomain.navigation.FeedListFragmentMode
import ru.obvera.ixberix.migrant.feature.feedimpl.filter.Filter
import ru.obvera.ixberix.migrant.feature.feedimpl.filter.FilterParam
import ru.obvera.ixberix.migrant.feature.feedimpl.filter.Filterable
import ru.obvera.ixberix.migrant.feature.feedimpl.filter.UnreadCounterFilter
import ru.obvera.ixberix.migrant.feature.feedimpl.presentation.adapter.FeedListWidgetAdapter
import ru.obvera.ixberix.migrant.feature.feedimpl.presentation.adapter.FilterAdapter
import ru.obvera.ixberix.migrant.feature.feedimpl.presentation.adapter.callback.SwipeToArchiveFeedWidgetCallback
import ru.obvera.ixberix.migrant.feature.feedimpl.presentation.adapter.callback.SwipeToDeleteDraftWidgetCallback
import ru.obvera.ixberix.migrant.feature.feedimpl.presentation.adapter.callback.SwipeToOutOfArchiveFeedWidgetCallback
import ru.obvera.ixberix.migrant.feature.feedimpl.presentation.adapter.itemDecoration.FeedListItemDecoration
import ru.obvera.ixberix.migrant.feature.feedimpl.presentation.viewModel.FeedListWidgetViewModel
import ru.obvera.ixberix.migrant.feature.feedimpl.presentation.viewModel.FeedListWidgetViewModel.ViewState.*
import ru.obvera.ixberix.migrant.feature.feedimpl.utils.extensions.addToCalendar
import ru.obvera.uikit.R as CoreR
import ru.obvera.uimessages.UiMessagesViewAnchorInfo

/**
 * Implementing Refreshable lets a host trigger onRefresh, and implementing Filterable lets it
 * apply unread and type filters through setFilter.
 */
@AndroidEntryPoint
class FeedListFragmentWidget :
    Hilt_FeedListFragmentWidget<FragmentFeedListWidgetBinding, FeedListWidgetViewModel>(FragmentFeedListWidgetBinding::inflate),
    Refreshable,
    Filterable {

    companion object {
        const val FEED_LIST_MODE = "feed_list_mode_key"
        const val FEED_LIST_WIDGET_TAG = "FEED_LIST_WIDGET_TAG"
    }

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    /**
     * The view model is scoped to this fragment, and the base class requires it to be public.
     */
    public override val viewModel: FeedListWidgetViewModel by viewModels()

    /**
     * Stays null until setupContentViews first runs, so onResume and onPause do nothing with it
     * before a mode arrives.
     */
    private var recyclerPaginationListener: RecyclerPaginationListener? = null

    /**
     * Built when the fragment is constructed, so the same adapter is reused when the view is
     * recreated. A retry click shows the loading footer before it asks the view model to reload
     * with fromList = true.
     */
    internal val feedAdapter = FeedListWidgetAdapter(
        onItemClickListener = { position ->
            viewModel.onListItemClick(position = position)
        },
        onRetryClickListener = {
            showPaging()
            viewModel.retryLoadFeeds(fromList = true)
        },
        onSnippetClickListener = { position, isChecked ->
            viewModel.onSnippetClick(position = position, addToCalendar = isChecked)
        }
    )

    /**
     * Assigned only in processLocalization. setupHeaderViews, showFilters and the
     * eventUpdateFilterList observer read it, and reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var filterAdapter: FilterAdapter

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    override val uiMessagesScreenId: String = "lentaScreenPlaceDisclamer"

    override val uiMessagesViewAnchorInfo: UiMessagesViewAnchorInfo
        get() = UiMessagesViewAnchorInfo(R.id.fflwFlReadAll)

    /**
     * Each call replaces the filter adapter with one built from the new strings. A chip click
     * tells the view model, jumps the feed list to the top and redraws every feed row.
     */
    override fun processLocalization(localizedStrings: LocalizedStrings) {
        filterAdapter = FilterAdapter(localizedStrings) { position ->
            viewModel.onFilterClick(position)
            withViewBinding { fflwRvFeeds.scrollToPosition(0) }
            feedAdapter.notifyDataSetChanged()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The view model receives the arguments before the base implementation runs. A missing
        // bundle is replaced by an empty one, so reInit always gets a Bundle.
        viewModel.reInit(arguments ?: Bundle())
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Set in onAttach and cleared in onDetach. It receives the read-all progress flag.
     */
    internal var feedListWidgetActionListener: FeedListWidgetActionListener? = null

    /**
     * When true, the next non-empty showFilters call scrolls the chip row to the first selected
     * chip and then clears the flag. onSaveInstanceState and setFilter set it again.
     */
    private var needScrollFilterList = true

    interface FeedListWidgetActionListener {
        fun onReadAllFeedInProgress(isLoading: Boolean)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Sets the flag again after state is saved, so the chip row scrolls again when filters are
        // next shown.
        needScrollFilterList = true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment that implements the interface wins over the hosting context. If
        // neither implements it, progress updates are dropped.
        feedListWidgetActionListener = when {
            parentFragment is FeedListWidgetActionListener -> {
                parentFragment as FeedListWidgetActionListener
            }
            context is FeedListWidgetActionListener -> context
            else -> null
        }
    }

    override fun onDetach() {
        // Reports that loading has stopped before the reference is dropped, so the host is not
        // left showing an in-progress read-all.
        feedListWidgetActionListener?.onReadAllFeedInProgress(isLoading = false)
        feedListWidgetActionListener = null
        super.onDetach()
    }

    /**
     * A true value scrolls to the top and does a full refresh. A false or null value runs only the
     * silent update.
     */
    override fun onRefresh(isSwipeRefresh: Boolean?) {
        withViewBinding { val binding = this
            if (isSwipeRefresh == true) {
                binding.fflwRvFeeds.scrollToPosition(0)
                viewModel.refreshContentScreen(isSwipeRefresh = true)
            } else {
                viewModel.silentUpdateScreen()
            }
        }
    }

    override fun setUpViews() {
        super.setUpViews()
        // The fragment result listener is registered here, and the nearest parent
        // SwipeRefreshLayout is configured after it.
        registerFeedUpdatesListener()
        configSwipeRefreshLayoutIfExists()
    }

    internal fun setupHeaderViews() {
        withViewBinding { val binding = this
            // The adapter is set again on every call. The margin decoration is added only while
            // the list has none, so calling this again for each widget mode does not stack
            // margins.
            binding.ffhwRvFilters.apply {
                setupAdapter(filterAdapter)
                if (itemDecorationCount == 0) {
                    addItemDecoration(
                        MarginItemDecorator(
                            marginHorizontalInterelement = resources.getDimension(CoreR.dimen.padding8).toInt(),
                            extraMarginBottom = resources.getDimension(CoreR.dimen.padding16).toInt(),
                            extraMarginLeft = resources.getDimension(CoreR.dimen.padding16).toInt()
                        )
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        // The pagination listener is attached only if a mode has already been applied. The screen
        // is then updated on every resume.
        super.onResume()
        recyclerPaginationListener?.let {
            withViewBinding { val binding = this
                binding.fflwRvFeeds.addOnScrollListener(it)
            }
        }
        viewModel.updateScreen()
    }

    override fun onPause() {
        // Removing the listener on pause pairs with adding it on resume, so the list never holds
        // it twice.
        super.onPause()
        withViewBinding { val binding = this
            recyclerPaginationListener?.let {
                binding.fflwRvFeeds.removeOnScrollListener(it)
            }
        }
    }

    private var lazyBinding: FragmentFeedListWidgetBinding? = null

    override fun onDestroyView() {
        super.onDestroyView()
        lazyBinding = null
    }

    internal fun setupContentViews(mode: FeedListFragmentMode) {
        // The old listener is detached before a new one is created, which leaves at most one
        // pagination listener on the list. If the fragment is not resumed, the new listener waits
        // for onResume.
        recyclerPaginationListener?.let { old ->
            withViewBinding { fflwRvFeeds.removeOnScrollListener(old) }
        }
        recyclerPaginationListener = RecyclerPaginationListener(viewModel)
        if (isResumed) {
            recyclerPaginationListener?.let { listener ->
                withViewBinding { fflwRvFeeds.addOnScrollListener(listener) }
            }
        }
        withViewBinding { val binding = this
            // In offline mode the filter shimmer and the chip row are hidden.
            if (mode == FeedListFragmentMode.OFFLINE) {
                binding.fflwIncFilterShimmer.root.isVisible = false
                binding.ffhwRvFilters.isVisible = false
            }

            binding.fflwTvFilterEmptyReset.setOnClickListener { viewModel.resetFilters() }
            setupFeedList(mode)

            // The strings can be null before localization arrives. Missing error texts then become
            // empty strings.
            val localizedStrings = localizedStrings
            binding.fflwVError.setupSimpleTextErrorWithRefresh(
                localizedStrings?.get("unexpected_error").orEmpty(),
                localizedStrings?.get("check_internet_and_retry").orEmpty(),
                localizedStrings?.get("repeat").orEmpty()
            ) {
                // The error screen retries with fromList = false, while the adapter's retry footer
                // passes true.
                viewModel.retryLoadFeeds(false)
            }

            binding.fflwTbReadAll.text = localizedStrings?.get("mark_all_as_read")
        }
    }

    private fun setupFeedList(mode: FeedListFragmentMode) {
        withViewBinding { val binding = this
            // The list is already configured
            if (binding.fflwRvFeeds.itemDecorationCount > 0)
                return@withViewBinding

            binding.fflwRvFeeds.apply {
                // Add item decorator for display divider between feed items
                ContextCompat.getDrawable(requireContext(), ru.ixberix.migrant.feature.feedimpl.R.drawable.shape_feed_list_divider)
                    ?.let {
                        addItemDecoration(FeedListItemDecoration(it))
                    }

                // Online modes get three swipe callbacks, passed as varargs through the spread
                // operator. Offline mode gets an end-of-list scroll listener instead.
                if (mode != FeedListFragmentMode.OFFLINE) {
                    addItemTouchHelperCallback(
                        *arrayOf(
                            SwipeToDeleteDraftWidgetCallback(
                                adapter = feedAdapter,
                                callback = { item, pos ->
                                    viewModel.removeFeed(feed = item, position = pos)
                                },
                                closeAction = {
                                    viewModel.onCloseDialog()
                                },
                                onSwipedAction = {
                                    viewModel.onSwipedAction(it)
                                },
                                backgroundItem = mode.feedBackgroundItem
                            ),
                            SwipeToArchiveFeedWidgetCallback(
                                adapter = feedAdapter,
                                callback = { item, pos ->
                                    viewModel.archiveFeed(item, pos)
                                },
                                isSwipeActiveAction = {
                                    viewModel.analyticsTapLentaFlipArhive()
                                },
                                backgroundItem = mode.feedBackgroundItem
                            ),
                            SwipeToOutOfArchiveFeedWidgetCallback(
                                adapter = feedAdapter,
                                callback = { item, pos ->
                                    viewModel.outOfArchiveFeed(item, pos)
                                },
                                isSwipeActiveAction = {
                                    viewModel.analyticsTapLongFlipDetail()
                                },
                                backgroundItem = mode.feedBackgroundItem
                            )
                        )
                    )
                } else {
                    addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            super.onScrolled(recyclerView, dx, dy)
                            // No more feeds can be loaded offline once the end of the list is reached
                            if (!recyclerView.canScrollVertically(1)) {
                                showNoMoreFeedInOffline()
                            }
                        }
                    })
                }

                // The adapter gets the mode before it is attached to the list.
                feedAdapter.setFeedListMode(mode = mode)
                setupAdapter(feedAdapter)
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // A null config is skipped; otherwise the dialog is built with this context and shown.
        observeData(viewModel.dialog) {
            it?.getDialog(requireContext())?.show()
        }

        // Null modes are skipped. Every non-null mode reruns all three setup steps, and their
        // guards keep the repeats from adding duplicate decorations or callbacks.
        observeData(viewModel.widgetMode.filterNotNull()) {
            setupContentViews(it)
            setupHeaderViews()
            setupReadAllButton()
        }

        // The host is told about read-all progress first. The filter shimmer is then rechecked,
        // because checkFilterShimmers reads this same flag.
        observeData(viewModel.eventProgressReadFeeds) {
            feedListWidgetActionListener?.onReadAllFeedInProgress(it)
            withViewBinding(ReadAllLoadingBinder(it))
            checkFilterShimmers()
        }
        // The event only triggers a redraw of the filter chips.
        observeData(viewModel.eventUpdateFilterList) {
            filterAdapter.notifyDataSetChanged()
        }

        // The coroutines run in the view lifecycle's scope, so they are cancelled when the view is
        // destroyed. Each one is passed this fragment and the STARTED state.
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            FilterDataLifecycleObserver(owner, Lifecycle.State.STARTED, viewModel.filterWidgetState, this@FeedListFragmentWidget)
        }
        owner.lifecycleScope.launch {
            FeedListLifecycleObserver(owner, Lifecycle.State.STARTED, viewModel.contentScreen, this@FeedListFragmentWidget)
        }

        // Events are collected only once they are non-null.
        observeEvent(viewModel.itemPositionToBeUpdated.filterNotNull()) {
            // Negative positions are dropped, since notifyItemChanged needs an index inside the list.
            if (it >= 0) feedAdapter.notifyItemChanged(it)
        }

        owner.lifecycleScope.launch {
            FeedListFragmentWidgetDataBinder(owner, Lifecycle.State.STARTED, viewModel.currentWidgetMode, this@FeedListFragmentWidget, this@FeedListFragmentWidget).bind()
        }
        owner.lifecycleScope.launch {
            FeedRefreshLifecycleObserver(owner, Lifecycle.State.STARTED, viewModel.eventOutFromArchive, this@FeedListFragmentWidget)
        }
        // Only the first component of the event, the event URI, is used.
        observeEvent(viewModel.eventAddToCalendar.filterNotNull()) { (eventUri, _) ->
            // The click is reported before the calendar is opened.
            viewModel.onAddToCalendarClick()
            addToCalendar(eventUri) { viewModel.errorAddToCalendar() }
        }

        // Screen-state handling is wired last, after the other observers.
        listenScreenState()
    }

    internal fun setupReadAllButton() {
        withViewBinding { val binding = this
            binding.fflwTbReadAll.setSafeClickListener {
                viewModel.readAllFeeds()
            }
        }
    }

    internal fun showFilters(list: List<Filter>) {
        withViewBinding { val binding = this
            val filterList = binding.ffhwRvFilters
            // The chips are replaced with the new list before any scrolling, so the target
            // position exists in the adapter.
            filterAdapter.setupItems(list)
            // Scroll to first selected item if need it
            if(needScrollFilterList && list.isNotEmpty()) {
                needScrollFilterList = false
                val firstSelectedItemPosition = list.indexOfFirst { it.isSelected }
                if(firstSelectedItemPosition >= 0)
                    filterList.scrollToPosition(firstSelectedItemPosition)
            }
            // The read-all button depends on the filter data, so its state is recomputed for the
            // current view state.
            changeStateReadAllButton(viewModel.viewState.value.peekContent())
        }
    }

    internal fun checkFilterShimmers() {
        // Filter shimmers show while the filter state is loading or a read-all is in progress. The
        // chip row is always shown as their complement.
        val showShimmers =  (viewModel.filterWidgetState.value is DataStateHolder.LOADING) || viewModel.eventProgressReadFeeds.value
        withViewBinding { val binding = this
            binding.fflwIncFilterShimmer.root.isVisible = showShimmers
            binding.ffhwRvFilters.isVisible = !showShimmers
        }
    }

    /**
     * Each show* method below makes exactly one of the five state views visible and hides the
     * other four.
     */
    private fun showShimmer() {
        withViewBinding { val binding = this
            binding.fflwIncShimmer.root.isVisible = true
            binding.fflwRvFeeds.isVisible = false
            binding.fflwTvEmpty.isVisible = false
            binding.fflwTvFilterEmptyContainer.isVisible = false
            binding.fflwVError.root.isVisible = false
        }
    }

    private fun showContent() {
        withViewBinding { val binding = this
            binding.fflwIncShimmer.root.isVisible = false
            binding.fflwRvFeeds.isVisible = true
            binding.fflwTvEmpty.isVisible = false
            binding.fflwTvFilterEmptyContainer.isVisible = false
            binding.fflwVError.root.isVisible = false
        }
    }

    private fun showEmpty() {
        withViewBinding { val binding = this
            binding.fflwIncShimmer.root.isVisible = false
            binding.fflwRvFeeds.isVisible = false
            binding.fflwTvEmpty.isVisible = true
            binding.fflwTvFilterEmptyContainer.isVisible = false
            binding.fflwVError.root.isVisible = false
        }
    }

    private fun showFilterEmpty() {
        withViewBinding { val binding = this
            binding.fflwIncShimmer.root.isVisible = false
            binding.fflwRvFeeds.isVisible = false
            binding.fflwTvEmpty.isVisible = false
            binding.fflwTvFilterEmptyContainer.isVisible = true
            binding.fflwVError.root.isVisible = false
        }
    }

    private fun showError() {
        withViewBinding { val binding = this
            binding.fflwIncShimmer.root.isVisible = false
            binding.fflwRvFeeds.isVisible = false
            binding.fflwTvEmpty.isVisible = false
            binding.fflwTvFilterEmptyContainer.isVisible = false
            binding.fflwVError.root.isVisible = true
            // Every switch to the error state is also reported to the view model's error metrics.
            viewModel.errorMetrics()
        }
    }

    internal fun showNoMoreFeedInOffline() {
        feedAdapter.setupInfoForOffline()
    }

    internal fun showPaging() {
        feedAdapter.setupLoading()
    }

    internal fun showPagingError() {
        viewModel.errorMetrics()
        // The error appears as a list footer rather than a full screen. The list then scrolls
        // smoothly to its last position, itemCount - 1, so the footer comes into view.
        feedAdapter.setupError()
        withViewBinding { val binding = this
            binding.fflwVError.root.isVisible = false
            binding.fflwRvFeeds.smoothScrollToPosition(feedAdapter.itemCount - 1)
        }
    }

    override fun setFilter(param: FilterParam) {
        // The scroll flag is set again so the chip row moves to the newly selected filter once the
        // filters are redelivered.
        needScrollFilterList = true
        viewModel.setFilters(param.unread, param.types)
    }

    private fun listenScreenState() {
        val viewStateEvent = viewModel.viewState.value
        // A current event that is already marked handled is applied here by peeking at it. Events
        // that are not yet handled are left to observeEvent below.
        if (viewStateEvent.hasBeenHandled)
            changeScreenState(viewStateEvent.peekContent())

        observeEvent(viewModel.viewState) {
            changeScreenState(it)
        }
    }

    internal fun changeScreenState(state: FeedListWidgetViewModel.ViewState) {
        // The read-all button is updated for every state, including states that fall to the else
        // branch and change nothing else.
        changeStateReadAllButton(state)
        when (state) {
            LOADING_FEED ->
                showShimmer()

            SUCCESSFUL, FILTER_SUCCESSFUL ->
                showContent()

            ERROR ->
                showError()

            PAGING_ERROR ->
                showPagingError()

            EMPTY ->
                showEmpty()

            FILTER_EMPTY ->
                showFilterEmpty()

            else -> Unit
        }
    }

    private fun changeStateReadAllButton(state: FeedListWidgetViewModel.ViewState) {
        val stateFilter = viewModel.filterWidgetState.value
        // Any filter state other than DATA yields an empty list, which hides the button.
        val data = (stateFilter as? DataStateHolder.DATA)?.data ?: emptyList()
        withViewBinding { val binding = this
            val allowedStatesListButton = listOf(
                SUCCESSFUL,
                PAGING_ERROR,
                FILTER_EMPTY,
                FILTER_SUCCESSFUL
            )

            // The button shows only in ALL mode, in one of the four listed states, and when an
            // UnreadCounterFilter is present. For example, ALL mode with LOADING_FEED keeps it
            // hidden.
            binding.fflwFlReadAll.isVisible =
                viewModel.widgetMode.value == FeedListFragmentMode.ALL && state in allowedStatesListButton && data.any { it is UnreadCounterFilter }

            // Once the button has a measured height, the list's bottom padding is set to that
            // height plus padding2 while the button is visible, and to 0 otherwise. This keeps the
            // last rows from sitting under the button.
            binding.fflwTbReadAll.doOnLayout {
                binding.fflwRvFeeds.apply {
                    setPadding(
                        paddingLeft, paddingTop, paddingRight,
                        if (binding.fflwFlReadAll.visibility == View.VISIBLE) binding.fflwTbReadAll.height + this@FeedListFragmentWidget.resources.getDimensionPixelSize(
                            CoreR.dimen.padding2
                        ) else 0
                    )
                }
            }
        }
    }

    /**
     * Shows the filter chips from a filter state; states other than DATA leave the chips as they
     * are.
     */
    internal fun updateFilters(state: Any?) {
        if (state is DataStateHolder.DATA<*>) {
            // Elements that are not Filter instances are dropped. Data that is not a list gives an
            // empty list, which clears the chips.
            showFilters((state.data as? List<*>)?.filterIsInstance<Filter>().orEmpty())
        }
    }

    /**
     * Shows the "nothing found for the filters" container while the list is empty because of the
     * selected filters, and hides it otherwise.
     */
    internal fun checkFeedEmptyContainer() {
        if (viewModel.viewState.value.peekContent() == FILTER_EMPTY) {
            showFilterEmpty()
        } else {
            // Only the filter-empty container is hidden here, and the other state views are left
            // as they are.
            withViewBinding { fflwTvFilterEmptyContainer.isVisible = false }
        }
    }

    private fun registerFeedUpdatesListener() {
        // Results under this key are delivered through the activity's fragment manager while this
        // fragment's lifecycle allows it.
        activity?.supportFragmentManager?.setFragmentResultListener(
            "feed_update_arguments",
            this
        ) { _, args ->
            val id = args.getLong("feed_id")
            // Absent boolean keys become null rather than getBoolean's default of false, so a
            // missing value is not mistaken for a real false.
            val isUnread = if (args.containsKey("feed_unread")) {
                args.getBoolean("feed_unread")
            } else null
            val isArchived = if (args.containsKey("is_archive")) {
                args.getBoolean("is_archive")
            } else null
            val title = args.getString("feed_title")
            val subtitle = args.getString("feed_subtitle")
            // If the bundle carries only the id, nothing is resolved. A missing feed_id reads as 0
            // through getLong's default.
            if (listOf(isUnread, isArchived, title, subtitle).any { it != null }) {
                viewModel.resolveFeed(
                    id = id,
                    unread = isUnread,
                    archive = isArchived,
                    title = title,
                    subtitle = subtitle
                )
            }
        }
    }

    /**
     * Walks up the view parents and configures only the first SwipeRefreshLayout it finds. If none
     * is found, nothing changes.
     */
    private fun configSwipeRefreshLayoutIfExists() {
        withViewBinding { val binding = this
            var parent = binding.root.parent
            while (parent != null) {
                if (parent is SwipeRefreshLayout) {
                    // Allow pull-to-refresh only when the feed list is scrolled to the top
                    parent.setOnChildScrollUpCallback { _, _ ->
                        binding.fflwRvFeeds.canScrollVertically(-1)
                    }
                    break
                }
                parent = parent.parent
            }
        }
    }
}
