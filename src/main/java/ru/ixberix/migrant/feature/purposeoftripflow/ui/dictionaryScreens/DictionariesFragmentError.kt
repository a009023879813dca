/*
 * Puts a shared error overlay binding into one of two states, as default interface methods that a
 * screen can mix in. Each method shows the container and main image, chooses which action controls
 * are visible and connects the caller's click callbacks. It then fills the title and description
 * from localized string keys. Both methods set every toggled control, so calling either one on the
 * same binding switches cleanly between states.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.dictionaryScreens

import android.view.View

import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.purposeoftripflow.R
import ru.ixberix.migrant.feature.purposeoftripflow.databinding.IncludeErrorLayoutBinding

interface DictionariesFragmentError {

    /**
     * Shows a terminal state whose only action is fwcErrorButton, which calls closeFunction; a
     * null localizedStrings leaves every text set here null.
     */
    fun showFatalError(
        binding: IncludeErrorLayoutBinding,
        localizedStrings: LocalizedStrings?,
        closeFunction: () -> Unit
    ) {
        with(binding) {
            fwcError.visibility = View.VISIBLE
            fwcErrorIvMain.setImageResource(R.drawable.ic_cat)
            fwcErrorButton.apply {
                visibility = View.VISIBLE
                text = localizedStrings?.get("go_to_main")
                setOnClickListener { closeFunction.invoke() }
            }
            // Retry and the cross are hidden here because showSimpleError leaves them visible on
            // the same binding.
            fwcErrorTvButtonRepeate.visibility = View.GONE
            fwcErrorCrossClose.visibility = View.GONE
            fwcErrorIvMain.visibility = View.VISIBLE

            fwcErrorTvTitle.apply {
                visibility = View.VISIBLE
                text = localizedStrings?.get("service_unavailable")
            }
            fwcErrorTvDesc.apply {
                visibility = View.VISIBLE
                text = localizedStrings?.get("error_service_unavailable_desc")
            }
        }
    }

    /**
     * Shows a recoverable state: retry calls reloadFunction, the cross calls closeFunction, and
     * fwcErrorButton is hidden.
     */
    fun showSimpleError(
        binding: IncludeErrorLayoutBinding,
        localizedStrings: LocalizedStrings?,
        closeFunction: () -> Unit,
        reloadFunction: () -> Unit
    ) {
        with(binding) {
            fwcError.visibility = View.VISIBLE
            fwcErrorIvMain.setImageResource(R.drawable.ic_tower)
            // Without this, the return button from an earlier fatal state would stay next to
            // retry.
            fwcErrorButton.visibility = View.GONE
            fwcErrorTvButtonRepeate.apply {
                visibility = View.VISIBLE
                text = localizedStrings?.get("repeat")
            }
            fwcErrorCrossClose.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    closeFunction.invoke()
                }
            }
            fwcErrorTvButtonRepeate.setOnClickListener {
                reloadFunction.invoke()
            }
            fwcErrorIvMain.visibility = View.VISIBLE

            fwcErrorTvTitle.apply {
                visibility = View.VISIBLE
                text = localizedStrings?.get("unexpected_error")
            }
            fwcErrorTvDesc.apply {
                visibility = View.VISIBLE
                text = localizedStrings?.get("check_internet_and_retry")
            }
        }
    }
}
