/*
 * Supplies a new SnilsInfoFragment as the content fragment for a bottom sheet built on
 * BaseBottomSheetDialog.
 */
package ru.ixberix.migrant.feature.registration.ui.snilsinfobottomsheet

import androidx.fragment.app.Fragment

import ru.ixberix.migrant.core.common.BaseBottomSheetDialog

internal class SnilsBottomSheet : BaseBottomSheetDialog() {
    override val fragment: Fragment
        get() {
            return SnilsInfoFragment()
        }
}
