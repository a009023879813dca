/*
 * Default methods fill a shared registration error layout in one of two modes. In the fatal mode
 * one button calls closeFunction and the close cross is hidden. In the retryable mode the button
 * calls reloadFunction and a visible cross calls closeFunction. All texts are looked up by key in
 * localizedStrings. When localizedStrings is null, each of these texts is set to null.
 */
package ru.ixberix.migrant.feature.registration.ui.presonalinfo

import android.view.View
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.registration.R
import ru.ixberix.migrant.feature.registration.databinding.IncludeRegistrationErrorLayoutBinding

interface PersonalInfoError {

    fun showFatalError(
        binding: IncludeRegistrationErrorLayoutBinding,
        localizedStrings: LocalizedStrings?,
        closeFunction: (() -> Unit)
    ) {

        binding.run {
            fwcError.visibility = View.VISIBLE
            fwcErrorIvMain.setImageResource(R.drawable.ic_cat)


            fwcErrorButton.visibility = View.VISIBLE
            fwcErrorButton.text = localizedStrings?.get("go_to_main")
            // setOnClickListener replaces any earlier listener. After showSimpleError then
            // showFatalError, the button calls only closeFunction.
            fwcErrorButton.setOnClickListener {
                closeFunction()
            }

            // Hiding the cross is all that stops it from being used in this mode. A listener set
            // earlier by showSimpleError stays attached to it.
            fwcErrorCrossClose.visibility = View.GONE
            fwcErrorIvMain.visibility = View.VISIBLE
            fwcErrorTvTitle.visibility = View.VISIBLE
            fwcErrorTvTitle.text = localizedStrings?.get("service_unavailable")
            fwcErrorTvDesc.visibility = View.VISIBLE
            fwcErrorTvDesc.text = localizedStrings?.get("error_service_unavailable_desc")
        }
    }

    //Показ ошибки в обертке дизайна
    fun showSimpleError(
        binding: IncludeRegistrationErrorLayoutBinding,
        localizedStrings: LocalizedStrings?,
        closeFunction: () -> Unit,
        reloadFunction: () -> Unit
    ) {
        binding.run {
            fwcError.visibility = View.VISIBLE
            fwcErrorIvMain.apply {
                visibility = View.VISIBLE
            }
            fwcErrorIvMain.setImageResource(R.drawable.ic_cat)
            fwcErrorButton.visibility = View.VISIBLE
            fwcErrorButton.text = localizedStrings?.get("retry")
            fwcErrorButton.setOnClickListener {
                reloadFunction()
            }
            // In this mode the cross is the only way to close the error, because the button
            // retries.
            fwcErrorCrossClose.visibility = View.VISIBLE
            fwcErrorCrossClose.setOnClickListener {
                closeFunction()
            }
            fwcErrorTvTitle.visibility = View.VISIBLE
            fwcErrorTvTitle.text = localizedStrings?.get("data_loading_failed")
            fwcErrorTvDesc.visibility = View.VISIBLE
            fwcErrorTvDesc.text = localizedStrings?.get("recording_retry")
        }
    }
}
