/*
 * Holds the state of one services screen, which shows the items of a single category. reInitial
 * reads a Category from the Bundle, fills in a localized title if none is given, publishes the
 * title, reports an open-screen metric and then calls loadData. loadData fetches the items for the
 * category code into stateScreen. onServiceClicked only acts when that state holds data, and it
 * sends a tapped Service to the router's web view. reInitial must run before loadData,
 * onServiceClicked or the metric helper, because they all read the lateinit categoryItem.
 */
package ru.ixberix.migrant.feature.services.ui.viewModel

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.data.prefs.NetworkPrefs
import ru.ixberix.migrant.feature.services.domain.Category
import ru.ixberix.migrant.feature.services.domain.Service
import ru.ixberix.migrant.feature.services.domain.ServiceCheckLicense
import ru.ixberix.migrant.feature.services.domain.ServiceHeader
import ru.ixberix.migrant.feature.services.domain.ServiceItem
import ru.ixberix.migrant.feature.services.domain.ServiceVehicleOwnerMessenger
import ru.ixberix.migrant.feature.services.navigation.ServicesRouter
import ru.ixberix.migrant.feature.services.ui.useCase.GetServicesUseCase
import ru.ixberix.migrant.utils.extensions.removeAllNonAlphChar
import ru.ixberix.migrant.utils.holders.DataStateHolder
import ru.obvera.analytics.AnalyticsManager
import ru.obvera.analytics.metrics.RuidServicesMetrics
import ru.obvera.toggle.scopes.UserToggleScope

/**
 * Вью-модель для экрана услуг(подкатегорий и отдельных услуг)
 */
class PassportListViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    @ApplicationContext private val context: Context,
    private val analyticsManager: AnalyticsManager,
    private val servicesCoordinator: ServicesRouter,
    private val getServicesUseCase: GetServicesUseCase,
    private val networkPrefs: NetworkPrefs,
    private val userToggleScope: UserToggleScope,
) : BaseViewModel(baseDependencies) {

    companion object {
        /**
         * This is the Bundle key under which reInitial looks for the Category parcelable.
         */
        const val KEY_CATEGORY_ITEM = "CATEGORY_ITEM_KEY"


        const val EUROPROTOCOL_CODE = "europrotocol_code"


        const val MESSAGE_FOR_OWNER_VEHICLE = "сообщение владельцу тс"

        /**
         * The pattern matches a run of digits, optionally followed by one or more slash-and-digits
         * segments, such as 600331/1.
         */
        const val REGEX_FOR_DRAFT_EPGU_CODE = "(\\d+)((/(\\d+))+)?"

        const val KINDER_GARTEN_URL = "/600331/1/form"
        const val KINDER_GARTEN_CODE = "10909"

        const val SERVICE_CONTROL_PSO_PROBLEM_REPORT_BUTTON = "problem_report_button"
    }

    /**
     * This is assigned only in reInitial, so any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var categoryItem: Category
    private val resources = context.resources

    /**
     * The title stays empty until reInitial publishes the category title.
     */
    private val _categoryTitle = MutableStateFlow("")
    val categoryTitle = _categoryTitle.asStateFlow()

    /**
     * The state starts as loading, so the UI shows progress before the first loadData finishes.
     */
    private val _stateScreen =
        MutableStateFlow<DataStateHolder<List<ServiceItem>>>(DataStateHolder.loading())
    val stateScreen = _stateScreen.asStateFlow()

    /**
     * Reads the title of the category set in reInitial. It truncates to 30 characters before
     * stripping non-letters, so the result can be shorter than 30.
     */
    private fun getCategoryForMetric(): String {
        return categoryItem
            .title
            .take(30)
            .removeAllNonAlphChar()
    }

    /**
     * Перезагрузка данных по новым параметрам
     */
    fun reInitial(args: Bundle, localizedStrings: LocalizedStrings?) {
        with(args) {
            // On API 33 and later the typed getParcelable is used. Older versions use the untyped
            // call with a safe cast, so a value of another type becomes null. A null result falls
            // back to a Category with the localized title and an empty code, and loadData then
            // turns that empty code into an error state.
            categoryItem = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                getParcelable(KEY_CATEGORY_ITEM, Category::class.java)
            else getParcelable<Parcelable>(KEY_CATEGORY_ITEM) as? Category)
                ?: Category(localizedStrings?.get("services") ?: "", "")

            val title = categoryItem.title

            // A parcel that carries a category with an empty title also gets the localized title.
            // If localizedStrings is null or has no "services" entry, the title stays empty.
            if (title.isEmpty()) {
                categoryItem = categoryItem.copy(title = localizedStrings?.get("services") ?: "")
            }
            categoryItem.run {
                // The open-screen metric is skipped only when both the parcel title and the
                // localized fallback are empty.
                if (this.title.isNotEmpty()) {
                    report(
                        RuidServicesMetrics.openScreenServicesSubcategory(getCategoryForMetric())
                    )
                }
            }
            // The title is published before loading starts, and both steps read the categoryItem
            // that was just set.
            initStartDataForScreen()
            loadData()
        }
    }

    fun onServiceClicked(position: Int) {
        val stateValue = _stateScreen.value

        // Clicks made while the state is loading or an error are ignored.
        if (stateValue is DataStateHolder.DATA) {
            // влюбом случае используем let, так как item может отсутствовать в списке
            stateValue.data.getOrNull(position)?.let { selectedItem ->
                when (selectedItem) {
                    is Service -> {
                        // The service name is stripped first and cut to 30 characters second,
                        // which is the opposite order to the category part. The name part
                        // therefore never exceeds 30 characters.
                        report(
                            RuidServicesMetrics.tapCategoryService(
                                getCategoryForMetric(),
                                selectedItem.name
                                    .removeAllNonAlphChar()
                                    .take(30)
                            )
                        )
                        if (selectedItem.isLink) {
                            toWebFormWithAuth(
                                fullEpguId = selectedItem.url,
                                title = selectedItem.name
                            )
                        } else {
                            toWebFormWithAuth(
                                fullEpguId = selectedItem.url,
                                title = selectedItem.name
                            )
                        }
                    }
                    is ServiceHeader -> {
                    }
                    is ServiceCheckLicense -> {
                        onLicenseScanClicked()
                    }
                    is ServiceVehicleOwnerMessenger -> {
                    }
                }
            }
        }
    }

    fun moveBack() = servicesCoordinator.moveBack()

    private fun initStartDataForScreen() {
        _categoryTitle.value = categoryItem.title
    }

    fun loadData() {
        // An empty code sets an error with no throwable and no request is made.
        if (categoryItem.code.isEmpty()) {
            _stateScreen.value = DataStateHolder.error(null)
        } else {
            viewModelScope.launch {
                // On a reload, an existing list stays on screen instead of being replaced by
                // loading; only the result of the call replaces it.
                if (_stateScreen.value !is DataStateHolder.DATA) {
                    _stateScreen.value = DataStateHolder.loading()
                }
                // On success the result replaces the list. On failure the state becomes an error
                // that carries the throwable, and any list shown before is dropped.
                getServicesUseCase(categoryItem.code)
                    .onSuccess { items ->
                        _stateScreen.value = DataStateHolder.data(items)
                    }
                    .onFailure {
                        _stateScreen.value = DataStateHolder.error(it)
                    }
            }
        }
    }

    fun onLicenseScanClicked() {}

    private fun toWebFormWithAuth(
        fullEpguId: String? = null,
        title: String? = null
    ) {
        // The address is the service url appended directly to networkPrefs.epguUrl, and a null
        // title is passed as an empty string.
        servicesCoordinator.toWebView(
            url = networkPrefs.epguUrl + fullEpguId,
            title = title.orEmpty(),
        )
    }

    /**
     * The UI calls this when the web view is closed. The title is stripped of non-letter
     * characters and then cut to 30 characters before it is reported.
     */
    fun tapReportWebViewClose(title: String) {
        report(
            RuidServicesMetrics.tapServiceClose(
                title.removeAllNonAlphChar()
                    .take(30)
            )
        )
    }
}
