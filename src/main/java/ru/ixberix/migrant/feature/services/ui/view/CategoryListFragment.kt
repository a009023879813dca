package ru.ixberix.migrant.feature.services.ui.view

import android.Manifest
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.ixberix.migrant.core.common.showPermission
import ru.ixberix.migrant.core.common.uiConfigs.ScrollToTop
import ru.ixberix.migrant.core.disclaimers.utils.ScreenKey
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.data.prefs.PermissionsPrefs
import ru.ixberix.migrant.data.prefs.permissions.model.PermissionType
import ru.ixberix.migrant.feature.services.R
import ru.ixberix.migrant.feature.services.databinding.FragmentCategoryListBinding
import ru.ixberix.migrant.feature.services.domain.Category
import ru.ixberix.migrant.feature.services.domain.ItemServiceCategory
import ru.ixberix.migrant.feature.services.domain.ServicesDrafts
import ru.ixberix.migrant.feature.services.ui.adapter.CategoryListAdapter
import ru.ixberix.migrant.feature.services.ui.viewModel.CategoryListViewModel
import ru.ixberix.migrant.ui_components.common.extentions.setupAdapter
import ru.ixberix.migrant.utils.holders.DataStateHolder
import ru.obvera.region.navigation.RegionScreens

/**
 * Экран "Услуги" (вкладка корневой страницы): регион пользователя, черновики услуг и список
 * категорий. Гость видит только предложение войти или зарегистрироваться.
 */
