/*
 * Shows LanguagesFragment inside a bottom sheet and puts a DIALOG flag set to true in the
 * fragment's arguments.
 */
package ru.ixberix.migrant.feature.language.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import ru.ixberix.migrant.core.common.BaseBottomSheetDialog

class LanguagesBottomSheetDialog : BaseBottomSheetDialog() {

    /**
     * Each read builds a new fragment instance.
     */
    override val fragment: Fragment get() =
        LanguagesFragment().apply {
            arguments = Bundle().apply { putBoolean("DIALOG", true) }
        }
}
