/*
 * Drives the registration summary screen, which shows the collected document and personal data and
 * then submits the registration. On creation it makes sure the citizenship dictionary is loaded.
 * It then reads the stored SNILS and email check statuses to decide whether to show the data, go
 * to captcha, or submit at once. State lives in the UDF delegate and moves from Initial to Data,
 * then to captcha loading, and ends in Error or FatalError if submission fails. Submitting checks
 * SNILS and email, reports an analytics event, and registers only when both are available. What
 * the close action does depends on the state at that moment.
 */
package ru.ixberix.migrant.feature.registration.ui.summaryInfo

import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.dialogs.showAlertDialog
import ru.ixberix.migrant.core.common.topAppBar.OnlyTitleAppBarDelegateImpl
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarRouter
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.elapdata.domain.interactor.DictionariesInteractor
import ru.ixberix.migrant.feature.elapdata.domain.models.DictionariesType
import ru.ixberix.migrant.feature.registration.domain.CheckDataInteractor
import ru.ixberix.migrant.feature.registration.domain.LocalRegistrationDataRepository
import ru.ixberix.migrant.feature.registration.domain.RegistrationInteractor
import ru.ixberix.migrant.feature.registration.domain.isAvailable
import ru.ixberix.migrant.feature.registration.navigation.RegistrationRouter
import ru.ixberix.migrant.feature.registration.ui.stopRegistrationDialogConfig
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl
import ru.obvera.analytics.Event
import ru.obvera.analytics.metrics.RuidRegistationMetrics

/**
 * The UI state starts as Initial(0), and the top app bar shows only a title through the delegate.
 * Every method emits through the same delegate, so currentState is whatever was emitted last.
 */
class SummaryInfoViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val router: RegistrationRouter,
    private val languageInteractor: LanguageRepository,
    private val registrationInteractor: RegistrationInteractor,
    private val navBarRouter: TopAppBarRouter,
    private val checkInteractor: CheckDataInteractor,
    private val registrationRepository: LocalRegistrationDataRepository,
    private val dictionariesInteractor: DictionariesInteractor,
) : BaseViewModel(baseDependencies),
    TopAppBarDelegate by OnlyTitleAppBarDelegateImpl(languageInteractor, navBarRouter, false),
    UDFDelegate<SummaryInfoUIState> by UDFDelegateImpl<SummaryInfoUIState>(SummaryInfoUIState.Initial(0)) {

    /**
     * Chosen once, in init, by getWorkType. It decides which of the three start-up paths runs.
     */
    private enum class WorkType {
        LoadData,
        ShowCaptcha,
        SendData,
    }

    /**
     * Used as a marker failure inside sendData's Result chain. This lets onFailure route to the
     * "already exists" screen instead of showing an error state.
     */
    class SnilsOrEmailExistsError : Exception("SnilOrEmailExistsError")

    companion object {
        val logger = logging("Summary info ViewModel")
    }

    /**
     * Null whenever the state is not Data. Callers that need Data fields then do nothing.
     */
    private val currentData: SummaryInfoUIState.Data?
        get() = currentState as? SummaryInfoUIState.Data

    /**
     * The screen-open metric and the app bar are set up synchronously. The Initial state is
     * emitted again before the suspending start-up work begins.
     */
    init {
        report(RuidRegistationMetrics.openScreenTotalInfo())
        updateAppBarState()
        SummaryInfoUIState.Initial(0).emit()

        viewModelScope.launch {
            // Runs before the branch below, so the dictionary load finishes before any title
            // lookup in loadRegistrationData.
            dictionariesInteractor.loadCountriesForDictionaryIfEmpty(DictionariesType.Citizenship)

            when (getWorkType()) {
                WorkType.LoadData -> loadRegistrationData()
                WorkType.ShowCaptcha -> router.toCaptcha()
                WorkType.SendData -> sendData()
            }
        }
    }

    /**
     * Only the app bar title is rebuilt. Country titles already in the state are not fetched
     * again.
     */
    override fun languageChanged() {
        updateAppBarState()
    }

    /**
     * For example, SNILS Changed with email Ok gives ShowCaptcha, and MaybeChanged with Ok gives
     * SendData. Any other pair, including any where email is not Ok, falls back to LoadData.
     */
    private suspend fun getWorkType(): WorkType {
        return registrationInteractor.getCheckStatus().let { (currentSnilsCheckStatus, currentEmailCheckStatus) ->
            when {
                currentSnilsCheckStatus == LocalRegistrationDataRepository.CheckStatus.Changed &&
                        currentEmailCheckStatus == LocalRegistrationDataRepository.CheckStatus.Ok -> WorkType.ShowCaptcha

                currentSnilsCheckStatus == LocalRegistrationDataRepository.CheckStatus.MaybeChanged &&
                        currentEmailCheckStatus == LocalRegistrationDataRepository.CheckStatus.Ok -> WorkType.SendData

                else -> WorkType.LoadData
            }
        }
    }

    /**
     * Data is emitted with empty country texts first, so the screen shows right away. The two
     * titles are filled in one after another afterwards.
     */
    private suspend fun loadRegistrationData() {
        val documentInfo = registrationInteractor.getDocumentInfo()
        val personalInfo = registrationInteractor.getUncommitedPersonalInfo()
        SummaryInfoUIState.Data(documentInfo, personalInfo, "", "").emit()

        currentData?.let {
            updateCitizenshipDictionaryText(
                data = it,
                getItemIdAction = { dataItem -> dataItem.dul?.citizenshipCountryId },
                emitNewStateAction = { dataItem, title -> dataItem.copy(citizenshipText = title).emit() },
            )
        }

        // The state is re-read here because the citizenship lookup may already have emitted a copy
        // with citizenshipText set. Copying the older `it` would wipe that title.
        val data = currentData ?: return
        // Fills the document-issuing country title on the state read back just above.
        updateDictionaryText(
            data = data,
            getItemIdAction = { dataItem -> dataItem.dul?.dulCountryId },
            emitNewStateAction = { dataItem, title -> dataItem.copy(dulCountryText = title).emit() },
        )
    }

    /**
     * Nothing is emitted when the id is null. On failure the error is logged and the text stays
     * empty. On success the callback copies the snapshot passed in, not the current state.
     */
    private suspend fun updateDictionaryText(
        data: SummaryInfoUIState.Data,
        getItemIdAction: (SummaryInfoUIState.Data) -> String?,
        emitNewStateAction: (SummaryInfoUIState.Data, String) -> Unit,
    ) {
        getItemIdAction(data)?.let { itemId ->
            dictionariesInteractor.getCountryIssuedTitleFromId(itemId)
                .onFailure { e -> logger.error { "error in load country title in getCountryText $e" } }
                .onSuccess { countryIssuedTitle -> emitNewStateAction(data, countryIssuedTitle) }
        }
    }

    /**
     * Same flow as updateDictionaryText, but the title comes from the citizenship lookup.
     */
    private suspend fun updateCitizenshipDictionaryText(
        data: SummaryInfoUIState.Data,
        getItemIdAction: (SummaryInfoUIState.Data) -> String?,
        emitNewStateAction: (SummaryInfoUIState.Data, String) -> Unit,
    ) {
        getItemIdAction(data)?.let { itemId ->
            dictionariesInteractor.getCitizenshipTitleFromId(itemId)
                .onFailure { e -> logger.error { "error in load country title in getCountryText $e" } }
                .onSuccess { countryIssuedTitle -> emitNewStateAction(data, countryIssuedTitle) }
        }
    }

    /**
     * Nothing is sent here. The user is sent to captcha, and the real submission starts in
     * captchaCompleted.
     */
    fun sendForm() {
        report(RuidRegistationMetrics.tapTotalInfoRegSucces())

        router.toCaptcha()
    }

    fun changeDul() {
        report(RuidRegistationMetrics.tapTotalInfoEditDoc())
        router.fromSummaryToDul()
    }

    fun changePersonal() {
        report(RuidRegistationMetrics.tapTotalInfoEditPersonalInfo())
        router.fromSummaryToPersonal()
    }

    /**
     * The captcha-loading state is emitted before sendData suspends, so the screen shows progress
     * during the checks and registration.
     */
    fun captchaCompleted() {
        viewModelScope.launch {
            currentState.toCaptchaLoading().emit()

            logger.info { "captcha completed" }
            sendData()
        }
    }

    private suspend fun sendData() {
        val checkResult = checkInteractor.checkSnilsAndEmail()

        // The analytics event is reported only when the check call itself succeeds, whatever the
        // availability results.
        checkResult.onSuccess { (snilsResult, emailResult) ->
            val snils = registrationRepository.getSnils().orEmpty()
            val email = registrationInteractor.getUncommitedPersonalInfo()?.email.orEmpty()
            val event = getAnalyticEvent(
                snilsCheckResult = snilsResult,
                emailCheckResult = emailResult,
                snilsValue = snils,
                emailValue = email,
            )

            event?.let { report(it) }
        }

        // map produces a Result wrapping another Result, and fold flattens it. A failed check
        // passes its own error through. A successful check yields either the registration result
        // or SnilsOrEmailExistsError. For example, SNILS available but email not gives
        // SnilsOrEmailExistsError, and userRegistration is not called.
        val registrationResult = checkResult
            .map { (snilsResult, emailResult) ->
                if (snilsResult.isAvailable() && emailResult.isAvailable()) {
                    registrationInteractor.userRegistration()
                } else {
                    Result.failure(SnilsOrEmailExistsError())
                }
            }
            .fold(
                onSuccess = { it },
                onFailure = { Result.failure(it) },
            )
            .map {
                // Runs only after a successful registration, before router.finish. The
                // registration value is passed on unchanged.
                registrationInteractor.setRegistrationInProgress()
                return@map it
            }

        registrationResult
            .onSuccess {
                router.finish()
            }
            .onFailure { e ->
                if (e is SnilsOrEmailExistsError) {
                    // An exists failure leaves the current state as it is and only navigates.
                    router.toSnilsOrEmailExists()
                } else {
                    // The state's retryCountExceed flag chooses between the final FatalError and
                    // the Error state.
                    if (currentState.retryCountExceed) {
                        currentState.toFatalError().emit()
                    } else {
                        currentState.toError().emit()
                    }
                }
            }
    }

    /**
     * Data goes back and Error asks for confirmation. FatalError reports a metric and stops
     * registration at once. Initial and loading states ignore the close request.
     */
    fun close(localizedStrings: LocalizedStrings) {
        when (currentState) {
            is SummaryInfoUIState.Data -> moveBack()
            is SummaryInfoUIState.Error -> showCloseConfirmationDialog(localizedStrings)
            is SummaryInfoUIState.FatalError -> {
                report(RuidRegistationMetrics.tapRegistrationError())
                stopRegistration()
            }
            else -> {}
        }
    }

    private fun moveBack() {
        router.goBack()
    }

    /**
     * Only the positive answer stops registration. The negative listener does nothing.
     */
    private fun showCloseConfirmationDialog(
        localizedStrings: LocalizedStrings,
    ) {
        showAlertDialog(
            config = stopRegistrationDialogConfig(
                localizedStrings = localizedStrings,
                onPositiveClickListener = { stopRegistration() },
                onNegativeClickListener = {},
            ),
        )
    }

    /**
     * Inside the coroutine, clearData completes before router.finish is called.
     */
    fun stopRegistration() {
        viewModelScope.launch {
            registrationInteractor.clearData()
            router.finish()
        }
    }

    /**
     * Builds the profile-lookup event value from the two check results. SnilsNaOther together with
     * EmailNa gives "email/snils". If both are available there is no event. If SNILS is available
     * but email is not, the value is the email. Any other unavailable SNILS gives the SNILS.
     */
    private fun getAnalyticEvent(
        snilsCheckResult: CheckDataInteractor.CheckSnilsResult,
        emailCheckResult: CheckDataInteractor.CheckEmailResult,
        snilsValue: String,
        emailValue: String,
    ): Event? {
        var typeOfLoginWithEmail: String? = null

        typeOfLoginWithEmail = if (snilsCheckResult == CheckDataInteractor.CheckSnilsResult.SnilsNaOther && emailCheckResult == CheckDataInteractor.CheckEmailResult.EmailNa) {
            "$emailValue/$snilsValue"
        } else {
            if (snilsCheckResult.isAvailable()) {
                 if (emailCheckResult.isAvailable()) null else emailValue
            } else {
                snilsValue //считаем что либо снилс наш, либо неизвестно, по идее, snils не должен быть null
            }
        }

        // A null value means no event is reported. Otherwise eventFindProfile is always called
        // with true.
        typeOfLoginWithEmail?.let {
            return RuidRegistationMetrics.eventFindProfile(it, true)
        }

        return null
    }
}
