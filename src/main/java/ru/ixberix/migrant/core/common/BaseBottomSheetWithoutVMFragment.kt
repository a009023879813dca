/*
 * A base bottom sheet fragment that opens fully expanded over a transparent window background.
 * When a subclass supplies a localization provider, each set of localized strings it sends is
 * passed to an overridable hook. The dialog is captured in onCreateDialog and later read in
 * onViewCreated, and the subscription runs in the view's lifecycle scope.
 */
package ru.ixberix.migrant.core.common

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.ui_components.R

open class BaseBottomSheetWithoutVMFragment : BottomSheetDialogFragment() {

    companion object {
        val logger = logging("BaseBottomSheetDialogFragment")
    }

    protected var localizedStrings: LocalizedStrings? = null
    /**
     * Assigned in onCreateDialog, which runs before the view is created, so onViewCreated can read
     * it.
     */
    private lateinit var dialog: Dialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).also {
            dialog = it
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, for the theme to apply.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        (dialog as? BottomSheetDialog)?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Launched in the view lifecycle scope, so it is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // With the default null provider, the safe call skips the subscription entirely.
            localizationProvider()?.subscribeToLocalizationUpdates { strings ->
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    // Stored before the hook runs, so subclasses can read the latest strings from
                    // the field.
                    localizedStrings = strings
                    processLocalization(strings)
                }
            }
        }
    }

    /**
     * Subclasses override this to turn on localization updates.
     */
    open fun localizationProvider(): LocalizationProvider? {
        return null
    }

    // Called with each new set of localized strings; override to apply them to the view.
    open fun processLocalization(localizedStrings: LocalizedStrings) {

    }
}
