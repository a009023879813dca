/*
 * Shows, in a bottom sheet, whether a trip's entry is restricted. When the view is created, the
 * fragment passes its arguments to the view model. While the view is at least started, it collects
 * the view model's UI state and fills the title and description from localized strings, choosing
 * the text by the state's restriction flag. The close label also comes from localized strings, and
 * tapping it asks the view model to close the dialog.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.restrictBottomsheet

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.datetime.format
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.core.localization.ui.setClickableHtml
import ru.ixberix.migrant.feature.personaldocuments.databinding.FragmentRestrictionsInfoBinding
import ru.ixberix.migrant.ui_components.common.htmlSpannable.clickHandlers.SpannableTextClickListener
import ru.ixberix.migrant.utils.LocalDateFormat
import ru.ixberix.migrant.utils.LocalDateTimeWithTimeFormat
import ru.ixberix.migrant.utils.LocalTimeFormat
import ru.ixberix.migrant.utils.extensions.openLinkInBrowser
import ru.ixberix.migrant.utils.formatWithAt

@AndroidEntryPoint
internal class RestrictionsInfoBottomSheetFragment :
    Hilt_RestrictionsInfoBottomSheetFragment<FragmentRestrictionsInfoBinding, RestrictionsInfoViewModel>(
        FragmentRestrictionsInfoBinding::inflate
    ) {

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    override val viewModel by viewModels<RestrictionsInfoViewModel>()

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    /**
     * Approved case: the restriction date goes into the full text as one value in the combined
     * date-and-time format. While localized strings are unavailable, both text views are set to
     * null.
     */
    fun showNotRestricted(uiState: RestrictionsInfoUIState.Data) = withViewBinding {
        val title = localizedStrings?.get("entry_approved_full")
        val date = uiState.restrictionDate?.format(LocalDateTimeWithTimeFormat())
        tvTitle.text = localizedStrings?.get("entry_approved_notice")
        tvDesc.text =
            title?.formatWithAt(date)
    }

    /**
     * Restricted case: date and time are formatted separately and passed as two values. The linked
     * phrase in the full text becomes clickable and opens infoUrl in the browser, or does nothing
     * when infoUrl is null.
     */
    fun showRestricted(uiState: RestrictionsInfoUIState.Data) = withViewBinding {
        tvTitle.text = localizedStrings?.get("entry_restriction_notice")
        val date = uiState.restrictionDate?.format(LocalDateFormat())
        val time = uiState.restrictionDate?.format(LocalTimeFormat())
        val text =
            localizedStrings?.replaceWithLink("entry_restriction_full", listOf("entry_restriction_full_click"))
        tvDesc.text = text?.formatWithAt(date, time)
        tvDesc.setClickableHtml { _ -> uiState.infoUrl?.let { it.openLinkInBrowser(requireContext()) } }
    }

    var spanClickListener: SpannableTextClickListener? = null

    private class LinkClickListener(val action: () -> Unit) : SpannableTextClickListener {
        override fun onSpanClick(index: Int, textValue: String) = action()
    }

    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {
            tvClose.text = localizedStrings["close"]
        }
    }

    override fun FragmentRestrictionsInfoBinding.bindViews() {
        val uiState = viewModel.uiState
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and restarts on return. It
            // is tied to the view lifecycle owner, so views are updated only while they are
            // visible.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiState.collect {
                    when (it) {
                        // Initial leaves the views as they are.
                        RestrictionsInfoUIState.Initial -> {}
                        is RestrictionsInfoUIState.Data -> {
                            if (it.tripRestricted) showRestricted(it)
                            else showNotRestricted(it)
                        }
                    }
                }
            }
        }

        tvClose.setOnClickListener {
            viewModel.closeDialog()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A fragment without arguments gets an empty Bundle, so reInit always receives a non-null
        // value.
        viewModel.reInit(arguments ?: Bundle())
    }

    override fun onDestroyView() {
        super.onDestroyView()

        spanClickListener = null
    }
}
