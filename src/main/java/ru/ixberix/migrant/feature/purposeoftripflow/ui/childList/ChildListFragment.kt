/*
 * Shows a list of children and renders state held in ChildListViewModel. On view creation the
 * fragment passes its arguments to the view model. bindViews then collects two view-model flows
 * while the view is at least STARTED: the app bar state drives the toolbar, and the Data case of
 * the UI state becomes adapter rows. Row clicks and the add click go straight back to the view
 * model.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.childList

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.findNavController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.purposeoftripflow.databinding.FragmentChildListBinding
import ru.ixberix.migrant.feature.purposeoftripflow.ui.childList.adapter.ChildAdapter
import ru.ixberix.migrant.feature.purposeoftripflow.ui.childList.adapter.ChildListItem
import ru.ixberix.migrant.ui_components.common.extentions.setupAdapter

@AndroidEntryPoint
class ChildListFragment: Hilt_ChildListFragment<FragmentChildListBinding, ChildListViewModel>(
    FragmentChildListBinding::inflate
) {

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    override val viewModel: ChildListViewModel by viewModels()

    /**
     * Built once per fragment instance, so it outlives view recreation; its lambdas reach
     * viewModel only when a row is clicked.
     */
    private val adapter = ChildAdapter(
        onItemClick = { item -> viewModel.clickItem(item.id) },
        onAddItemClick = { viewModel.addItemClick() }

    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing arguments bundle becomes an empty one, so reInit always gets a non-null
        // Bundle, on every view creation.
        viewModel.reInit(arguments ?: Bundle())
    }

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {
            viewModel.updateAppBarTitle(localizedStrings["children"])
        }
    }

    override fun FragmentChildListBinding.bindViews() {
        val topAppBarState = viewModel.topAppBarState
        val topAppBarOwner = viewLifecycleOwner
        // Tied to viewLifecycleOwner, so collection stops with the view and restarts on each
        // STARTED, re-applying the app bar state and both click handlers.
        topAppBarOwner.lifecycleScope.launch {
            topAppBarOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                topAppBarState.collect { appBarState ->
                    fclAppbar.appbar {
                        state { appBarState }

                        langClick { viewModel.toLanguageSelection() }

                        appbarBackClick { findNavController().navigateUp() }
                    }
                }
            }
        }

        // Attached before the uiState collector starts, so the first Data emission has a list to
        // fill.
        fclrvItems.setupAdapter(adapter)

        val uiState = viewModel.uiState
        val uiStateOwner = viewLifecycleOwner
        uiStateOwner.lifecycleScope.launch {
            uiStateOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiState.collect {
                    when(it){
                        is ChildListFragmentUIState.Initial -> {}
                        is ChildListFragmentUIState.Loading -> {}
                        is ChildListFragmentUIState.Data -> processData(it)
                    }
                }
            }
        }
    }

    fun processData(uiState: ChildListFragmentUIState.Data){
        withViewBinding{

            fclrvItems.isVisible = true

            // A null id maps to 0L: ids 5 and null give rows with ids 5 and 0, plus the Add row,
            // three in all. With no localized strings the Add row keeps a blank label.
            val childItems = uiState.items.map { ChildListItem.Data(it.name,it.id?:0L) }
                .plus(ChildListItem.Add(localizedStrings?.get("add_child") ?: ""))

            adapter.setupItems(childItems)
        }
    }

}
