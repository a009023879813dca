/*
 * Drives a paged list of notification feeds, with filter chips, interleaved banners, an archive
 * mode and an offline mode that reads from cache. reInit must run first: it reads the mode and
 * filter arguments from the Bundle and picks the filter object that every request uses. loadFeeds
 * sends a page request and, in parallel, refreshes the unread counter. Results are merged into
 * _feeds, then combined with _banners into contentScreen, which is the list the UI shows. Row
 * actions (read, archive, unarchive, delete, undo) change _feeds and countUnreadFeeds in place and
 * post a row position for the UI to rebind. The two RequestState fields keep paging from starting
 * while either request is running.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.viewModel

import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.TimeZone
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.Log
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.dialogs.AlertDialogConfig
import ru.ixberix.migrant.core.common.dialogs.showAlertDialog
import ru.ixberix.migrant.core.common.download.downloadFile
import ru.ixberix.migrant.core.common.snackbar.SnackBarTypeMessage
import ru.ixberix.migrant.core.common.snackbar.showSnackBar
import ru.ixberix.migrant.core.common.uiConfigs.Pageable
import ru.ixberix.migrant.core.cookieshelper.CookiesForWebFormHelper
import ru.ixberix.migrant.data.prefs.FeedPrefs
import ru.ixberix.migrant.data.prefs.NetworkPrefs
import ru.ixberix.migrant.data.prefs.ProfilePrefs
import ru.ixberix.migrant.feature.feedimpl.R
import ru.ixberix.migrant.ui_components.common.htmlSpannable.clickHandlers.SpannableTextClickListener
import ru.ixberix.migrant.utils.Event
import ru.ixberix.migrant.utils.extensions.add
import ru.ixberix.migrant.utils.extensions.formatDateByPattern
import ru.ixberix.migrant.utils.extensions.remove
import ru.ixberix.migrant.utils.extensions.replace
import ru.ixberix.migrant.utils.extensions.setAll
import ru.ixberix.migrant.utils.holders.DataStateHolder
import ru.obvera.analytics.AnalyticsManager
import ru.obvera.analytics.metrics.CommonMetrics
import ru.obvera.ixberix.migrant.feature.feeddomain.navigation.FeedListFragmentMode
import ru.obvera.ixberix.migrant.feature.feeddomain.usecases.GetFeedsCountersUseCase
import ru.obvera.ixberix.migrant.feature.feedimpl.data.feedList.Feed
import ru.obvera.ixberix.migrant.feature.feedimpl.data.feedList.FeedBanner
import ru.obvera.ixberix.migrant.feature.feedimpl.data.feedList.FeedListContent
import ru.obvera.ixberix.migrant.feature.feedimpl.data.useCaseParams.DeleteFeedParam
import ru.obvera.ixberix.migrant.feature.feedimpl.data.useCaseParams.GetFeedsParam
import ru.obvera.ixberix.migrant.feature.feedimpl.di.SimpleGson
import ru.obvera.ixberix.migrant.feature.feedimpl.filter.FeedFilter
import ru.obvera.ixberix.migrant.feature.feedimpl.filter.FeedFilterArchive
import ru.obvera.ixberix.migrant.feature.feedimpl.filter.FeedFilterMain
import ru.obvera.ixberix.migrant.feature.feedimpl.filter.Filter
import ru.obvera.ixberix.migrant.feature.feedimpl.filter.FilterParam
import ru.obvera.ixberix.migrant.feature.feedimpl.filter.UnreadCounterFilter
import ru.obvera.ixberix.migrant.feature.feedimpl.mapper.getArchiveParam
import ru.obvera.ixberix.migrant.feature.feedimpl.mapper.toFeeds
import ru.obvera.ixberix.migrant.feature.feedimpl.navigation.FeedRouter
import ru.obvera.ixberix.migrant.feature.feedimpl.navigation.FeedScreensBuffer
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.CounterType
import ru.obvera.ixberix.migrant.feature.feedimpl.network.network.FeedRepository
import ru.obvera.ixberix.migrant.feature.feedimpl.usecase.ArchiveFeedUseCase
import ru.obvera.ixberix.migrant.feature.feedimpl.usecase.DeleteFeedUseCase
import ru.obvera.ixberix.migrant.feature.feedimpl.usecase.GetFeedsCountersUseCaseImpl
import ru.obvera.ixberix.migrant.feature.feedimpl.usecase.GetFeedsUseCase
import ru.obvera.ixberix.migrant.feature.feedimpl.usecase.OutOfArchiveUseCase
import ru.obvera.ixberix.migrant.feature.feedimpl.usecase.ReadAllFeedsUseCase
import ru.obvera.ixberix.migrant.feature.feedimpl.usecase.ReadFeedUseCase
import ru.obvera.ixberix.migrant.feature.feedimpl.utils.extensions.getString
import ru.obvera.ixberix.migrant.feature.feedimpl.utils.extensions.onFailWithoutCancellationException
import ru.obvera.uimessages.iconTimer
import ru.obvera.uimessages.showErrorSnackbar
import ru.obvera.uimessages.showSnackbar

/**
 * Implements Pageable so that list scrolling calls loadNextPage, and SpannableTextClickListener
 * for taps on links inside rich text. Most dependencies come through Provider and are resolved
 * only when they are first used.
 */
class FeedListWidgetViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    @ApplicationContext val context: Context,
    private val cookiesForWebFormHelper: Provider<CookiesForWebFormHelper>,
    private val getFeedsUseCase: Provider<GetFeedsUseCase>,
    internal val readFeedUsecase: ReadFeedUseCase,
    private val readAllFeedsUseCase: Provider<ReadAllFeedsUseCase>,
    private val getFeedsCountersUseCase: Provider<GetFeedsCountersUseCaseImpl>,
    private val deleteFeedUseCase: Provider<DeleteFeedUseCase>,
    private val resourcesProvider: Provider<Resources>,
    private val feedRepository: FeedRepository,
    private val feedPrefs: FeedPrefs,
    private val feedFilterMain: FeedFilterMain,
    private val feedFilterArchive: FeedFilterArchive,
    private val feedScreensBuffer: FeedScreensBuffer,
    private val networkPrefs: NetworkPrefs,
    private val analyticsManager: AnalyticsManager,
    private val profilePrefs: ProfilePrefs,
    private val archiveFeedUseCase: Provider<ArchiveFeedUseCase>,
    private val outOfArchiveUseCase: Provider<OutOfArchiveUseCase>,
    @SimpleGson private val simpleGson: Gson,
    private val feedCoordinator: FeedRouter,
) : BaseViewModel(baseDependencies), Pageable, SpannableTextClickListener {

    /**
     * Emits true when the filter chip selection changes, so the UI redraws its chip list. With no
     * replay, an emit that no collector is waiting for is lost.
     */
    private val _eventUpdateFilterList = MutableSharedFlow<Boolean>()
    val eventUpdateFilterList: SharedFlow<Boolean> = _eventUpdateFilterList.asSharedFlow()

    /**
     * True while the mark-all-as-read request runs. markAsRead sets it, and stopReadAllFeed clears
     * it.
     */
    private val _eventProgressReadFeeds = MutableStateFlow<Boolean>(false)
    val eventProgressReadFeeds: StateFlow<Boolean> = _eventProgressReadFeeds.asStateFlow()
    val oid get() = profilePrefs.esiaOid
    /**
     * Holds the mark-all-as-read coroutine so that onPause can cancel it through stopReadAllFeed.
     */
    private var jobReadAllFeed: Job? = null

    /**
     * Holds the filter chips: loading while counters are fetched, data holding the unread chip
     * followed by the type chips, or empty in offline mode.
     */
    private val _filterWidgetState = MutableStateFlow<DataStateHolder<List<Filter>>>(DataStateHolder.loading())
    val filterWidgetState: StateFlow<DataStateHolder<List<Filter>>> = _filterWidgetState.asStateFlow()

    /**
     * Holds the feeds only, with no banners. loadFeeds, checkNewFeeds and the row actions write to
     * it. Rows are matched by id in addNewFeeds and checkNewFeeds, and by equality in remove and
     * replace.
     */
    internal val _feeds = MutableStateFlow<List<Feed>>(mutableListOf())
    private val feeds: StateFlow<List<Feed>> = _feeds.asStateFlow()

    private val _banners = MutableStateFlow<List<FeedListContent>>(emptyList())

    /**
     * Produces the list the UI binds. Row positions passed to onListItemClick, onSnippetClick and
     * _itemPositionToBeUpdated refer to this list, not to _feeds. An empty feed list hides all
     * banners. Banners are added only when no filter is active. Trace with banners B0, B1, B2 and
     * 10 feeds: B0 goes in at 3, B1 at 7 and B2 at 11, giving three feeds before each banner and
     * feed 9 last. With 2 feeds, B0 does not fit at 3, but as the first banner it is appended, and
     * the other banners are dropped.
     */
    val contentScreen =
        _banners.combine(feeds) { banners, feedList ->
            when {
                feedList.isEmpty() -> emptyList()
                banners.isNotEmpty() -> {
                    if (shouldShownBanners(feedFilter)) {
                        mutableListOf<FeedListContent>().apply {
                            addAll(feedList)

                            // Баннер с номером i вставляется на позицию i * POSITION_BANNER_IN_LIST + BANNER_POSITION_BIAS
                            var bannerPositionBias = 0
                            for (banner in banners) {
                                val bannerPositionInList = bannerPositionBias * POSITION_BANNER_IN_LIST + BANNER_POSITION_BIAS
                                if (bannerPositionInList < size) {
                                    add(bannerPositionInList, banner)
                                } else if (bannerPositionInList == size || (bannerPositionBias == 0 && size > 0)) {
                                    add(banner)
                                }
                                bannerPositionBias++
                            }
                        }
                    } else {
                        feedList
                    }
                }
                else -> feedList
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    /**
     * Each state is wrapped in Event. Code in this class reads it through peekContent to decide on
     * paging, on the initial load and on the empty state.
     */
    private val _viewState = MutableStateFlow(Event(ViewState.INITIAL))
    val viewState: StateFlow<Event<ViewState>> = _viewState.asStateFlow()

    /**
     * Row index in contentScreen that the UI should rebind. Failed swipe actions, read updates and
     * a declined dialog set it so that a swiped row returns to its normal look.
     */
    internal val _itemPositionToBeUpdated = MutableStateFlow<Event<Int>?>(null)
    val itemPositionToBeUpdated: StateFlow<Event<Int>?> = _itemPositionToBeUpdated.asStateFlow()

    /**
     * hasMore is taken from each response's hasMore flag; a missing flag counts as false.
     */
    override var hasMore: Boolean = false
    override var isDownloading: Boolean = false
    override val pageSize = PAGE_SIZE

    /**
     * Stays null until reInit reads "feed_list_mode_key". While it is null, none of the OFFLINE or
     * ARCHIVE branches is taken.
     */
    private val _widgetMode = MutableStateFlow<FeedListFragmentMode?>(null)
    val currentWidgetMode = _widgetMode.asStateFlow()
    val widgetMode = _widgetMode.asStateFlow()

    private val _eventOutFromArchive = MutableSharedFlow<Boolean>()
    val eventOutFromArchive: SharedFlow<Boolean> = _eventOutFromArchive.asSharedFlow()

    /**
     * feedFilterArchive in ARCHIVE mode, otherwise feedFilterMain; reInit assigns it. It supplies
     * requestedTypes and the selection state for every feed request, and a null value also hides
     * banners.
     */
    var feedFilter: FeedFilter? = null

    //Переменные для избежания дублирования запросов счетчиков
    private var updateFilterState = RequestState.ANY_STATE_LOADING
    /**
     * Set to LOADING_IN_PROCESSES while a feed request is running and set back when it ends, so
     * loadNextPage does not stack a page on top of a request still in flight.
     */
    private var loadFeedState = RequestState.ANY_STATE_LOADING
    private var isAnalyticsEndListIsSent = false
    /**
     * elapsedRealtime in milliseconds of the last feed tap that was accepted, used by onFeedClick
     * to drop repeated taps.
     */
    private var lastClickByFeed = 0L

    /**
     * The current feed request. loadFeeds cancels it before starting a new one, so only the latest
     * request writes _feeds and the view state.
     */
    private var getFeedJob: Job? = null
    private var checkNewFeedJob: Job? = null
    /**
     * Makes the filter shimmer show only on the first load of this ViewModel.
     */
    private var isFirstOpen = true

    /**
     * Last unread count returned by a successful counters request. It is reused when a later
     * request fails, so the chip does not drop to zero.
     */
    private var countersFeed: Int? = null

    /**
     * Unread count behind the unread chip. While it is above zero, that chip is at position 0 and
     * the type chips shift by one, both in updateVisibleFilters and in onFilterClick.
     */
    var countUnreadFeeds = 0

    private val _eventAddToCalendar = MutableStateFlow<Event<Pair<Uri, String>>?>(null)
    val eventAddToCalendar = _eventAddToCalendar.asStateFlow()

    val allowedTypes = setOf(
        CounterType.GEPS,
        CounterType.ORDER,
        CounterType.COMPLEX_ORDER,
        CounterType.ACCOUNT,
        CounterType.LINKED_ACCOUNT,
        CounterType.BIOMETRICS,
        CounterType.PROFILE
    )

    /**
     * Reads the mode and an optional FilterParam from the arguments, chooses the matching filter
     * object, clears its selection, then applies the preset unread flag and types. Loads started
     * later use this state, so they should follow this call.
     */
    override fun reInit(args: Bundle) {
        super.reInit(args)

        viewModelScope.launch {
            // On API 33 and above, the typed getSerializable overload is used. Older versions use
            // the deprecated untyped call with a safe cast, so a value of the wrong type becomes
            // null.
            _widgetMode.value = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getSerializable(
                    "feed_list_mode_key",
                    FeedListFragmentMode::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                args.getSerializable("feed_list_mode_key") as? FeedListFragmentMode
            }

            feedFilter = if (_widgetMode.value == FeedListFragmentMode.ARCHIVE) {
                feedFilterArchive
            } else feedFilterMain
            // Filter objects are injected and can outlive one screen, so selections are cleared
            // before any preset from the arguments is applied.
            feedFilter?.resetFilters()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable("filter_types", FilterParam::class.java)
            } else {
                @Suppress("DEPRECATION")
                args.getParcelable<FilterParam>("filter_types")
            }?.also { filterParam ->
                setFilters(
                    filterParam.unread,
                    filterParam.types
                )
            }
        }
    }

    internal fun isUnreadFilterSelected(): Boolean {
        return feedFilter?.isSelectedUnread == true
    }

    internal fun isFeedListEmpty(): Boolean {
        return feeds.value.isEmpty()
    }

    /**
     * Called by the paging logic when scrolling nears the end. It loads the next page after the
     * last loaded feed, without a refresh or filter shimmer. The offline cache is never paged.
     */
    override fun loadNextPage() {
        if (_widgetMode.value == FeedListFragmentMode.OFFLINE) return

        // Paging needs a first page and no error state. After a failed page the state stays
        // PAGING_ERROR, so automatic paging stays off until a retry or a refresh succeeds.
        if (_feeds.value.isNotEmpty() && viewState.value.peekContent() != ViewState.ERROR && viewState.value.peekContent() != ViewState.PAGING_ERROR) {
            // Paging is skipped while either the counters request or the feed request is
            // running.
            if (updateFilterState != RequestState.LOADING_IN_PROCESSES && loadFeedState != RequestState.LOADING_IN_PROCESSES) {
                loadFeeds(false, false)
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Сброс времени последнего обновления счетчиков
        feedPrefs.eventsCounterUpdateTime = 0L
    }

    /**
     * The first load runs only while the state is still INITIAL, so a recreated view keeps the
     * current list. The filter listener is set on every call and replaces the previous one; any
     * filter change then triggers a full reload without shimmer.
     */
    override fun onViewCreated() {
        super.onViewCreated()
        if (_viewState.value.peekContent() == ViewState.INITIAL) {
            loadFeeds(isRefresh = true, needShowFilterShimmer = isFirstOpen)
            isFirstOpen = false
        }
        feedFilter?.onFilterListener = { loadFeeds(isRefresh = true, needShowFilterShimmer = false) }
    }

    private fun addNewFeeds(newFeedList: List<Feed>) {
        if (newFeedList.isNotEmpty()) {
            val tmp = _feeds.value.toMutableList()
            for (feed in newFeedList) tmp.removeIf { f -> f.id == feed.id }

            tmp.addAll(newFeedList)

            tmp.sortByDescending { it.date }
            _feeds.setAll(tmp)
        }
    }

    /**
     * Cancels only the feed request. Other coroutines end with viewModelScope.
     */
    override fun onDestroy() {
        super.onDestroy()
        getFeedJob?.cancel()
        getFeedJob = null
    }

    private var isFirstLoadingData = true

    /**
     * Skips its first call, since the first load comes from onViewCreated. Later calls do a silent
     * update, and only in ALL mode.
     */
    fun updateScreen() {
        if (!isFirstLoadingData && _widgetMode.value == FeedListFragmentMode.ALL) silentUpdateScreen()
        isFirstLoadingData = false
    }

    /**
     * Leaving the screen cancels a pending mark-all-as-read and hides its progress.
     */
    override fun onPause() {
        super.onPause()
        stopReadAllFeed()
    }

    /**
     * Неблокирующее обновление фильтров и подгрузка новых заметок в начало списка.
     */
    fun silentUpdateScreen() {
        // updateFilters suspends until the counters request finishes or is skipped, then
        // checkNewFeeds starts its own job for the first page.
        viewModelScope.launch(ioDispatcher) {
            updateFilters(false)
            checkNewFeeds()
        }
    }

    /**
     * Применение к заметке в списке нового состояния непрочитанности и архивирования.
     * Заметка удаляется из списка, если сменилось состояние архивирования
     * или сменилась непрочитанность при выбранном фильтре непрочитанных,
     * иначе заметка обновляется на месте.
     */
    fun resolveFeed(
        id: Long,
        unread: Boolean?,
        archive: Boolean?,
        title: String?,
        subtitle: String?
    ) {
        // An id not in the list is ignored. A snackbar with an undo action is shown whenever
        // archive is non-null, even if the archive state did not change.
        feeds.value.find { it.id == id }?.let {
            if (archive != null) {
                showArchiveSnackbar(it, feeds.value.indexOf(it), archive == true)
            }

            // The archive state changed, so the feed no longer belongs in this list (main or
            // archive).
            val updateUiNeed = archive != null && it.archive != archive

            var deIncrementNeed = false

            if (unread != null && it.unread != unread) {
                deIncrementNeed = true
            }

            // A changed unread flag adjusts the counter in both directions through
            // deIncrementUnreadMessage. Example: a feed that was unread and is now read drops the
            // chip count from 3 to 2.
            if (deIncrementNeed) deIncrementUnreadMessage(it)

            val updateRemoveNeed = updateUiNeed || (deIncrementNeed && isUnreadFilterSelected())

            if (updateRemoveNeed) {
                _feeds.remove(it)
                if (isFeedListEmpty()) resolveEmptyFeeds()

                // The counters are fetched again so the chip shows the server's count after the
                // local change.
                viewModelScope.launch(ioDispatcher) {
                    updateFilters(false)
                }

                // FILTER_EMPTY is set last, so it overrides the state that resolveEmptyFeeds
                // chose.
                if (_feeds.value.isEmpty() && feedFilter?.hasFilters() == true) {
                    _viewState.value = Event(ViewState.FILTER_EMPTY)
                }
            } else {
                updateFeed(it, unread, archive, title, subtitle)
            }
        }
    }

    /**
     * The undo action reverses the change that was just shown. Archiving is undone by taking the
     * feed out of the archive, and unarchiving by archiving it again, each at the feed's old
     * index.
     */
    private fun showArchiveSnackbar(
        feed: Feed,
        indexOfFeed: Int,
        toArchive: Boolean
    ) {
        showSnackbar {
            iconTimer()
            setGlobal()
            text(getLocalized(if (toArchive) "archive_event" else "notification_event"))
            action(R.string.archive_snackbar_cancel) {
                if (toArchive) {
                    outOfArchiveFeedBack(feed, indexOfFeed)
                } else {
                    archiveFeedFeedBack(feed, indexOfFeed)
                }
            }
        }
    }

    /**
     * Maps a chip position to a filter in the same order as updateVisibleFilters. Example:
     * countUnreadFeeds = 5 and position 2 select typeFilters[1]. With a count of 0, position 2
     * selects typeFilters[2]. A position with no filter returns early.
     */
    fun onFilterClick(position: Int) {
        if (position < 0) return
        val filter = if (countUnreadFeeds > 0) {
            if (position == 0) feedFilter?.unreadFilter?.value else feedFilter?.typeFilters?.get(position - 1)
        } else {
            feedFilter?.typeFilters?.get(position)
        } ?: return

        if (filter is UnreadCounterFilter) filter.text

        // The new selection is read before resetFilters clears all chips, so tapping a selected
        // chip clears it and tapping another selects only that one.
        val targetState = filter.isSelected.not()
        feedFilter?.resetFilters()
        filter.isSelected = targetState

        sendEventUpdateList()
        loadFeeds(isRefresh = true, needShowFilterShimmer = false)
    }

    fun setFilters(unread: Boolean, types: List<CounterType>) {
        feedFilter?.setFilters(unread, types)
    }

    /**
     * The second argument is always true, so the filter chips show a shimmer during a user
     * refresh.
     */
    fun refreshContentScreen(isSwipeRefresh: Boolean) {
        loadFeeds(isSwipeRefresh, true)
    }

    /**
     * Starts a feed request. isRefresh reloads from the top and resets the state to LOADING_FEED;
     * false loads the page after the last feed. needLoadFilters also refreshes the unread counter
     * in a separate coroutine that is not cancelled along with the feed job.
     */
    fun loadFeeds(isRefresh: Boolean, needShowFilterShimmer: Boolean, needLoadFilters: Boolean = true) {
        if (isRefresh) _viewState.value = Event(ViewState.LOADING_FEED)
        if (needLoadFilters) viewModelScope.launch(ioDispatcher) { updateFilters(needShowFilterShimmer) }

        getFeedJob?.cancel()
        getFeedJob = viewModelScope.launch(ioDispatcher) {
            loadFeedState = RequestState.LOADING_IN_PROCESSES
            val getFeedParam = GetFeedsParam(
                feedFilter = feedFilter,
                pageSize = pageSize,
                isRefresh = isRefresh,
                lastFeedId = if (isRefresh) null else feeds.value.lastOrNull()?.id,
                lastFeedDate = if (isRefresh) null else feeds.value.lastOrNull()?.date?.let {
                    // The date is formatted with milliseconds and a zone offset in the Moscow time
                    // zone.
                    formatDateByPattern(it, "yyyy-MM-dd'T'HH:mm:ss.SSSZ", TimeZone.getTimeZone("Europe/Moscow"))
                },
                types = feedFilter?.requestedTypes
                    ?: GetFeedsCountersUseCaseImpl.defaultTypes,
                isArchiveList = _widgetMode.value == FeedListFragmentMode.ARCHIVE,
                isFromCache = _widgetMode.value == FeedListFragmentMode.OFFLINE
            )

            // The failure lambda leaves the coroutine with return@launch, so the block below sees
            // only successful responses.
            getFeedsUseCase.get()(getFeedParam).getOrElse {
                // An empty offline cache under an active filter counts as an empty filter result
                // rather than an error.
                if (_widgetMode.value == FeedListFragmentMode.OFFLINE && feedFilter?.hasFilters() == true) {
                    _viewState.value = Event(ViewState.FILTER_EMPTY)
                    return@launch
                }

                loadFeedState = RequestState.ANY_STATE_LOADING
                // A failed refresh shows the full error state. A failed page first waits
                // PAGING_SHIMMER_DELAY (3000 ms) so the footer shimmer stays visible, then shows
                // PAGING_ERROR.
                if (isRefresh) _viewState.value = Event(ViewState.ERROR) else {
                    delay(PAGING_SHIMMER_DELAY)
                    _viewState.value = Event(ViewState.PAGING_ERROR)
                }
                return@launch
            }.also { response ->
                if (feedFilter != null && !isUnreadFilterSelected() && feedFilter!!.hasFilters()) {
                    if (response.items?.any { it.unread == true } == true) {
                        feedFilter?.selectedFilterNameResOrNull
                    }
                }
                loadFeedState = RequestState.ANY_STATE_LOADING
                // The list is cleared only once a refresh response has arrived, so the old items
                // stay visible while the request runs.
                if (isRefresh) _feeds.value = emptyList()
                hasMore = response.hasMore == true
                addNewFeeds(response.toFeeds(resourcesProvider.get(), simpleGson, getLocalizedStringsFlowValue()))

                // Non-empty without filters gives SUCCESSFUL, non-empty with filters gives
                // FILTER_SUCCESSFUL, empty with filters gives FILTER_EMPTY, and anything else
                // gives EMPTY.
                val viewState = if (feeds.value.isNotEmpty() && feedFilter?.hasFilters() == false) {
                    Event(ViewState.SUCCESSFUL)
                } else if (feeds.value.isNotEmpty() && feedFilter?.hasFilters() == true) {
                    Event(ViewState.FILTER_SUCCESSFUL)
                } else if (feedFilter?.hasFilters() == true) {
                    Event(ViewState.FILTER_EMPTY)
                } else {
                    Event(ViewState.EMPTY)
                }

                _viewState.value = viewState
            }
        }
    }

    /**
     * A retry from the list footer loads the failed page again without reloading the filters.
     * Other retries reload them too.
     */
    fun retryLoadFeeds(fromList: Boolean) {
        loadFeeds(false, false, !fromList)
    }

    /**
     * The position indexes contentScreen, so banners have their own positions. Offline taps show a
     * not-available snackbar instead of opening anything.
     */
    fun onListItemClick(position: Int) {
        val content = contentScreen.value.getOrNull(position) ?: return

        if (_widgetMode.value == FeedListFragmentMode.OFFLINE) {
            sendTapByFeedAnalytics(content)
            showClickErrorSnackbar()
            return
        }

        when (content) {
            is Feed -> onFeedClick(content, position)
            is FeedBanner -> openUrl(content.url)
            else -> {}
        }
    }

    /**
     * Deletes on the server by extId; a missing extId sends 0. The row is removed only after
     * success. On failure the row position is posted so the UI restores the swiped item.
     */
    fun removeFeed(feed: Feed, position: Int) {
        viewModelScope.launch {
            deleteFeedUseCase.get()(DeleteFeedParam(feed.extId?.toLong() ?: 0L))
                .onSuccess {
                    _feeds.remove(feed)
                    showSnackBar(R.string.event_deleted, null, SnackBarTypeMessage.SUCCESS)
                    if (isFeedListEmpty()) resolveEmptyFeeds()
                }
                .onFailure {
                    _itemPositionToBeUpdated.value = Event(position)
                    showSnackBar(R.string.message_error_request, null, SnackBarTypeMessage.ERROR)
                    Log.e(it.cause?.message, it.message ?: "")
                }
        }
    }

    fun onSwipedAction(feed: Feed) {

    }

    /**
     * Unread feeds with a registered letter ask for confirmation instead of being archived.
     * Otherwise a successful archive lowers the unread count if needed, removes the row and shows
     * an undo snackbar.
     */
    fun archiveFeed(feed: Feed, position: Int) {
        if (feed.hasRegLetter == true && feed.unread) {
            showRegLetterDialog(feed, position)
        } else {
            viewModelScope.launch {
                archiveFeedUseCase.get()(feed.getArchiveParam())
                    .onSuccess {
                        if (feed.unread) deIncrementUnreadMessage(feed)
                        _feeds.remove(feed)
                        showArchiveSnackbar(feed, position, true)
                        if (isFeedListEmpty()) resolveEmptyFeeds()
                    }
                    .onFailure {
                        logger.e(it) { it.message }
                        _itemPositionToBeUpdated.value = Event(position)
                        showErrorSnackbar(getLocalized("fail_request"))
                    }
            }
        }
    }

    /**
     * Undo of unarchiving: archives the feed again and puts it back at its old index, raising the
     * unread count again if the feed was unread.
     */
    private fun archiveFeedFeedBack(feed: Feed, position: Int) {
        if (feed.hasRegLetter == true && feed.unread) {
            showRegLetterDialog(feed, position)
        } else {
            viewModelScope.launch {
                archiveFeedUseCase.get()(feed.getArchiveParam())
                    .onSuccess {
                        if (feed.unread) incrementUnreadMessage(feed)
                        _feeds.add(feed, position)
                    }
                    .onFailure {
                        logger.e(it) { it.message }
                        _itemPositionToBeUpdated.value = Event(position)
                        showErrorSnackbar(getLocalized("fail_request"))
                    }
            }
        }
    }

    /**
     * Undo of archiving: takes the feed out of the archive and reinserts it at its old index. The
     * row position is posted as soon as the request starts, whatever the result.
     */
    private fun outOfArchiveFeedBack(feed: Feed, position: Int) {
        viewModelScope.launch {
            outOfArchiveUseCase.get()(feed.getArchiveParam())
                .onSuccess {
                    // In archive mode, a feed leaving the archive is announced to other screens
                    // through eventOutFromArchive.
                    if (_widgetMode.value == FeedListFragmentMode.ARCHIVE) _eventOutFromArchive.emit(true)
                    if (feed.unread) incrementUnreadMessage(feed)
                    _feeds.add(feed, position)
                }
                .onFailure {
                    logger.e(it) { it.message }
                    showErrorSnackbar(getLocalized("fail_request"))
                }
        }
        _itemPositionToBeUpdated.value = Event(position)
    }

    /**
     * Mirror of archiveFeed for the archive list. A successful unarchive removes the row, lowers
     * the count if needed and offers archiving again as the undo.
     */
    fun outOfArchiveFeed(feed: Feed, position: Int) {
        viewModelScope.launch {
            outOfArchiveUseCase.get()(feed.getArchiveParam())
                .onSuccess {
                    if (_widgetMode.value == FeedListFragmentMode.ARCHIVE) _eventOutFromArchive.emit(true)
                    if (feed.unread) deIncrementUnreadMessage(feed)
                    _feeds.remove(feed)
                    showArchiveSnackbar(feed, position, false)
                    if (isFeedListEmpty()) resolveEmptyFeeds()
                }.onFailure {
                    logger.e(it) { it.message }
                    _itemPositionToBeUpdated.value = Event(position)
                    showErrorSnackbar(getLocalized("fail_request"))
                }
        }
    }

    /**
     * Clears every chip selection, redraws the chips and reloads the first page.
     */
    fun resetFilters() {
        feedFilter?.resetFilters()
        sendEventUpdateList()
        loadFeeds(isRefresh = true, needShowFilterShimmer = false)
    }

    /**
     * Reports the error screen to analytics, labelled with the archive title in archive mode or
     * with the feed label otherwise.
     */
    fun errorMetrics(){
        analyticsManager.report(
            CommonMetrics.openErrorScreenMain(
                resourcesProvider.get().getString(
                    if (currentWidgetMode.value == FeedListFragmentMode.ARCHIVE) {
                        R.string.archive_screen_title_lower
                    } else {
                        R.string.lenta_error_metrics
                    }
                )
            )
        )
    }

    private fun updateFeed(feed: Feed, unread: Boolean?, archive: Boolean?, title: String?, subtitle: String?) {
        // The index is read from contentScreen, so it includes banner rows and matches what the
        // adapter shows. It is taken before the replace, while the old copy is still in the list.
        val indexOfFeedInContentScreen = contentScreen.value.indexOf(feed)

        // The position event is what makes the UI rebind the row.
        _feeds.replace(feed, feed.copy(
            title = title ?: feed.title,
            subTitle = subtitle ?: feed.subTitle,
            unread = unread ?: feed.unread,
            archive = archive ?: feed.archive
        ))

        _itemPositionToBeUpdated.value = Event(indexOfFeedInContentScreen)
    }

    /**
     * Fetches the first page without a cursor and puts it at the front. Fetched feeds replace
     * older entries with the same id, and the rest keep their order. Example: current [A, B, C]
     * plus fetched [D, B'] gives [D, B', A, C]. A failure leaves the list unchanged.
     */
    private fun checkNewFeeds() {
        checkNewFeedJob?.cancel()
        checkNewFeedJob = viewModelScope.launch(ioDispatcher) {
            val getFeedParam = GetFeedsParam(
                feedFilter = feedFilter,
                pageSize = pageSize,
                isRefresh = false,
                lastFeedId = null,
                lastFeedDate = null,
                types = feedFilter?.requestedTypes
                    ?: GetFeedsCountersUseCaseImpl.defaultTypes,
                isArchiveList = _widgetMode.value == FeedListFragmentMode.ARCHIVE
            )

            getFeedsUseCase.get().invoke(getFeedParam).onSuccess { feedResponse ->
                val feedsModel = feedResponse.toFeeds(resourcesProvider.get(), simpleGson, getLocalizedStringsFlowValue())
                _feeds.update { currentFeeds ->
                    val oldFeeds = currentFeeds.filter { oldFeed ->
                        feedsModel.none { it.id == oldFeed.id }
                    }

                    (feedsModel + oldFeeds).toMutableList()
                }
            }
        }
    }

    /**
     * Refreshes the unread counter and rebuilds the chips. Offline, it skips the request and
     * rebuilds with a count of 0.
     */
    private suspend fun updateFilters(needShowShimmer: Boolean) {
        if (_widgetMode.value == FeedListFragmentMode.OFFLINE) {
            updateFilterFinished(0)
            return
        }

        // The check and the set happen under one lock, because calls come from several coroutines
        // on the IO dispatcher. A call made while another is in flight is dropped, not queued.
        synchronized(this) {
            if (updateFilterState == RequestState.LOADING_IN_PROCESSES) return
            updateFilterState = RequestState.LOADING_IN_PROCESSES
        }

        // The shimmer is forced when asked for, and also whenever the chips hold no data yet, so a
        // silent update after an error still shows loading.
        if (needShowShimmer || filterWidgetState.value !is DataStateHolder.DATA) {
            _filterWidgetState.value = DataStateHolder.loading()
        }

        getFeedsCountersUseCase.get()(GetFeedsCountersUseCase.Param(_widgetMode.value == FeedListFragmentMode.ARCHIVE)).onSuccess {
            countersFeed = it
            updateFilterFinished(it)
        }.onFailure {
            // On failure, the last successful count is used, or 0 if there has never been one.
            countersFeed?.let { updateFilterFinished(it) } ?: updateFilterFinished(0)
        }
    }

    /**
     * Sets the count before rebuilding the chips, so they use it. The lock flag is released only
     * at the end.
     */
    private fun updateFilterFinished(countUnread: Int) {
        countUnreadFeeds = countUnread
        updateVisibleFilters()
        updateFilterState = RequestState.ANY_STATE_LOADING
    }

    private fun shouldShownBanners(feedFilter: FeedFilter?): Boolean {
        return feedFilter != null && !feedFilter.hasFilters()
    }

    /**
     * Drops taps that come within MIN_INTERVAL_BY_CLICK_ON_FEED (500 ms) of the last accepted tap;
     * elapsedRealtime does not change with the wall clock. Example: taps at 1000 and 1300 ms
     * accept only the first. Each accepted tap opens the web form for the feed's type. Some types
     * first mark the feed read, and unknown types do nothing.
     */
    private fun onFeedClick(feed: Feed, position: Int) {
        val currentClickTime = SystemClock.elapsedRealtime()

        if (currentClickTime - lastClickByFeed < MIN_INTERVAL_BY_CLICK_ON_FEED) return

        lastClickByFeed = SystemClock.elapsedRealtime()
        when (feed.type) {
            CounterType.GEPS -> {
                val deeplink = "${networkPrefs.epguLkUrl}message/${feed.id}"
                feedCoordinator.toWebFormWithAuth(deeplink)
            }
            CounterType.ORDER -> {
                when (feed.ot) {
                    CounterType.SPO_ENTRANCE -> {
                        val deeplink = "${networkPrefs.epguLkUrl}spo/${feed.id}"
                        feedCoordinator.toWebFormWithAuth(deeplink)
                    }
                    CounterType.TE_ENTRANCE -> {
                        val deeplink = "${networkPrefs.epguLkUrl}target-education/${feed.extId}"
                        feedCoordinator.toWebFormWithAuth(deeplink)
                    }
                    CounterType.UNIVERSITY_PAID_CONTRACT_ENTRANCE -> {
                        val deeplink = "${networkPrefs.epguLkUrl}university-paid-contract/external/${feed.id}"
                        feedCoordinator.toWebFormWithAuth(deeplink)
                    }

                    else -> {
                        // Fake orders open the form built from their pass code, and only when that
                        // code has two parts.
                        if (feed.fakeOrder == true) {
                            toFakeOrderDetails(feed, position)
                        } else {
                            if (feed.passCodeEpguCode == "600426_1" ||
                                feed.passCodeEpguCode == "600368_1"
                            ) {
                                val deeplink = "${networkPrefs.epguLkUrl}order/${feed.id}"
                                feedCoordinator.toWebFormWithAuth(deeplink)
                            } else {
                                val deeplink = "${networkPrefs.epguLkUrl}order/${feed.id}"
                                feedCoordinator.toWebFormWithAuth(deeplink)
                            }
                        }
                    }
                }
            }
            CounterType.COMPLEX_ORDER -> {
                readFeed(feed, position)
                // University entrance orders use the external university path; other complex
                // orders use the order path. Both use extId.
                val deeplink = if(feed.ot == CounterType.UNIVERSITY_ENTRANCE) "${networkPrefs.epguLkUrl}university/external/${feed.extId}" else "${networkPrefs.epguLkUrl}order/${feed.extId}"
                feedCoordinator.toWebFormWithAuth(deeplink)
            }
            CounterType.CLAIM -> {
                readFeed(feed, position)
            }
            CounterType.APPEAL -> {
                readFeed(feed, position)
            }
            CounterType.BIOMETRICS -> {
                readFeed(feed, position)
                val deeplink = "${networkPrefs.epguLkUrl}settings/biometrics"
                feedCoordinator.toWebFormWithAuth(deeplink)
            }
            CounterType.PROFILE -> {
                readFeed(feed, position)
                goByLinkOrDefault(feed) { }
            }
            CounterType.ACCOUNT, CounterType.ACCOUNT_CHILD, CounterType.LINKED_ACCOUNT -> {
                readFeed(feed, position)
                val deeplink = "${networkPrefs.epguLkUrl}${feed.linkedTo}"
                feedCoordinator.toWebFormWithAuth(deeplink)
            }
            CounterType.PAYMENT -> onClickByPaymentFeed(feed, position)
            CounterType.DRAFT -> {
                val deeplink = "${networkPrefs.epguLkUrl}draft/${feed.extId}"
                feedCoordinator.toWebFormWithAuth(deeplink)
            }
            CounterType.ORGANIZATION, CounterType.BUSINESSMAN -> {
                readFeed(feed, position)
            }
            CounterType.ELECTION_INFO -> {
                readFeed(feed, position)
            }
            CounterType.FEEDBACK -> {
                readFeed(feed, position)
            }
            else -> {}
        }
    }

    /**
     * Returns without marking the feed read when no URL can be built, so a failed open does not
     * change the unread state.
     */
    private fun toFakeOrderDetails(
        feed: Feed,
        position: Int
    ) {
        val url = getFakeOrderDetailsUrl(feed) ?: return
        readFeed(feed, position)
        feedCoordinator.toWebFormWithAuth(url)
    }

    // Код вида "<часть1>_<часть2>" превращается в адрес формы заявления
    private fun getFakeOrderDetailsUrl(feed: Feed): String? {
        // Splits on underscores. Example: "abc_1" with extId 7 gives the base URL plus
        // "abc/1/form/order/7". A code with one part or with three parts gives null.
        val parts = feed.passCodeEpguCode?.split("_") ?: emptyList()
        return if (parts.size == 2) {
            "${networkPrefs.epguUrl}${parts[0]}/${parts[1]}/form/order/${feed.extId}"
        } else null
    }

    /**
     * Leading slashes are stripped from linkedTo before it is joined to the base URL. A missing or
     * blank link runs defaultAction instead.
     */
    private fun goByLinkOrDefault(feed: Feed, defaultAction: () -> Unit) {
        feed.linkedTo?.trimStart(URL_SEPARATOR)?.takeIf { it.isNotBlank() }?.also {
            openNativeScreenOrWebFrom(it)
        } ?: defaultAction.invoke()
    }

    private fun openNativeScreenOrWebFrom(link: String) {
        val deeplink = "${networkPrefs.epguLkUrl}$link"
        feedCoordinator.toWebFormWithAuth(deeplink)
    }

    /**
     * The position indexes contentScreen. Without the calendar flag it acts like a normal tap.
     * With it, the event's .ics file is downloaded using the web form cookies, and the file's uri
     * and name are published for the UI to open. Order feeds take the id from hasInvitation, and
     * other feeds from extId.
     */
    fun onSnippetClick(position: Int, addToCalendar: Boolean) {
        if (_widgetMode.value == FeedListFragmentMode.OFFLINE) {
            showClickErrorSnackbar()
            return
        }

        val feed = contentScreen.value[position]
        if (!addToCalendar) onListItemClick(position) else if (feed is Feed) {
            val id = if (feed.type == CounterType.ORDER) {
                feed.hasInvitation
            } else feed.extId

            downloadFile(
                "${networkPrefs.epguUrl}api/lk/v1/calendar/events/$id/ics",
                "$id.ics",
                cookiesForWebFormHelper.get().cookiesForWebForm
            ) { uri, name ->
                _eventAddToCalendar.value = Event(uri to name)
            }
        }
    }

    private fun showClickErrorSnackbar() {
        showSnackBar(R.string.common_not_available_in_offline, null, SnackBarTypeMessage.ERROR)
    }

    private fun openUrl(url: String) {
    }

    /**
     * With filters active, an empty list resets them and reloads everything. Otherwise it shows
     * FILTER_EMPTY if the list had been a filtered success, else EMPTY.
     */
    internal fun resolveEmptyFeeds() {
        if (feedFilter?.hasFilters() == true) resetFilters() else {
            _viewState.value =
                if (viewState.value.peekContent() == ViewState.FILTER_SUCCESSFUL) {
                    Event(ViewState.FILTER_EMPTY)
                } else Event(ViewState.EMPTY)
        }
    }

    /**
     * Only unread feeds send a read request. After success, the unread filter removes the row;
     * otherwise it is replaced by a read copy and the given position is rebound. Failures change
     * nothing.
     */
    private fun readFeed(feed: Feed, position: Int) {
        if (feed.unread) viewModelScope.launch(ioDispatcher) {
            readFeedUsecase(feed.id).onSuccess {
                deIncrementUnreadMessage(feed)
                if (isUnreadFilterSelected()) {
                    _feeds.remove(feed)
                    if (isFeedListEmpty()) resolveEmptyFeeds()
                } else {
                    _feeds.replace(feed, feed.copy(unread = false))
                    _itemPositionToBeUpdated.value = Event(position)
                }
            }
        }
    }

    /**
     * The GEPS counter in prefs is always lowered for GEPS feeds. The local count never drops
     * below zero. When it reaches zero, the unread chip disappears and the chip positions used by
     * onFilterClick shift.
     */
    internal fun deIncrementUnreadMessage(feed: Feed) {
        if (feed.type == CounterType.GEPS) feedPrefs.deIncrementUnreadGeps()
        if (countUnreadFeeds > 0) {
            countUnreadFeeds--
            updateVisibleFilters()
        }
    }

    /**
     * Counterpart of deIncrementUnreadMessage for undo paths. It raises both counts and rebuilds
     * the chips.
     */
    private fun incrementUnreadMessage(feed: Feed) {
        if (feed.type == CounterType.GEPS) feedPrefs.incrementUnreadGeps()
        countUnreadFeeds++
        updateVisibleFilters()
    }

    fun errorAddToCalendar() {
        showSnackBar(R.string.equeue_add_to_calendar_error, null, SnackBarTypeMessage.ERROR)
    }

    private fun onClickByPaymentFeed(feed: Feed, position: Int) {
        viewModelScope.launch { }
    }

    private fun sendEventUpdateList() {
        viewModelScope.launch { _eventUpdateFilterList.emit(true) }
    }

    /**
     * Rebuilds the chip list. The unread chip comes first, only when the count is above zero, and
     * is recreated with the current count and its previous selection. The type chips follow, and a
     * copy of the list is published.
     */
    private fun updateVisibleFilters() {
        if (currentWidgetMode.value == FeedListFragmentMode.OFFLINE) {
            _filterWidgetState.value = DataStateHolder.empty()
            return
        }

        val newVisibleFilter = mutableListOf<Filter>()

        if (countUnreadFeeds > 0) {
            val isSelected = feedFilter?.isSelectedUnread
            feedFilter?.unreadFilter?.value =
                UnreadCounterFilter(getLocalized("unread"), countUnreadFeeds, isSelected == true)
            feedFilter?.unreadFilter?.value?.let {
                newVisibleFilter.add(it)
            }
        }

        feedFilter?.typeFilters?.let {
            newVisibleFilter.addAll(it)
        }

        _filterWidgetState.value = DataStateHolder.data(newVisibleFilter.toList())
    }

    override fun onSpanClick(index: Int, textValue: String) {
    }

    /**
     * Confirming stores the feed in feedScreensBuffer. Any other button posts the row position so
     * the swiped row returns to its normal look.
     */
    private fun showRegLetterDialog(feed: Feed, position: Int) {
        showAlertDialog(
            AlertDialogConfig(
                titleResource = R.string.message_check_reg_letter_title,
                messageResource = R.string.message_check_reg_letter_message,
                positiveButtonResource = R.string.message_check_reg_letter_positive_button,
                negativeButtonResource = R.string.message_check_reg_letter_negative_button
            ) {
                when (it) {
                    DialogInterface.BUTTON_POSITIVE -> feedScreensBuffer.feed = feed
                    else -> _itemPositionToBeUpdated.value = Event(position)
                }
            }
        )
    }

    private fun sendTapByFeedAnalytics(feed: FeedListContent) {
    }

    fun analyticsTapLentaFlipArhive() {
    }

    fun analyticsTapLongFlipDetail() {
    }

    fun onAddToCalendarClick() {
    }

    fun onCloseDialog() {
    }

    fun sendAnalyticsWhenScrollToEndList() {
    }

    /**
     * Each text comes from the localized strings, or from the bundled resource when no localized
     * value exists. Only the positive button starts marking all feeds read.
     */
    fun readAllFeeds() {
        showAlertDialog(
            AlertDialogConfig(
                titleString = getLocalized("mark_all_notification_as_read")
                    ?: resourcesProvider.getString(R.string.feed_mark_notification_as_read_title
                    ),
                positiveButtonString = getLocalized("yes")
                    ?: resourcesProvider.getString(R.string.feed_mark_notification_as_read_yes),
                negativeButtonString = getLocalized("to_cancel")
                    ?: resourcesProvider.getString(R.string.feed_mark_notification_as_read_cancel),
                callback = {
                    if (it == DialogInterface.BUTTON_POSITIVE)
                        markAsRead()
                }
            )
        )
    }

    /**
     * Shows progress, marks all feeds read and, on success, reloads with a full refresh. Failures
     * other than cancellation show an error snackbar. The job then ends through stopReadAllFeed,
     * which hides the progress.
     */
    private fun markAsRead() {
        jobReadAllFeed = viewModelScope.launch {
            _eventProgressReadFeeds.emit(true)
            readAllFeedsUseCase.get()
                .invoke().onSuccess {
                    refreshContentScreen(true)
                }.onFailWithoutCancellationException {
                    showErrorReadAll()
                }

            stopReadAllFeed()
        }
    }

    private fun stopReadAllFeed() {
        jobReadAllFeed?.cancel()
        jobReadAllFeed = null
        _eventProgressReadFeeds.value = false
    }

    private fun showErrorReadAll() {
        showSnackBar(getLocalized("action_error"), SnackBarTypeMessage.ERROR)
    }

    /**
     * LOADING_IN_PROCESSES means a request is running, and ANY_STATE_LOADING means none is.
     */
    enum class RequestState {
        LOADING_IN_PROCESSES,
        ANY_STATE_LOADING
    }

    enum class ViewState {
        INITIAL,
        LOADING_FEED,
        SUCCESSFUL,
        FILTER_SUCCESSFUL,
        ERROR,
        PAGING_ERROR,
        EMPTY,
        FILTER_EMPTY
    }

    companion object {

        val logger: KmLog = logging("FeedsListWidgetViewModel")

        /**
         * [BANNER_POSITION_BIAS]: позиция первого баннера в списке.
         * [POSITION_BANNER_IN_LIST]: шаг между позициями баннеров.
         */
        private const val BANNER_POSITION_BIAS = 3
        private const val POSITION_BANNER_IN_LIST = 4

        private const val PSO_INDEX = 0
        /**
         * Page size sent with every feed request and exposed through Pageable.
         */
        private const val PAGE_SIZE = 20
        private const val URL_SEPARATOR = '/'
        /**
         * Milliseconds, compared with elapsedRealtime differences.
         */
        private const val MIN_INTERVAL_BY_CLICK_ON_FEED = 500
        private const val DEFAULT_ELECTION_URL = "https://commission.ixberix.ru/"

        /**
         * Milliseconds a failed page waits before PAGING_ERROR is shown.
         */
        private const val PAGING_SHIMMER_DELAY = 3000L
    }
}
