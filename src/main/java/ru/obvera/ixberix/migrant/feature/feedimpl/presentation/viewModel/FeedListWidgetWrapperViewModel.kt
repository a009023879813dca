/*
 * Keeps a feed list screen's filter and mode, which reInit parses from the navigation arguments
 * into read-only StateFlows, and passes archive and back navigation to the router; both flows hold
 * null until reInit runs.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.viewModel

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.obvera.analytics.AnalyticsManager
import ru.obvera.ixberix.migrant.feature.feeddomain.navigation.FeedListFragmentMode
import ru.obvera.ixberix.migrant.feature.feedimpl.filter.FilterParam
import ru.obvera.ixberix.migrant.feature.feedimpl.navigation.FeedRouter

class FeedListWidgetWrapperViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val feedCoordinator: FeedRouter,
    private val analyticsManager: AnalyticsManager
) : BaseViewModel(baseDependencies) {

    private val _filterParam = MutableStateFlow<FilterParam?>(null)
    val filterParam = _filterParam.asStateFlow()

    private val _screenMode = MutableStateFlow<FeedListFragmentMode?>(null)
    val screenMode = _screenMode.asStateFlow()

    override fun reInit(args: Bundle) {
        super.reInit(args)

        // API 33 and later use the typed getParcelable overload; older versions use the untyped
        // one with a safe cast, so a value of another type becomes null there.
        val filters: FilterParam? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) args.getParcelable(
                "filter_types",
                FilterParam::class.java
            )
            else args.getParcelable<Parcelable>("filter_types") as? FilterParam

        // A missing filter leaves any previously set filter in place rather than clearing it.
        if (filters != null) _filterParam.value = filters


        val mode: FeedListFragmentMode? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                args.getSerializable("feed_list_mode_key", FeedListFragmentMode::class.java)
            else args.getSerializable("feed_list_mode_key") as? FeedListFragmentMode
        // Unlike the filter, the mode is always overwritten, and it falls back to ALL when the key
        // is absent or not a FeedListFragmentMode.
        _screenMode.value = mode ?: FeedListFragmentMode.ALL

    }

    fun toArchiveFeeds() {
        feedCoordinator.toFeedsArchive()
    }

    fun moveBack() {
        feedCoordinator.finish()
    }

}
