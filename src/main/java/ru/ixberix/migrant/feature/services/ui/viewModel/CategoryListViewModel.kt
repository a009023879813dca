/*
 * Drives the services hub screen. On open it reports a metric and, for an authorized user, syncs
 * the region name, loads categories and counts drafts; a guest gets default states instead.
 * Categories and drafts are held in private mutable flows, and the public flows are built from
 * them, debounced by 100 ms and shared while the screen subscribes. A region change clears the
 * services prefs and signals a scroll reset, and clicks are routed through ServicesRouter.
 */
package ru.ixberix.migrant.feature.services.ui.viewModel

import android.content.res.Resources
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.uiConfigs.hideLoading
import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.ixberix.migrant.data.prefs.ServicesPrefs
import ru.ixberix.migrant.feature.services.R
import ru.ixberix.migrant.feature.services.domain.Category
import ru.ixberix.migrant.feature.services.domain.GetDraftFeedsParam
import ru.ixberix.migrant.feature.services.domain.ItemServiceCategory
import ru.ixberix.migrant.feature.services.domain.ServicesDrafts
import ru.ixberix.migrant.feature.services.navigation.ServicesRouter
import ru.ixberix.migrant.feature.services.ui.useCase.GetCategoriesUseCase
import ru.ixberix.migrant.feature.services.ui.useCase.GetDraftFeedsUseCase
import ru.ixberix.migrant.ui_components.common.htmlSpannable.clickHandlers.SpannableTextClickListener
import ru.ixberix.migrant.utils.Event
import ru.ixberix.migrant.utils.extensions.removeAllNonAlphChar
import ru.ixberix.migrant.utils.holders.DataStateHolder
import ru.obvera.analytics.AnalyticsManager
import ru.obvera.analytics.metrics.CommonMetrics
import ru.obvera.analytics.metrics.RuidServicesMetrics
import ru.obvera.prefs.region.RegionPrefs
import ru.obvera.toggle.scopes.UserToggleScope

/**
 * Экран категорий услуг.
 */
class CategoryListViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val getCategoriesUseCase: Provider<GetCategoriesUseCase>,
    private val getDraftsFeedsUseCase: Provider<GetDraftFeedsUseCase>,
    private val regionPrefs: RegionPrefs,
    private val servicesPrefs: ServicesPrefs,
    private val servicesCoordinator: ServicesRouter,
    private val resources: Provider<Resources>,
    private val analyticsManager: AnalyticsManager,
    private val userToggleScope: UserToggleScope,
    private val authPrefs: AuthPrefs,
) : BaseViewModel(baseDependencies), SpannableTextClickListener {

    /**
     * Starts as the region name from prefs; updateRegionLocal later replaces it, or puts the
     * empty-region text in when no region is stored.
     */
    private val _region = MutableStateFlow(getRegionString())
    val region: StateFlow<String>
        get() = _region.asStateFlow()

    /**
     * Becomes true after the first successful category load, so later refreshes keep the shown
     * data instead of switching back to loading; clearStateScreen sets it back to false.
     */
    private var isCategoryRequested = false

    private val _globalScreenState =
        MutableStateFlow<DataStateHolder<List<ItemServiceCategory>>>(DataStateHolder.loading())

    /**
     * With the 100 ms debounce, a loading state that is replaced by data within 100 ms is never
     * emitted. WhileSubscribed(5000) keeps the upstream active for 5 s after the last collector
     * leaves.
     */
    val globalScreenState: StateFlow<Event<DataStateHolder<List<ItemServiceCategory>>>> =
        _globalScreenState
            .map { Event(it) }
            .debounce(100L)
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000L),
                initialValue = Event(DataStateHolder.loading())
            )

    private val _draftState: MutableStateFlow<DataStateHolder<ServicesDrafts>> =
        MutableStateFlow(DataStateHolder.loading())

    // Пока категории загружаются, черновики тоже показываются как загрузка (кроме пустого и ошибочного состояния)
    val draftState: StateFlow<DataStateHolder<ServicesDrafts>> = combine(
        _globalScreenState, _draftState
    ) { states, draftState ->
        if (draftState !is DataStateHolder.EMPTY &&
            draftState !is DataStateHolder.ERROR &&
            states is DataStateHolder.LOADING
        ) {
            // For example, categories LOADING with drafts DATA gives loading, while drafts EMPTY
            // or ERROR pass through unchanged.
            DataStateHolder.loading()
        } else {
            draftState
        }
    }
        .debounce(100L)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
            initialValue = DataStateHolder.loading()
        )

    /**
     * Set to Event(true) by clearStateScreen whenever the screen data is reset for a reload or a
     * region change.
     */
    private val _isNeedResetScroll: MutableStateFlow<Event<Boolean>> = MutableStateFlow(Event(false))
    val isNeedResetScroll: StateFlow<Event<Boolean>> = _isNeedResetScroll.asStateFlow()

    /**
     * Reports the open metric on every reInit; an authorized user forces a category update by
     * passing true.
     */
    override fun reInit(args: Bundle) {
        super.reInit(args)
        report(RuidServicesMetrics.openScreenServicesHub())

        if (authPrefs.isAuthorized()) {
            checkRegionAndGetCategories(true)
        } else {
            _globalScreenState.value = DataStateHolder.default()
            _draftState.value = DataStateHolder.default()
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes without forcing an update; needUpdateCategories defaults to false. A guest keeps
        // the default state that reInit set, with no request.
        if (authPrefs.isAuthorized()) checkRegionAndGetCategories()
    }

    /**
     * Clearing first makes getCategories show loading again instead of keeping the old list.
     */
    fun reloadScreen() {
        clearStateScreen()
        checkRegionAndGetCategories()
    }

    /**
     * The region is updated first because a changed region clears prefs and the requested flag, so
     * the category request that follows shows loading.
     */
    fun checkRegionAndGetCategories(needUpdateCategories: Boolean = false) {
        updateRegionLocal()
        getCategories(needUpdateCategories)
        getDraftService()
    }

    fun onCategoryClicked(category: ItemServiceCategory) {
        category as Category
        report(
            RuidServicesMetrics.tapServicesHubSection(category.title.removeAllNonAlphChar().take(30))
        )
        // With no stored region the user goes to region selection without auto-detect instead of
        // the category.
        if (regionPrefs.userRegion.isNotEmpty()) {
            toPassportList(category)
        } else {
            servicesCoordinator.toRegionSelection(false)
        }
    }

    fun onDraftClicked() {
        report(RuidServicesMetrics.tapServicesHubSection(SERVICES_DRAFT_METRIC_TITLE))
        servicesCoordinator.toDraftList()
    }

    fun moveBack() = servicesCoordinator.moveBack()

    fun onSelectRegionClicked(startAutoDetect: Boolean = false) {
        report(RuidServicesMetrics.tapServicesHubRegion())
        servicesCoordinator.toRegionSelection(startAutoDetect)
    }

    /**
     * Метрика экрана ошибки с текстом пустого региона.
     */
    fun sendErrorMetrics() {
        // Here the text is cut to 40 characters before removeAllNonAlphChar runs, the reverse of
        // the order in onCategoryClicked.
        analyticsManager.report(CommonMetrics.openErrorScreenService(resources.get().getString(R.string.services_category_empty_region).take(40).removeAllNonAlphChar()))
    }

    private fun toPassportList(category: Category) {
        servicesCoordinator.toPassportList(category)
    }

    private fun getCategories(needUpdateCategories: Boolean = false) {
        if (!isCategoryRequested) {
            _globalScreenState.value = DataStateHolder.loading()
        }
        viewModelScope.launch {
            // A fresh use case is taken from the Provider on each call.
            val result = getCategoriesUseCase.get().invoke(needUpdateCategories)
            if (result.isSuccess) {
                isCategoryRequested = true
                _globalScreenState.value = DataStateHolder.data(result.getOrThrow())
            }
            // A failure replaces the state with an error, even when an earlier load had shown
            // data.
            result.exceptionOrNull()?.let { error ->
                _globalScreenState.value = DataStateHolder.error(error)
            }
            // Runs after both success and failure.
            this@CategoryListViewModel.hideLoading()
        }
    }

    private fun getRegionString(): String = regionPrefs.userRegionName

    private fun updateRegionLocal() {
        if (regionPrefs.userRegion.isNotEmpty()) {
            val regionString = getRegionString()
            // For example, if the shown name is "A" and prefs now hold "B", prefs and screen state
            // are cleared before "B" is shown. The empty-region text is also non-empty, so
            // choosing a first region clears them too.
            if (_region.value.isNotEmpty() && _region.value != regionString) {
                servicesPrefs.clearPrefs()
                clearStateScreen()
            }
            _region.value = regionString
        } else _region.value = resources.get().getString(R.string.services_category_empty_region)
    }

    /**
     * The category list itself is left as it is; only the flag and the scroll event change.
     */
    private fun clearStateScreen() {
        isCategoryRequested = false
        _isNeedResetScroll.value = Event(true)
    }

    private fun getDraftService() {
        viewModelScope.launch {
            // Loading is set on every call; draftState passes it through only when categories are
            // not loading.
            _draftState.value = DataStateHolder.loading()
            val param = GetDraftFeedsParam()
            val result = getDraftsFeedsUseCase.get().invoke(param)
            if (result.isSuccess) {
                val response = result.getOrThrow()
                // A null or empty list becomes an error state with a blank Throwable, which
                // draftState lets through instead of showing loading.
                _draftState.value = if (response.items.isNullOrEmpty()) {
                    DataStateHolder.error(Throwable())
                } else {
                    // Only the number of draft items is kept.
                    DataStateHolder.data(ServicesDrafts(response.items?.size ?: 0))
                }
            }
            result.exceptionOrNull()?.let { error ->
                _draftState.value = DataStateHolder.error(error)
            }
        }
    }

    /**
     * Переход к регистрации.
     */
    fun toRegistration() {
        servicesCoordinator.toRegistration()
    }

    /**
     * Переход ко входу.
     */
    fun toLogin() {
        servicesCoordinator.toLogin()
    }

    override fun onSpanClick(index: Int, textValue: String) {
    }

    companion object {
        private const val DEFAULT_POSITION_BANNER = 6
        /**
         * Sent as the section title when the drafts entry is tapped.
         */
        private const val SERVICES_DRAFT_METRIC_TITLE = "черновики услуг"
    }
}
