/*
 * Base for bottom sheets that host a single child fragment. onCreate applies the shared sheet
 * theme and onCreateView inflates the common sheet layout. onViewCreated sets the starting sheet
 * state, clears the window background, sizes the sheet and puts the subclass's fragment into the
 * container. Subclasses supply the fragment and may override the starting state.
 */
package ru.ixberix.migrant.core.common

import android.graphics.drawable.ColorDrawable
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomSheetDialog : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_sheet_dialog, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle takes effect only if it is called before the dialog is created, which is why it
        // runs here in onCreate.
        setStyle(STYLE_NORMAL, ru.ixberix.migrant.ui_components.R.style.CustomBottomSheetDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (dialog as? BottomSheetDialog)?.behavior?.state = initialState()
        (dialog as? BottomSheetDialog)?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

        // Height is 90% of the full screen height from system metrics, so a 2000 px screen gives
        // 1800 px. If the bottomsheet view is missing, nothing changes.
        dialog?.findViewById<View>(R.id.bottomsheet)?.layoutParams?.height =
            (Resources.getSystem().displayMetrics.heightPixels * 0.9).toInt()

        childFragmentManager.beginTransaction().apply {
            // replace swaps out any fragment already in the container instead of stacking a second
            // one on top.
            replace(R.id.container, fragment)
            commit()
        }
    }

    abstract val fragment: Fragment

    open fun initialState(): Int = BottomSheetBehavior.STATE_EXPANDED
}
