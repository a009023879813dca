/*
 * Shows the registration summary and passes every user action to SummaryInfoViewModel.
 * onViewCreated registers the captcha result listener and hands the arguments to reInit. bindViews
 * then collects the app-bar state and the UI state while the view is STARTED. Each UI state maps
 * to one of four show functions, and each of them sets the visibility of the error container, the
 * captcha shimmer, the item group and the continue button, so the newest state wins whatever came
 * before it. Labels come from processLocalization, which also redraws a summary already on screen.
 */
package ru.ixberix.migrant.feature.registration.ui.summaryInfo

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.common.uiConfigs.Refreshable
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.errors.errorUpdate.ErrorUpdateWidgetFragment
import ru.ixberix.migrant.feature.errors.errorUpdate.showErrorFragment
import ru.ixberix.migrant.feature.registration.databinding.FragmentSummaryInfoBinding
import ru.ixberix.migrant.feature.registration.domain.models.Gender
import ru.ixberix.migrant.ui_components.common.extentions.setProgressAnimationOnScroll

/**
 * Экран проверки введённых данных перед отправкой регистрации: личные данные и документ,
 * ссылки на их правку, переход на каптчу и отправка данных после её прохождения.
 */
@AndroidEntryPoint
class SummaryInfoFragment : Hilt_SummaryInfoFragment<FragmentSummaryInfoBinding, SummaryInfoViewModel>(
    FragmentSummaryInfoBinding::inflate,
), Refreshable {

    /**
     * Filled by inject() in the generated base class during onAttach, so it is set before the view
     * exists; reading it earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var localizationProvider: LocalizationProvider

    /**
     * Scoped to this fragment; the factory comes from the base class's
     * getDefaultViewModelProviderFactory, which wraps the default one with Hilt's.
     */
    override val viewModel: SummaryInfoViewModel by viewModels()

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    companion object {
        val logger = logging("SummaryInfoFragment")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registering again after the view is recreated replaces the earlier listener for the same
        // key, so one captcha result triggers one call.
        super.onViewCreated(view, savedInstanceState)
        // The captcha screen reports its result under this key; only an explicit completed flag
        // sends the registration data.
        setFragmentResultListener("CaptchaScreenResultKey") { requestKey: String, result: Bundle ->
            logger.info { "captcha result. key: $requestKey, result: $result" }
            // The false default means a result Bundle without this key is ignored.
            if (result.getBoolean("CaptchaCompletedKey", false)) {
                viewModel.captchaCompleted()
            }
        }
        // A fragment created without arguments passes an empty Bundle rather than null. This runs
        // on every view creation, so a view rebuilt from the back stack re-initialises too.
        viewModel.reInit(arguments ?: Bundle())
    }

    /**
     * Only titles and button texts are set here; the field values come from showData.
     */
    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {
            viewModel.updateAppBarTitle(localizedStrings["registration"])
            formInfo.text = localizedStrings["check_data_before_submit"]
            fsiTvPersonalData.text = localizedStrings["personal_data"]
            fsiTbChangePersonal.text = localizedStrings["change"]
            fsiPvSurname.titleText = localizedStrings["last_name"]
            fsiPvName.titleText = localizedStrings["first_name"]
            fsiPvSecondName.titleText = localizedStrings["middle_name"]
            fsiPvBirthDate.titleText = localizedStrings["date_of_birth"]
            fsiPvGender.titleText = localizedStrings["gender"]
            fsiPvEmail.titleText = localizedStrings["email"]
            fsiTvPassport.text = localizedStrings["passport_doc"]
            fsiTbChangeDul.text = localizedStrings["change"]
            serial.titleText = localizedStrings["series"]
            number.titleText = localizedStrings["number"]
            issuedDate.titleText = localizedStrings["issue_date"]
            validUntil.titleText = localizedStrings["valid_until"]
            dulCountry.titleText = localizedStrings["document_issued_by_country"]
            citizenship.titleText = localizedStrings["citizenship"]
            birthPlace.titleText = localizedStrings["birth_place"]
            buttonContinue.text = localizedStrings["register"]
        }
        // The gender value is a localized word, so a shown summary is refreshed with the new
        // language.
        (viewModel.uiState.value as? SummaryInfoUIState.Data)?.let { showData(it) }
    }

    override fun FragmentSummaryInfoBinding.bindViews() {
        pbCompletion.progress = 43

        // Both the flow and the owner are read once at bind time, so the coroutine stays tied to
        // the view lifecycle of this binding.
        val topAppBarState = viewModel.topAppBarState
        val appBarOwner = viewLifecycleOwner
        appBarOwner.lifecycleScope.launch {
            // Collected only while the view is at least STARTED, so no update reaches a destroyed
            // binding.
            appBarOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                topAppBarState.collect { appBarState ->
                    appbar.appbar {
                        // The app bar is rebuilt on each emission, and the click handlers are
                        // attached again with it.
                        state { appBarState }
                        langClick { viewModel.toLanguageSelection() }
                        // Back goes through closeScreen, so it is subject to the same localization
                        // guard as the cross.
                        appbarBackClick { closeScreen() }
                    }
                }
            }
        }

        val uiState = viewModel.uiState
        val uiStateOwner = viewLifecycleOwner
        uiStateOwner.lifecycleScope.launch {
            uiStateOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Initial and Loading share one look; Error and FatalError differ only in the
                // isFatal flag handed to showError.
                uiState.collect { state ->
                    when (state) {
                        is SummaryInfoUIState.Initial,
                        is SummaryInfoUIState.Loading,
                        -> showLoading()
                        is SummaryInfoUIState.CaptchaLoading -> showCaptchaLoading()
                        is SummaryInfoUIState.Data -> showData(state)
                        is SummaryInfoUIState.Error -> showError(isFatal = false)
                        is SummaryInfoUIState.FatalError -> showError(isFatal = true)
                    }
                }
            }
        }

        pbCompletion.setProgressAnimationOnScroll(scrollContainer, 20, 28)
        // The button is enabled only by showData and disabled or hidden by the other states, so a
        // send can only start from a shown summary.
        buttonContinue.setOnClickListener { viewModel.sendForm() }
        fsiTbChangePersonal.setOnClickListener { viewModel.changePersonal() }
        fsiTbChangeDul.setOnClickListener { viewModel.changeDul() }
    }

    /**
     * Every view toggled by the other show functions is set here as well, including the button's
     * loading flag, which showLoading and showCaptchaLoading turn on.
     */
    private fun showData(state: SummaryInfoUIState.Data) = withViewBinding {
        ErrorWidget.isVisible = false
        captchaShimmer.isVisible = false
        groupItems.isVisible = true
        buttonContinue.isVisible = true
        buttonContinue.isLoading = false
        buttonContinue.isEnabled = true

        // Empty values hide their rows, so an absent patronymic, series or expiry date takes no
        // space.
        state.personalData.let { personal ->
            fsiPvSurname.setWithValidation(personal?.surname)
            fsiPvName.setWithValidation(personal?.name)
            fsiPvSecondName.setWithValidation(personal?.patronymic)
            fsiPvBirthDate.setWithValidation(personal?.birthDay)
            // A missing gender, or strings that have not arrived yet, both give null, which hides
            // the row. For example, Male before localization leaves the row hidden until
            // processLocalization redraws the summary with "male".
            fsiPvGender.setWithValidation(
                when (personal?.gender) {
                    Gender.Male -> localizedStrings?.get("male")
                    Gender.Female -> localizedStrings?.get("female")
                    null -> null
                }
            )
            fsiPvEmail.setWithValidation(personal?.email)
        }
        // With a null dul, every document row gets null and is hidden.
        state.dul.let { dul ->
            serial.setWithValidation(dul?.serial)
            number.setWithValidation(dul?.number)
            issuedDate.setWithValidation(dul?.dateOfIssue)
            validUntil.setWithValidation(dul?.validUntil)
            birthPlace.setWithValidation(dul?.placeOfBirth)
        }
        // The country titles arrive after the data, each with its own state.
        dulCountry.setWithValidation(state.dulCountryText)
        citizenship.setWithValidation(state.citizenshipText)
    }

    private fun showLoading() = withViewBinding {
        ErrorWidget.isVisible = false
        captchaShimmer.isVisible = false
        groupItems.isVisible = false
        buttonContinue.isVisible = true
        buttonContinue.isEnabled = false
        buttonContinue.isLoading = true
    }

    /**
     * After the captcha the data is being checked and sent; the captcha-shaped placeholder stays
     * until the result arrives.
     */
    private fun showCaptchaLoading() = withViewBinding {
        ErrorWidget.isVisible = false
        groupItems.isVisible = false
        captchaShimmer.isVisible = true
        buttonContinue.isVisible = true
        buttonContinue.isEnabled = false
        buttonContinue.isLoading = true
    }

    /**
     * A plain error offers a retry and the close cross; a fatal one offers only the way to the
     * main screen.
     */
    private fun showError(isFatal: Boolean) = withViewBinding {
        groupItems.isVisible = false
        captchaShimmer.isVisible = false
        buttonContinue.isVisible = false
        ErrorWidget.isVisible = true
        // The error widget is placed into the ErrorWidget container through childFragmentManager.
        // Error sends cross true and to-main false; FatalError sends both true.
        showErrorFragment(childFragmentManager, ErrorWidget.id) {
            putBoolean(ErrorUpdateWidgetFragment.SHOW_BACK_CROSS, true)
            putBoolean(ErrorUpdateWidgetFragment.SHOW_TO_MAIN, isFatal)
        }
    }

    private fun closeScreen() {
        // Before any localized strings arrive this does nothing, so an early back or close tap is
        // dropped.
        localizedStrings?.let { viewModel.close(it) }
    }

    /** Retry from the error panel sends the data again. */
    override fun onRefresh(isSwipeRefresh: Boolean?) {
        // isSwipeRefresh is ignored. Retry calls the same entry as a passed captcha, not sendForm.
        viewModel.captchaCompleted()
    }

    /**
     * The cross and the custom close share closeScreen and its null-strings guard.
     */
    override fun onCrossClick() {
        closeScreen()
    }

    override fun toCustomClose() {
        closeScreen()
    }
}
