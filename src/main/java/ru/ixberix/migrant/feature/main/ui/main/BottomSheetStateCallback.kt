/*
 * Copies bottom sheet state changes into the fragment and tells the root layout whether the sheet
 * is in use; slide progress is ignored.
 */
package ru.ixberix.migrant.feature.main.ui.main

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ru.ixberix.migrant.feature.main.databinding.FragmentMainBinding

internal class BottomSheetStateCallback(
    private val fragment: MainFragment,
    private val binding: FragmentMainBinding,
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Only dragging and expanded count as active; collapsed, hidden, settling, half-expanded
        // and every other state switch the root layout's bottom-sheet mode off.
        when (newState) {
            BottomSheetBehavior.STATE_DRAGGING, BottomSheetBehavior.STATE_EXPANDED -> {
                // Both branches store the raw state constant, so the fragment's copy always
                // matches the latest callback.
                fragment.bottomSheetState = newState
                binding.fmSrlRoot.setBottomSheetActive(true)
            }
            else -> {
                fragment.bottomSheetState = newState
                binding.fmSrlRoot.setBottomSheetActive(false)
            }
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
}
