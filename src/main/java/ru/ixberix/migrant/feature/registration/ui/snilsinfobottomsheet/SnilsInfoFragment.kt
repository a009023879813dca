/*
 * Shows an information screen about SNILS: it fills the bound views with localized texts and wires
 * taps to browser links or to in-app navigation. All of this happens in processLocalization, which
 * sets every text and every click handler in one pass. Link texts are built with replaceWithLink
 * from a list of link keys. The matching setClickableHtml callback then picks an action from the
 * tapped link's index, so the branch numbers must follow the order of that key list. Which links
 * appear in the siteSfr text depends on whether AuthPrefs reports an authorized user.
 */
package ru.ixberix.migrant.feature.registration.ui.snilsinfobottomsheet

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.core.localization.ui.setClickableHtml
import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.ixberix.migrant.feature.registration.databinding.FragmentSnilsQuestionBinding
import ru.ixberix.migrant.feature.registration.navigation.RegistrationRouter
import ru.ixberix.migrant.feature.registration.ui.snilsinfobottomsheet.adapter.SnilsInfoAdapter
import ru.ixberix.migrant.utils.extensions.openLinkInBrowser
import ru.obvera.uikit.R as UikitR

@AndroidEntryPoint
class SnilsInfoFragment : Hilt_SnilsInfoFragment<
        FragmentSnilsQuestionBinding,
        SnilsInfoViewModel>(
        FragmentSnilsQuestionBinding::inflate,
    ) {

    @Inject
    lateinit var authPrefs: AuthPrefs

    private var texts = listOf<SnilsInfoItem>()
    private var links = mapOf<Int,String>()

    override val viewModel: SnilsInfoViewModel by viewModels()

    @Inject
    lateinit var localizationProvider: LocalizationProvider
    override fun localizationProvider(): LocalizationProvider = localizationProvider

    /**
     * The adapter reports a link index, and that index is looked up in links to find a URL; an
     * index with no entry does nothing.
     */
    val adapter = SnilsInfoAdapter(linkClick = { i, _ ->
        links[i]?.let { it.openLinkInBrowser(requireContext()) }
    })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the fragment has no arguments, an empty Bundle is passed instead, so reInit never
        // gets null.
        viewModel.reInit(arguments ?: Bundle())
    }

    @Inject
    lateinit var router: RegistrationRouter
    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {
            with(localizedStrings) {
                dscTvTitle.setText(get("what_is_snils"))
                tvWhatBiometriaMeansFirst.setText(get("snils_definition"))
                tvWhatBiometriaMeansSecond.setText(get("snils_purpose"))
                // The key list names the texts that become links; their order fixes the indices
                // that dot1's click handler checks further down.
                dot1.setText(replaceWithLink("snils_use_for_account_level", listOf("on_gosuslug")))
                dot2.setText(get("snils_use_for_sim"))
                dot3.setText(get("snils_use_for_employment"))
                howGet.setText(get("snils_how_to_get"))
                last2.setText(get("snils_auto_by_border_entry"))
                whereSnils.setText(get("where_to_check_snils"))
                last1.setText(replaceWithLink("snils_manual_application", listOf("sfr_office", "mfc_office")))
                mfc.setText(get("check_snils_mfc"))
                sfr.setText(get("check_snils_sfr"))
                last.setText(get("snils_confirmation_note"))
                dscTbClose.text = get("close")

                // Closing is handed to the view model rather than done by the fragment.
                dscTbClose.setOnClickListener { viewModel.closeDialog() }

                mfc.setOnClickListener {
                    MFC_URL.openLinkInBrowser(requireContext())
                }
                sfr.setOnClickListener {
                    SFR_URL.openLinkInBrowser(requireContext())
                }

                // Authorized users get two links: index 0 opens the documents screen in the app
                // and index 1 opens the SFR login page in the browser.
                if (authPrefs.isAuthorized()) {
                    siteSfr.setText(replaceWithLink("check_snils_ixberix", listOf("check_snils_documents", "check_snils_website")))
                    siteSfr.setClickableHtml {
                        when(it) {
                            0 -> router.openDocumentsScreen()
                            1 -> SFR_LOGIN.openLinkInBrowser(requireContext())
                        }
                    }
                } else {
                    // Without authorization only the website link is built, so index 0 here means
                    // the SFR login page, not the documents screen.
                    siteSfr.setText(replaceWithLink("check_snils_ixberix", listOf("check_snils_website")))
                    siteSfr.setClickableHtml {
                        when(it) {
                            0 -> SFR_LOGIN.openLinkInBrowser(requireContext())
                        }
                    }
                }

                // No blue colour is passed for siteSfr above; dot1 has a single link, at index 0,
                // which opens GU_URL.
                dot1.setClickableHtml(linkColor = requireContext().getColor(UikitR.color.blue), onClick = {
                    when(it) {
                        0 -> GU_URL.openLinkInBrowser(requireContext())
                    }
                })

                // The indices follow the key order used when last1's text was built: sfr_office is
                // 0 and goes to SFR_URL, mfc_office is 1 and goes to MFC_URL.
                last1.setClickableHtml(linkColor = requireContext().getColor(UikitR.color.blue), onClick = {
                    when(it) {
                        0 -> SFR_URL.openLinkInBrowser(requireContext())
                        1 -> MFC_URL.openLinkInBrowser(requireContext())
                    }
                })
            }

        }
    }

    companion object {
        val logger = logging("SnilsInfoFragment")

        /**
         * These are the only URLs the screen's fixed handlers open; the mfc and sfr views link to
         * the same pages as last1's links.
         */
        const val GU_URL = "https://www.ixberix.ru/"
        const val SFR_URL = "https://sfr.gov.ru/grazhdanam/social_fond~8333/"
        const val MFC_URL = "https://моидокументы.рф/search/mfc"
        const val SFR_LOGIN = "https://es.pfrf.ru/login/"
    }
}
