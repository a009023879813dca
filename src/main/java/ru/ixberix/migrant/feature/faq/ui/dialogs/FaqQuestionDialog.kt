/*
 * Shows one of seven FAQ answer layouts in a bottom sheet, chosen by the `type` value or by the
 * type saved in the instance state. onCreateView picks and inflates the layout and stores its
 * binding. processLocalization then checks which binding class is present, fills in that layout's
 * texts and link spans from LocalizedStrings, and attaches the click handlers. The `dialog` field
 * is captured in onCreateDialog and used in onViewCreated to expand the sheet. `type` and
 * `_binding` hold the state the methods share: `type` lives across recreation through the saved
 * Bundle, and `_binding` lives only while the view exists.
 */
package ru.ixberix.migrant.feature.faq.ui.dialogs

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.core.localization.ui.setClickableHtml
import ru.ixberix.migrant.data.faq.databinding.DialogAccVerifyQuestionBinding
import ru.ixberix.migrant.data.faq.databinding.DialogBiometriaQuestionBinding
import ru.ixberix.migrant.data.faq.databinding.DialogElapDataQuestionBinding
import ru.ixberix.migrant.data.faq.databinding.DialogElectronicAuthQuestionBinding
import ru.ixberix.migrant.data.faq.databinding.DialogRegisterQuestionBinding
import ru.ixberix.migrant.data.faq.databinding.DialogSnilsQuestionBinding
import ru.ixberix.migrant.data.faq.databinding.DialogTimeForMigrationAccountingBinding
import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.ixberix.migrant.feature.faq.navigation.FaqRouter
import ru.ixberix.migrant.feature.faq.ui.widgetOnMain.FaqWidgetFragment
import ru.ixberix.migrant.ui_components.common.bindingAdapters.bindSpannable
import ru.ixberix.migrant.ui_components.common.htmlSpannable.clickHandlers.SpannableTextClickListener
import ru.ixberix.migrant.utils.extensions.openLinkInBrowser

@AndroidEntryPoint
class FaqQuestionDialog : Hilt_FaqQuestionDialog(){

    /**
     * Set in onCreateDialog, which DialogFragment runs before onCreateView and onViewCreated, so
     * setupBottomSheetBehavior always finds it initialised.
     */
    private lateinit var dialog: Dialog
    /**
     * Holds the binding of whichever of the seven layouts was inflated. Every later method
     * branches on its runtime class, not on `type`.
     */
    private var _binding: ViewBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView assigns `_binding` or after
     * onDestroyView clears it, so each setup method must run only while the view exists.
     */
    private val binding get() = _binding!!
    /**
     * Set from outside before the dialog is shown. After recreation a new instance starts with
     * null here, and onCreateView restores the value from the saved state.
     */
    var type: FaqWidgetFragment.Questions? = null

    @Inject
    lateinit var router: FaqRouter

