/*
 * Base for bottom sheets that build their own views and follow localization changes. After
 * theming, setting the state and sizing the sheet, onViewCreated calls setUpViews and then
 * subscribes to the provider's string updates. Each update is cached in localizedStrings and
 * passed to processLocalization. With the default null provider nothing subscribes and the cache
 * stays null.
 */
package ru.ixberix.migrant.core.common

import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kotlinx.coroutines.launch

import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings

open class BaseBottomSheetDialogWithLocalize : BottomSheetDialogFragment() {
    /**
     * Holds the latest strings from the provider. It stays null until the first update arrives, so
     * subclasses must handle null when they read it elsewhere.
     */
    protected var localizedStrings: LocalizedStrings? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (dialog as? BottomSheetDialog)?.behavior?.state = initialState()
        (dialog as? BottomSheetDialog)?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

        dialog?.findViewById<View>(R.id.bottomsheet)?.layoutParams?.height =
            (Resources.getSystem().displayMetrics.heightPixels * 0.9).toInt()

        // setUpViews runs before the subscription, so the views already exist when the first
        // strings are applied.
        setUpViews()

        // The coroutine is tied to the view lifecycle, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            localizationProvider()?.subscribeToLocalizationUpdates {
                localizedStrings = it
                processLocalization(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, ru.ixberix.migrant.ui_components.R.style.CustomBottomSheetDialogTheme)
    }

    open fun initialState(): Int = BottomSheetBehavior.STATE_EXPANDED

    open fun setUpViews() {}

    /**
     * Subclasses override this to enable localization updates; returning null skips the
     * subscription.
     */
    open fun localizationProvider(): LocalizationProvider? = null

    open fun processLocalization(localizedStrings: LocalizedStrings) {}
}