@AndroidEntryPoint
class CategoryListFragment :
    Hilt_CategoryListFragment<FragmentCategoryListBinding, CategoryListViewModel>(FragmentCategoryListBinding::inflate),
    ScrollToTop {

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    @Inject
    lateinit var prefs: PermissionsPrefs

    override val viewModel: CategoryListViewModel by viewModels()

    override val uiMessagesScreenId: String = ScreenKey.ServicesMain.key

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    /**
     * Created with the fragment rather than the view, so the loaded categories survive view
     * recreation. Only categories open a screen; a banner row has no category to open.
     */
    private val categoryAdapter = CategoryListAdapter().apply {
        setOnItemClickListener { position ->
            (items.getOrNull(position) as? Category)?.let { viewModel.onCategoryClicked(it) }
        }
    }

    /**
     * Location asked for on behalf of the region selection dialog. Registered as a property
     * initializer, because launchers must be registered before the fragment is started. Once
     * granted, region selection is opened again with auto-detection; a denial leaves the screen
     * as it is.
     */
    private val requestLocationPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            prefs.setPermissionAlreadyRequested(PermissionType.LOCATION_FINE)
            if (isGranted) {
                viewModel.onSelectRegionClicked(startAutoDetect = true)
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The region dialog sends its results through the activity's fragment manager: it asks
        // the host for the location permission before auto-detection, and reports a saved region.
        val activityFragmentManager = requireActivity().supportFragmentManager
        activityFragmentManager.setFragmentResultListener(
            RegionScreens.REGION_SHOW_PERMISSIONS,
            viewLifecycleOwner
        ) { _, _ ->
            checkLocationPermission()
        }
        activityFragmentManager.setFragmentResultListener(
            RegionScreens.KEY_REGION_CHANGE,
            viewLifecycleOwner
        ) { _, _ ->
            viewModel.checkRegionAndGetCategories()
        }

        // A fragment without arguments gets an empty Bundle instead of null.
        viewModel.reInit(arguments ?: Bundle())
    }

    override fun onResume() {
        super.onResume()
        // Refreshes region, categories and drafts each time the tab comes back to the screen.
        viewModel.onResume()
    }

    override fun FragmentCategoryListBinding.bindViews() {
        fclRvCategoriesList.setupAdapter(categoryAdapter)
        fclRvCategoriesList.isNestedScrollingEnabled = false

        fclWidgetRegion.setOnClickListener { viewModel.onSelectRegionClicked() }
        fclC1Draft.setOnClickListener { viewModel.onDraftClicked() }

        fclIncUnauthState.vsusBtnEnter.setOnClickListener { viewModel.toLogin() }
        fclIncUnauthState.vsusBtnRegistration.setOnClickListener { viewModel.toRegistration() }
    }

    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {
            fclToolbar.title = localizedStrings["services"]
            fclIncUnauthState.vsusBtnEnter.text = localizedStrings["login"]
            fclIncUnauthState.vsusBtnRegistration.text = localizedStrings["register"]
            fclVError.veukTvTitle.text = localizedStrings["data_loading_failed"]
            fclVError.veukTvDescription.text = localizedStrings["check_internet_or_later"]
            fclVError.veukBtnRepeat.text = localizedStrings["update"]
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        viewModel.region.bindData { region ->
            fclWidgetRegion.setText(region)
        }

        // The state is read with peekContent, so a recreated view draws the current state again.
        viewModel.globalScreenState.bindData { event ->
            showCategories(event.peekContent())
        }

        viewModel.draftState.bindData { state ->
            showDrafts(state)
        }

        viewModel.isNeedResetScroll.bindData { event ->
            if (event.getContentIfNotHandled() == true) {
                scrollToTop()
            }
        }
    }

    override fun scrollToTop() {
        withViewBinding {
            fclNsvScrollContainer.scrollTo(0, 0)
            fclRvCategoriesList.scrollToPosition(0)
        }
    }

    /**
     * Exactly one of the unauthorized block, the shimmer, the list and the error panel is shown.
     * DEFAULT is the guest state: region and drafts are hidden along with the categories.
     */
    private fun FragmentCategoryListBinding.showCategories(
        state: DataStateHolder<List<ItemServiceCategory>>
    ) {
        val isGuest = state is DataStateHolder.DEFAULT
        fclIncUnauthState.root.isVisible = isGuest
        fclWidgetRegion.isVisible = !isGuest
        fclIncShimmerCategory.root.isVisible = state is DataStateHolder.LOADING
        fclRvCategoriesList.isVisible = state is DataStateHolder.DATA
        fclVError.root.isVisible = state is DataStateHolder.ERROR

        when (state) {
            is DataStateHolder.DATA -> categoryAdapter.setupItems(state.data)
            is DataStateHolder.ERROR -> {
                fclVError.veukBtnRepeat.setOnClickListener { viewModel.reloadScreen() }
                viewModel.sendErrorMetrics()
            }
            else -> Unit
        }
    }

    /**
     * The drafts card is shown only when there are drafts. The view model reports an empty draft
     * list as an error, so errors, like the guest state, simply hide the card.
     */
    private fun FragmentCategoryListBinding.showDrafts(state: DataStateHolder<ServicesDrafts>) {
        fclIncServiceDraftShimmer.root.isVisible = state is DataStateHolder.LOADING
        fclC1Draft.isVisible = state is DataStateHolder.DATA
        if (state is DataStateHolder.DATA) {
            fclC1Draft.title = getString(R.string.services_draft)
            fclC1Draft.counterValue = state.data.countDraft
            fclC1Draft.isCounterVisible = true
            fclC1Draft.isArrowVisible = true
        }
    }

    /**
     * Asks for the location permission the region auto-detection needs: directly the first time,
     * with an explanation after a refusal, and through the app settings once the system no longer
     * shows its own prompt.
     */
    private fun checkLocationPermission() {
        showPermission(
            requestPermissionLauncher = requestLocationPermissionLauncher,
            permission = Manifest.permission.ACCESS_FINE_LOCATION,
            title = getString(ru.ixberix.migrant.core.permissions.R.string.permission_geo_title_services),
            description = getString(ru.ixberix.migrant.core.permissions.R.string.permission_geo_message),
            allowText = localizedStrings?.get("permission_allow"),
            denyText = localizedStrings?.get("permission_deny"),
            notNowText = localizedStrings?.get("not_now"),
            settingsText = localizedStrings?.get("settings"),
            isAlreadyRequested = prefs.isPermissionAlreadyRequested(PermissionType.LOCATION_FINE),
            setPermissionAlreadyRequested = {
                prefs.setPermissionAlreadyRequested(PermissionType.LOCATION_FINE)
            }
        )
    }
}