    companion object{
        const val GU_URL = "https://www.ixberix.ru/"
        const val TO_IXBERIX_URL = "https://www.ixberix.ru/help/faq/general/2373?fromMain=true"
        const val BIOMETRY_FAQ = "https://www.ixberix.ru/help/faq/biometrics/102388"
        const val MFC_URL = "https://моидокументы.рф/search/mfc"
        const val SFR_URL = "https://sfr.gov.ru/grazhdanam/social_fond~8333/"
        const val SFR_LOGIN = "https://es.pfrf.ru/login/"
        const val DEPS = "https://map.ixberix.ru/?layer=co&filter=cfm"
        /**
         * Bundle key shared by onSaveInstanceState and the restore step in onCreateView. Both must
         * use the same key or the restored type is null.
         */
        const val FAQ_QUESTION_TYPE = "FAQ_QUESTION_TYPE_KEY"

        val TAG: String = FaqQuestionDialog::class.java.name
    }
    @Inject
    lateinit var authPrefs: AuthPrefs
    @Inject
    lateinit var localizationProvider: LocalizationProvider

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast requires the themed base class to produce a BottomSheetDialog; any other dialog
        // class would throw ClassCastException here.
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            dialog = this
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment applies the style only if it is set before the dialog is created, so this
        // must stay in onCreate rather than in a later callback.
        setStyle(STYLE_NORMAL, ru.ixberix.migrant.ui_components.R.style.CustomBottomSheetDialogTheme)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Null is stored as-is when no type was ever set. Restoring then yields null again, which
        // leads to the fallback layout.
        outState.putSerializable(FAQ_QUESTION_TYPE, type)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Falls back to the saved state when no type was set on this instance
        val restoredType = type ?: savedInstanceState?.let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The class-typed getSerializable exists from API 33. Older releases use the
                // untyped call and a safe cast, which gives null for a missing key or a different
                // type.
                bundle.getSerializable(FAQ_QUESTION_TYPE, FaqWidgetFragment.Questions::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable(FAQ_QUESTION_TYPE) as? FaqWidgetFragment.Questions
            }
        }
        // Writes the restored value back so the next onSaveInstanceState saves it again, keeping
        // it through repeated recreation.
        type = restoredType
        // Example: `type` is null and the Bundle holds SNILS, so DialogSnilsQuestionBinding is
        // inflated. If both are null, or the type is one not listed, the else branch inflates the
        // migration-accounting layout.
        _binding = when (restoredType) {
            FaqWidgetFragment.Questions.SNILS -> DialogSnilsQuestionBinding.inflate(inflater, container, false)
            FaqWidgetFragment.Questions.VERIFY_ACC -> DialogAccVerifyQuestionBinding.inflate(inflater, container, false)
            FaqWidgetFragment.Questions.BIOMETRIA -> DialogBiometriaQuestionBinding.inflate(inflater, container, false)
            FaqWidgetFragment.Questions.ELECTRONIC_AUTH -> DialogElectronicAuthQuestionBinding.inflate(inflater, container, false)
            FaqWidgetFragment.Questions.REGISTRATION -> DialogRegisterQuestionBinding.inflate(inflater, container, false)
            FaqWidgetFragment.Questions.ELAP -> DialogElapDataQuestionBinding.inflate(inflater, container, false)
            else -> DialogTimeForMigrationAccountingBinding.inflate(inflater, container, false)
        }
        // The root view is returned while `_binding` is non-null, so the getter cannot throw here.
        return binding.root
    }

    private fun setupVerifyDialog(localizedStrings: LocalizedStrings) {
        // Safe only because processLocalization calls this solely when the binding is
        // DialogAccVerifyQuestionBinding.
        val bindingFaqVerifyQuestionDialog = binding as DialogAccVerifyQuestionBinding
        with(bindingFaqVerifyQuestionDialog) {
            dscTvTitle.text = localizedStrings["acc_verify_dialog_title"]
            dscTvFirstTitle.text = localizedStrings["acc_verify_dialog_for_what"]
            tvPeriodFirst.text = localizedStrings["acc_verify_dialog_variants"]
            dot1.text = localizedStrings["acc_verify_dialog_dot_1"]
            dot2.text = localizedStrings["acc_verify_dialog_dot_2"]
            dot3.text = localizedStrings["acc_verify_dialog_dot_3"]
            dscTvSecondTitle.text = localizedStrings["acc_verify_dialog_how_verify"]
            tvPeriodSecond.text = localizedStrings["term_two_three_years"]
            tvDescriptionSecond.text = localizedStrings["biometria_start_first_hints_dialog_second_description"]
            dscTvThirdTitle.text = localizedStrings["approved"]
            dscTbClose.text = localizedStrings["close"]
        }

        // Unlike the other texts, this one comes from an Android string resource rather than
        // LocalizedStrings, so it follows the app's resource locale.
        bindingFaqVerifyQuestionDialog.faqVerifyInfo.bindSpannable(
            getString(ru.ixberix.migrant.data.faq.R.string.faq_verify_info),
            object : SpannableTextClickListener {
                override fun onSpanClick(position: Int, text: String) {
                    // Positions 0, 1 and 2 map in order to DEPS, MFC_URL and SFR_URL. Example: a
                    // tap on the second span gives position 1 and opens MFC_URL.
                    when (position) {
                        0 -> { openBrowser(DEPS) }
                        1 -> { openBrowser(MFC_URL) }
                        2 -> { openBrowser(SFR_URL) }
                        else -> { openBrowser("") }
                    }
                }
            }
        )
    }

    private fun setupRegisterDialog(localizedStrings: LocalizedStrings) {
        val bindingFaqRegisterQuestionDialog = binding as DialogRegisterQuestionBinding
        with(bindingFaqRegisterQuestionDialog) {
            dscTvTitle.text = localizedStrings["why_register_in_app"]
            tvWhatBiometriaMeansFirst.text = localizedStrings["register_question_dialog_variants"]
            dot1.text = localizedStrings["register_question_dialog_dot_1"]
            dot2.text = localizedStrings["register_question_dialog_dot_2"]
            dot3.text = localizedStrings["register_question_dialog_dot_3"]
            dot4.text = localizedStrings["register_question_dialog_dot_4"]
            last2.text = localizedStrings["register_question_dialog_last_description"]
            dscTbClose.text = localizedStrings["close"]

            // One link key is passed, so the resulting text has a single link span.
            val text = localizedStrings.replaceWithLink(
                key = "verify_login_on_ixberix",
                linkKeys = listOf("verify_link_ixberix")
            )
            last1.text = text

            // The register layout's only link handler is set here, not in setupClickListeners, and
            // it opens TO_IXBERIX_URL whatever index is clicked.
            last1.setClickableHtml {
                openBrowser(TO_IXBERIX_URL)
            }
        }
    }



    private fun setupSnilsDialog(localizedStrings: LocalizedStrings) {
        val bindingFaqSnilsQuestionDialog = binding as DialogSnilsQuestionBinding
        with(bindingFaqSnilsQuestionDialog) {
            with(localizedStrings) {
                dscTvTitle.text = this["what_is_snils"]
                tvWhatBiometriaMeansFirst.text = this["snils_definition"]
                tvWhatBiometriaMeansSecond.text = this["snils_purpose"]
                // Only this bullet carries a link. Its single span is handled at index 0 in
                // setupClickListeners, where it opens GU_URL.
                dot1.text = replaceWithLink(
                    key = "snils_use_for_account_level",
                    linkKeys = listOf("on_gosuslug")
                )
                dot2.text = this["snils_use_for_sim"]
                dot3.text = this["snils_use_for_employment"]
                howGet.text = this["snils_how_to_get"]
                last2.text = this["snils_auto_by_border_entry"]
                whereSnils.text = this["where_to_check_snils"]
                // Two link keys are passed, so index 0 is the first key and index 1 the second.
                // setupClickListeners maps them to SFR_URL and MFC_URL.
                last1.text = replaceWithLink(
                    key = "snils_manual_application",
                    linkKeys = listOf("sfr_office", "mfc_office")
                )
                mfc.text = this["check_snils_mfc"]
                sfr.text = this["check_snils_sfr"]

            }

            // The number of link keys chosen here must match the branch taken in
            // setupClickListeners. Both read authPrefs.isAuthorized() separately and expect the
            // same answer.
            if (authPrefs.isAuthorized()) {
                // Authorised users get two spans: index 0 leads to the in-app documents screen and
                // index 1 to SFR_LOGIN.
                bindingFaqSnilsQuestionDialog.siteSfr.text = localizedStrings.replaceWithLink(
                    key = "check_snils_ixberix",
                    linkKeys = listOf("check_snils_documents", "check_snils_website")
                )
            } else {
                // Unauthenticated users get only the website link, so its span becomes index 0 and
                // is handled as SFR_LOGIN.
                bindingFaqSnilsQuestionDialog.siteSfr.text = localizedStrings.replaceWithLink(
                    key = "check_snils_ixberix",
                    linkKeys = listOf("check_snils_website")
                )
            }

            last.text = localizedStrings["snils_confirmation_note"]

            dscTbClose.text = localizedStrings["close"]
        }
    }


    private fun setupBiometriaDialog(localizedStrings: LocalizedStrings) {
        val bindingFaqBiometriaQuestionDialog = binding as DialogBiometriaQuestionBinding

        with(bindingFaqBiometriaQuestionDialog) {
            dscTvTitle.text = localizedStrings["why_biometry_needed"]
            tvWhatBiometriaMeansFirst.text = localizedStrings["biometrics_definition"]
            tvWhatBiometriaMeansSecond.text = localizedStrings["biometria_start_second_hints_dialog_sim_card"]
            tvWhatBiometriaMeansThird.text = localizedStrings["biometria_start_second_hints_dialog_types_of_bio"]
            dscTvFirstTitle.text = localizedStrings["simplified"]
            tvDescriptionFirst.text = localizedStrings["biometry_usage_simple"]
            dscTvSecondTitle.text = localizedStrings["standard"]
            val linkPart = "na_ixberix"
            // Single-link text whose index 0 span opens GU_URL in setupClickListeners.
            tvDescriptionSecond.text = localizedStrings.replaceWithLink(
                key = "biometry_usage_extended",
                linkKeys = listOf(linkPart)
            )
            dscTvThirdTitle.text = localizedStrings["approved"]
            // The first two periods use the same key. Only the third tier reads a different term.
            tvPeriodFirst.text = localizedStrings["term_two_three_years"]
            tvPeriodSecond.text = localizedStrings["term_two_three_years"]
            tvPeriodThird.text = localizedStrings["term_five_years"]

            val usageFullKey = "biometry_usage_full"
            val usageFullLink = "biometry_usage_full_link"

            // Single-link text whose index 0 span opens BIOMETRY_FAQ.
            tvDescriptionThird.text = localizedStrings.replaceWithLink(
                key = usageFullKey,
                linkKeys = listOf(usageFullLink)
            )

            dscTbClose.text = localizedStrings["close"]
        }
    }

    private fun setupElapDialog(localizedStrings: LocalizedStrings) {
        val bindingFaqElapQuestionDialog = binding as DialogElapDataQuestionBinding
        with(bindingFaqElapQuestionDialog) {
            dscTvTitle.text = localizedStrings["why_fill_trip_data"]
            elap1.text = localizedStrings["elap_data_dialog_description_first"]
            elap2.text = localizedStrings["elap_data_dialog_description_second"]
            elap3.text = localizedStrings["elap_data_dialog_description_third"]
            dscTbClose.text = localizedStrings["close"]
        }
    }

    private fun setupTimeForMigrationAccounting(localizedStrings: LocalizedStrings) {
        // This layout reuses the `elap1`–`elap3` view ids of the trip-data layout, but reads
        // different keys.
        val bindingFaqElapQuestionDialog = binding as DialogTimeForMigrationAccountingBinding
        with(bindingFaqElapQuestionDialog) {
            dscTvTitle.text = localizedStrings["elctron_auth_title"]
            elap1.text = localizedStrings["elap_qr_code_info"]
            elap2.text = localizedStrings["elctron_auth_2"]
            elap3.text = localizedStrings["elap_snils_description"]
            dscTbClose.text = localizedStrings["close"]
        }
    }

    private fun setupElectronicAuthDialog(localizedStrings: LocalizedStrings) {
        val bindingFaqElectronicAuthQuestionDialog = binding as DialogElectronicAuthQuestionBinding

        with(bindingFaqElectronicAuthQuestionDialog) {
            dscTvTitle.text = localizedStrings["what_is_elap"]
            tvWhatBiometriaMeansFirst.text = localizedStrings["electronic_auth_elap_description"]
            tvWhatBiometriaMeansSecond.text = localizedStrings["electronic_auth_elap_second_description"]
            dscTvFirstTitle.text = localizedStrings["electronic_auth_elap_variants"]
            dot1.text = localizedStrings["electronic_auth_elap_dot_1"]
            dot2.text = localizedStrings["electronic_auth_elap_dot_2"]
            dot3.text = localizedStrings["electronic_auth_elap_dot_3"]
            dot4.text = localizedStrings["electronic_auth_elap_dot_4"]
            dot5.text = localizedStrings["electronic_auth_elap_dot_5"]
            dot6.text = localizedStrings["electronic_auth_elap_dot_6"]
            dot7.text = localizedStrings["electronic_auth_elap_dot_7"]
            dscTvSecondTitle.text = localizedStrings["electronic_auth_elap_second_title"]
            tvPeriodSecond.text = localizedStrings["electronic_auth_elap_last_description"]
            dscTbClose.text = localizedStrings["close"]
        }
    }


    /**
     * Reads `binding`, so it must run after onCreateView has assigned it and before onDestroyView
     * clears it. Texts are filled first, then setupClickListeners attaches handlers to the same
     * views.
     */
    override fun processLocalization(localizedStrings: LocalizedStrings) {
        when(binding){
            is DialogAccVerifyQuestionBinding -> {
                setupVerifyDialog(localizedStrings)
            }
            is DialogRegisterQuestionBinding -> {
                setupRegisterDialog(localizedStrings)
            }
            is DialogSnilsQuestionBinding -> {
                setupSnilsDialog(localizedStrings)
            }
            is DialogBiometriaQuestionBinding -> {
                setupBiometriaDialog(localizedStrings)
            }
            is DialogElapDataQuestionBinding -> {
                setupElapDialog(localizedStrings)
            }
            is DialogElectronicAuthQuestionBinding -> {
                setupElectronicAuthDialog(localizedStrings)
            }
            is DialogTimeForMigrationAccountingBinding -> {
                setupTimeForMigrationAccounting(localizedStrings)
            }
        }
        // Runs on every call, so a repeated localization pass sets the handlers again.
        // setOnClickListener replaces the previous listener rather than adding a second one.
        setupClickListeners()
    }

    /**
     * The field is lateinit and is injected in onAttach for entry-point fragments, so calling this
     * before attachment throws.
     */
    override fun localizationProvider(): LocalizationProvider? {
        return localizationProvider
    }

    private fun setupClickListeners() {
        // Same dispatch as processLocalization. The handlers here rely on the span order produced
        // by the replaceWithLink calls in the matching setup method.
        when (binding) {
            is DialogAccVerifyQuestionBinding -> {
                val bindingFaqVerifyQuestionDialog = binding as DialogAccVerifyQuestionBinding
                with(bindingFaqVerifyQuestionDialog){
                    dscTbClose.setOnClickListener { dismiss() }
                }
            }
            is DialogRegisterQuestionBinding -> {
                val bindingFaqRegisterQuestionDialog = binding as DialogRegisterQuestionBinding
                with(bindingFaqRegisterQuestionDialog){
                    dscTbClose.setOnClickListener { dismiss() }
                }
            }
            is DialogSnilsQuestionBinding -> {
                val bindingFaqSnilsQuestionDialog = binding as DialogSnilsQuestionBinding
                with(bindingFaqSnilsQuestionDialog){
                    dscTbClose.setOnClickListener { dismiss() }
                    mfc.setOnClickListener { openBrowser(MFC_URL) }
                    sfr.setOnClickListener { openBrowser(SFR_URL) }
                    // Link indexes follow the order of the link parts passed to replaceWithLink
                    if (authPrefs.isAuthorized()) {
                        siteSfr.setClickableHtml { index ->
                            when (index) {
                                0 -> {
                                    // The sheet is dismissed before navigating, so it does not
                                    // stay on top of the documents screen.
                                    dismiss()
                                    router.opendocumentsScreen()
                                }
                                1 -> {
                                    openBrowser(SFR_LOGIN)
                                }
                            }

                        }
                    } else {
                        siteSfr.setClickableHtml { index ->
                            if (index == 0) {
                                openBrowser(SFR_LOGIN)
                            }
                        }
                    }
                    // Example: the bullet built from "snils_use_for_account_level" has one span,
                    // so only index 0 is handled.
                    dot1.setClickableHtml { index ->
                        if (index == 0) {
                            openBrowser(GU_URL)
                        }
                    }
                    // Index order follows the link keys "sfr_office" then "mfc_office" in
                    // setupSnilsDialog.
                    last1.setClickableHtml { index ->
                        when (index) {
                            0 -> {
                                openBrowser(SFR_URL)
                            }
                            1 -> {
                                openBrowser(MFC_URL)
                            }
                        }
                    }
                }
            }
            is DialogBiometriaQuestionBinding -> {
                val bindingFaqBiometriaQuestionDialog = binding as DialogBiometriaQuestionBinding
                with(bindingFaqBiometriaQuestionDialog){
                    dscTbClose.setOnClickListener { dismiss() }
                    tvDescriptionSecond.apply {
                        setClickableHtml { index ->
                            if (index == 0) {
                                openBrowser(GU_URL)
                            }
                        }
                    }
                    tvDescriptionThird.apply {
                        setClickableHtml { index ->
                            if (index == 0) {
                                openBrowser(BIOMETRY_FAQ)
                            }
                        }
                    }
                }
            }
            is DialogElapDataQuestionBinding -> {
                val bindingFaqElapQuestionDialog = binding as DialogElapDataQuestionBinding
                with(bindingFaqElapQuestionDialog){
                    dscTbClose.setOnClickListener { dismiss() }
                }
            }
            is DialogElectronicAuthQuestionBinding -> {
                val bindingFaqElectronicAuthQuestionDialog = binding as DialogElectronicAuthQuestionBinding
                with(bindingFaqElectronicAuthQuestionDialog){
                    dscTbClose.setOnClickListener { dismiss() }
                }
            }
            else -> {
                // Reached only for DialogTimeForMigrationAccountingBinding, because onCreateView
                // inflates no other remaining class. A new layout added there would need its own
                // branch here, or this cast would throw.
                val bindingFaqElectronicAuthQuestionDialog = binding as DialogTimeForMigrationAccountingBinding
                with(bindingFaqElectronicAuthQuestionDialog){
                    dscTbClose.setOnClickListener { dismiss() }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, by which point onCreateDialog has already initialised `dialog`.
        setupBottomSheetBehavior()
    }


    private fun setupBottomSheetBehavior() {
        (dialog as? BottomSheetDialog)?.let { dialog ->
            val behavior = dialog.behavior
            // Opens the sheet fully instead of at its collapsed peek height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // Clears the window's own background so only the inflated layout's background is drawn
            // behind the content.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    fun openBrowser(url: String) {
        // requireContext throws IllegalStateException when the fragment is not attached, so this
        // must be called only from handlers that fire while the dialog is shown.
        url.openLinkInBrowser(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view. Clearing the binding stops it from holding the
        // destroyed view tree, and any later `binding` read throws.
        _binding = null
    }

}
