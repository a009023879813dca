/*
 * Shows a passport's fields as a list driven by PassportViewModel. bindViews sets up the
 * RecyclerView and starts two coroutines that collect the app bar state and the UI state while the
 * view is at least STARTED. Each UI state goes to loading, data or error rendering. Localized
 * strings arrive through processLocalization, which sets the title and, if data is already shown,
 * the edit menu. processData also builds the menu from the localizedStrings property, so the menu
 * appears whichever of strings or data arrives last. Loading and error clear the menu, so editing
 * is offered only while data is on screen.
 */
package ru.ixberix.migrant.feature.passport.ui.passport

import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.disclaimers.utils.ScreenKey
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.passport.R
import ru.ixberix.migrant.feature.passport.data.model.PassportItems
import ru.ixberix.migrant.feature.passport.databinding.FragmentPassportBinding
import ru.ixberix.migrant.feature.passport.ui.passport.adapter.PassportItemsAdapter
import ru.ixberix.migrant.feature.passport.ui.passport.adapter.PassportListItem
import ru.ixberix.migrant.ui_components.common.adapters.decorators.MarginItemDecorator
import ru.ixberix.migrant.ui_components.common.extentions.setupAdapter

/**
 * Hilt injects localizationProvider into this fragment, and the generated base inflates
 * FragmentPassportBinding through the passed inflate reference.
 */
@AndroidEntryPoint
class PassportFragment :
    Hilt_PassportFragment<FragmentPassportBinding, PassportViewModel>(
        FragmentPassportBinding::inflate
    ) {

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    override val viewModel by viewModels<PassportViewModel>()

    private val adapter = PassportItemsAdapter()

    override val uiMessagesScreenId: String = ScreenKey.PassportMain.key

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {
            viewModel.updateAppBarTitle(localizedStrings.get("passport_doc"))
            // The menu is filled only in the Data state, so strings arriving during loading or
            // error do not bring back the edit entry those states removed.
            if (viewModel.currentState is PassportFragmentUIState.Data) updateMenuItems(localizedStrings)
        }
    }

    override fun FragmentPassportBinding.bindViews() {
        val binding = this
        binding.rvItems.setupAdapter(adapter)
        // The same padding24 dimension is passed as both margins of the item decorator.
        binding.rvItems.addItemDecoration(
            MarginItemDecorator(
                resources.getDimensionPixelSize(ru.ixberix.migrant.ui_components.R.dimen.padding24),
                resources.getDimensionPixelSize(ru.ixberix.migrant.ui_components.R.dimen.padding24)
            )
        )

        val topAppBarState = viewModel.topAppBarState
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels collection when the view drops below STARTED and restarts
            // it on return, so bindings are not touched while the view is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                topAppBarState.collect {
                    // Each emission reapplies the new app bar state and sets the back click again,
                    // which calls moveBack on the view model.
                    binding.appbar.appbar {
                        state { it }
                        appbarBackClick { viewModel.moveBack() }
                    }
                }
            }
        }

        val uiState = viewModel.uiState
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiState.collect {
                    when (it) {
                        PassportFragmentUIState.Loading -> showLoading()
                        is PassportFragmentUIState.Data -> processData(it)
                        PassportFragmentUIState.Error -> showError()
                    }
                }
            }
        }
    }

    private fun processData(data: PassportFragmentUIState.Data) {
        localizedStrings?.let { updateMenuItems(it) } // the edit entry, which loading and error leave empty
        withViewBinding {
            scrollContainer.isVisible = true
            errorInclude.fwcError.isVisible = false
            adapter.setupItems(
                data.passportItems.map { pair ->
                    when (pair.key) {
                        PassportItems.Divider -> PassportListItem.Divider
                        // For Gender the value is itself a localization key, so both the title and
                        // the value are translated. If a translation is missing, or strings are
                        // not loaded yet, the text falls back to an empty string.
                        PassportItems.Gender -> PassportListItem.Data(
                            localizedStrings?.get(pair.key.toTitleKey()) ?: "",
                            localizedStrings?.get(pair.value) ?: ""
                        )

                        else -> PassportListItem.Data(
                            localizedStrings?.get(pair.key.toTitleKey()) ?: "",
                            pair.value
                        )
                    }
                }
            )
        }
    }

    private fun updateMenuItems(localizedStrings: LocalizedStrings) {
        withViewBinding {
            appbar.appbar {
                setPopupMenu(R.menu.passport_menu) {
                    getMenuData(localizedStrings)
                }
            }
        }
    }

    /**
     * Maps each menu item id to its label and click action. The only entry is edit_trip, labelled
     * with the "change" string, which calls toEditPassport on the view model.
     */
    private fun getMenuData(localizedStrings: LocalizedStrings): Map<Int, Pair<String, () -> Unit>> =
        buildMap {
            clear()

            put(R.id.edit_trip, Pair(localizedStrings.get("change")) {
                viewModel.toEditPassport()
            })
        }

    private fun showLoading() {
        withViewBinding {
            scrollContainer.isVisible = true
            errorInclude.fwcError.isVisible = false
            adapter.setupItems(
                List(10) {
                    PassportListItem.Loading
                }
            )
            appbar.appbar {
                setPopupMenu(R.menu.passport_menu) {
                    emptyMap()
                }
            }
        }
    }

    private fun showError() =
        withViewBinding {
            appbar.appbar {
                setPopupMenu(R.menu.passport_menu) {
                    emptyMap()
                }
            }

            // The error state hides the list and shows the error panel. Its texts come from
            // localizedStrings, so they are set to null if strings have not loaded yet.
            scrollContainer.isVisible = false
            errorInclude.fwcError.isVisible = true
            errorInclude.fwcErrorIvMain.isVisible = true
            errorInclude.fwcErrorIvMain.setImageResource(R.drawable.no_connection)
            errorInclude.fwcErrorButton.apply {
                isVisible = true
                text = localizedStrings?.get("repeat")
                // Retry first sends the tap metric, then calls loadData, which should move the
                // state back through loading.
                setOnClickListener {
                    viewModel.sendTapRetryMetrics()
                    viewModel.loadData()
                }
            }

            errorInclude.fwcErrorTvTitle.apply {
                isVisible = true
                text = localizedStrings?.get("data_loading_failed")
            }

            errorInclude.fwcErrorTvDesc.apply {
                isVisible = true
                text = localizedStrings?.get("check_internet_or_later")
            }
        }

    /**
     * Gives the localization key for each field's title. Divider, and any item not listed, maps to
     * an empty key.
     */
    private fun PassportItems.toTitleKey(): String =
        when (this) {
            PassportItems.Gender -> "gender" //Пол
            PassportItems.Series -> "series" //Серия
            PassportItems.Number -> "number" //Номер
            PassportItems.LastName -> "last_name" //Фамилия
            PassportItems.FirstName -> "first_name" //Имя
            PassportItems.MiddleName -> "middle_name" //Отчество
            PassportItems.BirthDate -> "date_of_birth" //Дата рождения
            PassportItems.IssueDate -> "issue_date" //Дата выдачи
            PassportItems.ExpiryDate -> "valid_until" //Действителен до
            PassportItems.IssuedBy -> "document_issued_by_country" //Документ выдан страной
            PassportItems.Citizenship -> "citizenship" //Гражданство
            PassportItems.BirthPlace -> "birth_place" //Место рождения
            else -> ""
        }
}
