/*
 * Bottom sheet dialog that opens half expanded and shows a CreateRuEmailFragment as its content.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.createRuEmailBottomsheet

import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ru.ixberix.migrant.core.common.BaseBottomSheetDialog

class CreateRuEmailBottomSheet : BaseBottomSheetDialog() {

    override fun initialState(): Int = BottomSheetBehavior.STATE_HALF_EXPANDED

    /**
     * A new fragment is built on each read and receives this dialog's arguments.
     */
    override val fragment: Fragment
        get() = CreateRuEmailFragment().apply { arguments = this@CreateRuEmailBottomSheet.arguments }
}
