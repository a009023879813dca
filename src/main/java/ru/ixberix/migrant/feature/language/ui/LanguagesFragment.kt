/*
 * Shows a list of languages to pick from, either as a full screen with an app bar or inside a
 * bottom sheet, depending on a boolean argument. Taps on a list item go to the view model, and so
 * does the continue button. The screen is then drawn from the view model's UI state: a shimmer
 * while loading, the filled list with translated labels, or closing the parent sheet.
 */
package ru.ixberix.migrant.feature.language.ui

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.localization.domain.LanguageDomainModel
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.language.databinding.FragmentLanguagesBinding
import ru.ixberix.migrant.ui_components.common.adapters.decorators.MarginItemDecorator
import ru.obvera.uikit.R

@AndroidEntryPoint
internal class LanguagesFragment :
    Hilt_LanguagesFragment<FragmentLanguagesBinding, LanguagesViewModel>(
        FragmentLanguagesBinding::inflate
    ) {

    companion object {
        /**
         * Argument key; if it is missing or false, the screen is shown full-screen.
         */
        const val DIALOG_ARG = "DIALOG"
    }

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    /**
     * Left empty; the labels are set from the state's translations in showData instead.
     */
    override fun processLocalization(localizedStrings: LocalizedStrings) = withViewBinding {

    }

    override val viewModel: LanguagesViewModel by viewModels()

    /**
     * Created once per fragment, so it outlives view recreation; setupItems replaces its items on
     * each Data state.
     */
    private val adapter: LanguagesListAdapter = LanguagesListAdapter { langCode ->
        viewModel.onLanguageSelected(langCode)
    }

    override fun FragmentLanguagesBinding.bindViews() {
        // Null arguments or a missing key both give false.
        val isDialog = arguments?.getBoolean(DIALOG_ARG) == true

        if (isDialog) {
            appbar.visibility = View.GONE
            close.visibility = View.VISIBLE
            close.setOnClickListener {
                closeDialog()
            }
        } else {
            appbar.visibility = View.VISIBLE
            close.visibility = View.GONE
        }

        list.adapter = adapter

        list.addItemDecoration(
            MarginItemDecorator(
                resources.getDimension(R.dimen.padding8).toInt(),
                0,
                resources.getDimension(R.dimen.padding8).toInt()
            )
        )

        flPbContinue.setOnClickListener {
            // Passes the display mode so the view model can choose between closing the sheet and
            // another path.
            viewModel.clickOnContinueButton(isDialog)
        }

        val uiState = viewModel.uiState

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return, so the latest state is drawn
            // again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiState.collect { state ->
                    when (state) {
                        is LanguagesFragmentState.Data -> showData(
                            state.languages,
                            state.translations
                        )

                        // Initial and Loading look the same, both showing the shimmer.
                        LanguagesFragmentState.Initial -> showLoading()
                        LanguagesFragmentState.Loading -> showLoading()
                        LanguagesFragmentState.CloseDialog -> closeDialog()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs when the fragment itself is destroyed, not on each view teardown.
        viewModel.reportWhenClose()
    }

    private fun showData(
        languages: List<LanguageDomainModel>,
        translations: LocalizedStrings?
    ) = withViewBinding {
        shimmer.visibility = View.GONE
        list.visibility = View.VISIBLE

        adapter.setupItems(languages.map { mapDomainToListItem(it) })
        // When translations is null, the safe call passes null and these labels show no text.
        flPbContinue.text = translations?.get("continue")
        title.text = translations?.get("select_language")
        close.text = translations?.get("close")
    }

    private fun showLoading() = withViewBinding {
        list.visibility = View.GONE
        shimmer.visibility = View.VISIBLE
    }

    private fun closeDialog() {
        // The safe cast makes this do nothing when the fragment is not hosted in a bottom sheet,
        // for example in full-screen mode.
        val fragment = (parentFragment as? BottomSheetDialogFragment)
        fragment?.dismiss()
    }

    /**
     * The domain model's current flag becomes the item's checked state.
     */
    private fun mapDomainToListItem(domainModel: LanguageDomainModel): LanguagesListItem {
        return LanguagesListItem(
            code = domainModel.langCode.code,
            title = domainModel.title,
            img = domainModel.langImg,
            isChecked = domainModel.current
        )
    }
}
