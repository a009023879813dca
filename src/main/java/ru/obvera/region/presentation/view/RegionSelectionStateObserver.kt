/*
 * Maps each RegionSelectionState from the flow onto the sheet's views: the error block, the
 * suggestion list, the shimmer and the auto-detect link. Collection runs via repeatOnLifecycle
 * while the owner is at least in lifecycleState. Every emission sets these visibilities again, so
 * the latest state alone decides what is shown. dialog is used only to resolve a string.
 */
package ru.obvera.region.presentation.view

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.ixberix.migrant.core.common.BaseBottomSheetDialogFragment
import ru.ixberix.migrant.feature.region.R
import ru.ixberix.migrant.feature.region.databinding.FragmentRegionSelectionBinding
import ru.ixberix.migrant.ui_components.common.extentions.hideKeyboard
import ru.obvera.region.presentation.viewModel.RegionSelectionState
import ru.obvera.region.presentation.viewModel.RegionSelectionState.HAS_SUGGESTION
import ru.obvera.region.presentation.viewModel.RegionSelectionState.NO_SUGGESTION
import ru.obvera.region.presentation.viewModel.RegionSelectionState.SHOW_SHIMMER
import ru.obvera.region.presentation.viewModel.RegionSelectionState.SUGGESTION_ERROR

/**
 * Обсервер состояния селекта региона
 */
internal class RegionSelectionStateObserver(
    private val owner: LifecycleOwner,
    private val lifecycleState: Lifecycle.State,
    private val flow: Flow<RegionSelectionState>,
    private val fragment: BaseBottomSheetDialogFragment<FragmentRegionSelectionBinding, *>,
    private val dialog: RegionSelectionDialog,
) {

    /**
     * Обработать состояние
     */
    suspend fun observe() = owner.repeatOnLifecycle(lifecycleState) {
        flow.collect { state ->
            fragment.withViewBinding {
                // Empty and failed results share the error block. For example, HAS_SUGGESTION
                // hides it and shows only suggestionRv.
                frsVError.root.isVisible = when (state) {
                    NO_SUGGESTION, SUGGESTION_ERROR -> true
                    else -> false
                }

                // On failure the keyboard is closed, and the error block's own link is shown with
                // the region_repeat text.
                if (state == SUGGESTION_ERROR) {
                    frsEtSearch.hideKeyboard()
                    frsVError.esTvDetectAuto.isVisible = true
                    frsVError.esTvDetectAuto.text =
                        dialog.getString(R.string.region_repeat)
                }

                // In other states the error link keeps its last value, which stays hidden along
                // with its parent block.
                if (state == NO_SUGGESTION) frsVError.esTvDetectAuto.isVisible = false

                suggestionRv.isVisible = state == HAS_SUGGESTION

                // The main auto-detect link gives way to the error link only on SUGGESTION_ERROR;
                // NO_SUGGESTION keeps it visible.
                frsTvDetectAuto.isVisible = state != SUGGESTION_ERROR

                suggestionShimmer.root.isVisible = state == SHOW_SHIMMER
            }
        }
    }
}
