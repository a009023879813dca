/*
 * Shows a bottom sheet that explains the biometrics options, fills every text from localized
 * strings and links two passages to web pages. onCreate sets the theme and onCreateDialog keeps
 * the created dialog. onCreateView inflates the binding, and onViewCreated expands the sheet and
 * fills the views. The close button cancels the kept dialog. The view model supplies the strings
 * and reports an open event when the view is created and a close event when the fragment is
 * destroyed.
 */
package ru.ixberix.migrant.feature.biometria.ui.startScreen

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.ui.setClickableHtml
import ru.ixberix.migrant.feature.biometria.databinding.DialogBiometriaHintsBinding
import ru.ixberix.migrant.ui_components.R
import ru.ixberix.migrant.utils.extensions.openLinkInBrowser

@AndroidEntryPoint
class BiometriaHintsDialog : Hilt_BiometriaHintsDialog() {

    companion object {
        /**
         * Tag for the fragment manager, taken from the fully qualified class name.
         */
        val TAG = BiometriaHintsDialog::class.java.name
    }

    private var _binding: DialogBiometriaHintsBinding? = null
    /**
     * Throws a NullPointerException outside the span from onCreateView to onDestroyView, because
     * _binding is only non-null within it.
     */
    private val binding: DialogBiometriaHintsBinding get() = _binding!!

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    private val viewModel: BiometriaHintsDialogViewModel by viewModels()

    /**
     * Assigned in onCreateDialog, which runs before onViewCreated, so both the uses there and the
     * close listener find it set.
     */
    private lateinit var dialog: Dialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast throws ClassCastException if the superclass creates any other Dialog type.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        this.dialog = dialog
        return this.dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here because the style must be in place before onCreateDialog builds the dialog with
        // it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Fires whenever this fragment instance is destroyed, whether it was closed by the button,
        // a swipe or back.
        viewModel.tapBioRegistrationReason()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // With a null container, inflate returns the new layout root, which bind then wraps.
        _binding = DialogBiometriaHintsBinding.bind(
            inflater.inflate(
                ru.ixberix.migrant.feature.biometria.R.layout.dialog_biometria_hints,
                container,
            ),
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reports the open event. It then expands the sheet fully instead of stopping at the peek
        // height, and clears the window background so that the layout draws its own.
        viewModel.openScreenBioRegistrationReason()
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        (dialog as? BottomSheetDialog)?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The result can be null, and then each safe call below sets its text to null.
        val dialogStrings = viewModel.getLocalizedStrings(localizationProvider)
        val isSecondHintDialog = arguments?.getBoolean(BiometriaHintsDialogViewModel.IS_SECOND_HINT_DIALOG)
        binding.apply {
            llContentForSecondDialog.visibility = View.VISIBLE
            dscTvTitle.text = dialogStrings?.get("why_biometry_needed")
            tvWhatBiometriaMeansFirst.text = dialogStrings?.get("biometrics_definition")
            tvSimCard.text = dialogStrings?.get("biometria_start_second_hints_dialog_sim_card")
            tvThreeTypesOfBiometria.text = dialogStrings?.get("biometria_start_second_hints_dialog_types_of_bio")
            dscTvFirstTitle.text = dialogStrings?.get("simplified")
            tvDescriptionFirst.text = dialogStrings?.get("biometry_usage_simple")
            dscTvSecondTitle.text = dialogStrings?.get("standard")
            tvDescriptionSecond.text = dialogStrings?.replaceWithLink(
                "biometry_usage_extended",
                listOf("na_ixberix")
            )
            // The callback index is the position in the key list passed to replaceWithLink above.
            // Index 0 is the na_ixberix link.
            tvDescriptionSecond.setClickableHtml { index ->
                if (index == 0) {
                    openBrowser("https://www.ixberix.ru/")
                }
            }
            dscTvThirdTitle.text = dialogStrings?.get("approved")
            tvDescriptionThird.text = dialogStrings?.replaceWithLink(
                "biometry_usage_full",
                listOf("biometry_usage_full_link")
            )
            // As above, index 0 is the first key in the list, biometry_usage_full_link.
            tvDescriptionThird.setClickableHtml { index ->
                if (index == 0) {
                    openBrowser("https://www.ixberix.ru/help/faq/biometrics/102388")
                }
            }
            // The first two levels show the same term string.
            tvPeriodFirst.text = dialogStrings?.get("term_two_three_years")
            tvPeriodSecond.text = dialogStrings?.get("term_two_three_years")
            tvPeriodThird.text = dialogStrings?.get("term_five_years")
            dscTbClose.text = dialogStrings?.get("close")
            dscTbClose.setOnClickListener {
                // Uses cancel rather than dismiss, so any cancel listener runs before the dialog
                // is dismissed.
                dialog.cancel()
            }
        }
    }

    fun openBrowser(url: String) {
         // requireContext throws IllegalStateException if the fragment is no longer attached.
         url.openLinkInBrowser(requireContext())
    }

    private fun Int?.orZero(): Int {
        return this ?: 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding the destroyed view hierarchy.
        _binding = null
    }
}
