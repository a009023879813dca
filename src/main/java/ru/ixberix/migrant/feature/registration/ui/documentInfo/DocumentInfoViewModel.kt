/*
 * Runs the registration step where the user enters identity document details, holding its screen
 * state through the UDF delegate's currentState and emit. On creation it reads the saved document
 * info and the uncommitted personal info, builds a DocumentInfoForm, and shows it at once with
 * blank country titles. It then resolves the display titles for citizenship and issuing country
 * from the dictionaries and shows them. Edits go through updateField, which refetches a title when
 * a country field changes. sendForm turns the form into a DocumentInfoDomainModel, saves it, opens
 * the summary, and then restores the form state.
 */
package ru.ixberix.migrant.feature.registration.ui.documentInfo

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.plus
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.forms.FormFieldMarker
import ru.ixberix.migrant.core.common.forms.FormFieldState
import ru.ixberix.migrant.core.common.forms.FormFieldState.Invalid
import ru.ixberix.migrant.core.common.forms.FormFieldState.Unknown
import ru.ixberix.migrant.core.common.forms.FormFieldState.Valid
import ru.ixberix.migrant.core.common.topAppBar.OnlyTitleAppBarDelegateImpl
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarRouter
import ru.ixberix.migrant.core.localization.domain.api.LanguageRepository
import ru.ixberix.migrant.core.validations.base.parseDDMMYYYYWithDots
import ru.ixberix.migrant.feature.elapdata.domain.interactor.DictionariesInteractor
import ru.ixberix.migrant.feature.purposeoftripflow.ui.itemsSearch.RegistrationModeType
import ru.ixberix.migrant.feature.registration.domain.RegistrationInteractor
import ru.ixberix.migrant.feature.registration.domain.models.DocumentInfoDomainModel
import ru.ixberix.migrant.feature.registration.domain.models.PersonalInfoDomainModel
import ru.ixberix.migrant.feature.registration.navigation.RegistrationRouter
import ru.ixberix.migrant.feature.registration.ui.documentInfo.DocumentInfoForm.Field.Citizenship
import ru.ixberix.migrant.feature.registration.ui.documentInfo.DocumentInfoForm.Field.DateOfIssue
import ru.ixberix.migrant.feature.registration.ui.documentInfo.DocumentInfoForm.Field.DulCountry
import ru.ixberix.migrant.feature.registration.ui.documentInfo.DocumentInfoForm.Field.Number
import ru.ixberix.migrant.feature.registration.ui.documentInfo.DocumentInfoForm.Field.PlaceOfBirth
import ru.ixberix.migrant.feature.registration.ui.documentInfo.DocumentInfoForm.Field.Serial
import ru.ixberix.migrant.feature.registration.ui.documentInfo.DocumentInfoForm.Field.ValidUntil
import ru.ixberix.migrant.utils.convertToKotlinLocalDate
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl
import ru.obvera.analytics.metrics.RuidRegistationMetrics

class DocumentInfoViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val router: RegistrationRouter,
    private val languageInteractor: LanguageRepository,
    private val registrationInteractor: RegistrationInteractor,
    private val navBarRouter: TopAppBarRouter,
    private val dictionariesInteractor: DictionariesInteractor,
) : BaseViewModel(baseDependencies), TopAppBarDelegate by OnlyTitleAppBarDelegateImpl(
    languageInteractor, navBarRouter, false
), UDFDelegate<DocumentInfoUIState> by UDFDelegateImpl(DocumentInfoUIState.Initial) {

    /**
     * Returns null whenever the state is not Data, such as Initial or Loading, so callers guarded
     * with ?. or ?: do nothing in those states.
     */
    private fun getCurrentData() = currentState as? DocumentInfoUIState.Data

    /**
     * Set only by reInit from the "IS_FROM_SUMMARY_KEY" argument; Bundle.getBoolean gives false
     * when the key is absent.
     */
    var isFromSummary = false

    public override fun reInit(args: Bundle) {
        super.reInit(args)
        // Reports the same open-screen metric as init, so each reinit with new arguments is
        // counted as another opening.
        report(RuidRegistationMetrics.openScreenDocInfo())
        isFromSummary = args.getBoolean("IS_FROM_SUMMARY_KEY")
        updateAppBarState()
    }

    init {
        report(RuidRegistationMetrics.openScreenDocInfo())
        viewModelScope.launch {

            val documentToDomainModel = registrationInteractor.getDocumentInfo()

            val date = getBirthDay(registrationInteractor.getUncommitedPersonalInfo())
            val form = DocumentInfoForm(
                data = documentToDomainModel,
                birthDay = date
            )

            // The form is shown before the dictionary lookups finish, so the fields can appear
            // without waiting on the network or storage.
            DocumentInfoUIState.Data(
                formState = form, citizenshipText = "",
                userBirthDay = date
            ).emit()
            val citizenshipText = loadCountryTitle(
                form.fields[Citizenship], Citizenship
            )
            val documentCountryText = loadCountryTitle(
                form.fields[DulCountry], DulCountry
            )
            // Re-reads the current state instead of reusing the emitted one, so an edit made while
            // the titles were loading is kept; if the state is no longer Data, nothing is emitted.
            getCurrentData()?.copy(
                citizenshipText = citizenshipText,
                documentCountryText = documentCountryText
            )?.emit()

        }
    }

    /**
     * Only a Valid field gets a lookup, and only for DulCountry or Citizenship; any other field,
     * or an Invalid, Unknown or missing state, yields "". For example, a Valid Citizenship field
     * with value "7" is looked up in the citizenship dictionary, while a Valid DulCountry field
     * uses the issued-country dictionary.
     */
    suspend fun loadCountryTitle(fieldState: FormFieldState?, fieldType: DocumentInfoForm.Field): String =
        when (fieldState) {
            is Invalid, is Unknown, null -> ""
            is Valid -> {
                if (fieldType == DulCountry) {
                    loadIssuedCountryTitle(fieldState.value)
                } else if (fieldType == Citizenship) {
                    loadCountryTitle(
                        fieldState.value
                    )
                } else {
                    ""
                }
            }
        }

    private suspend fun loadCountryTitle(countryId: String): String {
        val result = dictionariesInteractor.getCitizenshipTitleFromId(countryId)
        val message = if (result.isSuccess) {
            "Success: ${result.getOrNull()}"
        } else {
            "Failure: ${result.exceptionOrNull()}"
        }
        logger.i { "loadCountryTitle . $message" }
        // A failed lookup is logged and turned into "", so the screen shows a blank title instead
        // of an error.
        return result.getOrNull() ?: ""
    }

    private suspend fun loadIssuedCountryTitle(countryId: String): String {
        val result = dictionariesInteractor.getCountryIssuedTitleFromId(countryId)
        val message = if (result.isSuccess) {
            "Success: ${result.getOrNull()}"
        } else {
            "Failure: ${result.exceptionOrNull()}"
        }
        logger.i { "loadCountryTitle . $message" }
        // Same fallback as the citizenship lookup: on failure the title is empty.
        return result.getOrNull() ?: ""
    }

    // The day after the stored birthday, or DEFAULT_DATE when it is missing or unparsable.
    private fun getBirthDay(personalInfo: PersonalInfoDomainModel?): LocalDate =
        personalInfo?.birthDay?.let { it.parseDDMMYYYYWithDots() }
            ?.convertToKotlinLocalDate()
            ?.plus(DatePeriod(days = 1))
            ?: DEFAULT_DATE

    fun updateField(fieldName: FormFieldMarker, text: String) {
        getCurrentData()?.let { data ->
            viewModelScope.launch {
                // Built from the state captured before launch; it is used for the title lookup
                // and, for non-country fields, emitted directly.
                val form = data.formState.updateField(fieldName, text)
                return@launch if (fieldName == DulCountry) {
                    val title = loadCountryTitle(
                        form.fields[DulCountry],
                        DulCountry
                    )
                    // The lookup suspends, so the state may have changed meanwhile; the edit is
                    // applied again to the latest Data so other changes are not overwritten, with
                    // the snapshot as fallback.
                    val current = getCurrentData() ?: data
                    current.copy(
                        formState = current.formState.updateField(fieldName, text),
                        documentCountryText = title
                    ).emit()
                } else if (fieldName == Citizenship) {
                    val title = loadCountryTitle(
                        form.fields[Citizenship],
                        Citizenship
                    )
                    val current = getCurrentData() ?: data
                    current.copy(
                        formState = current.formState.updateField(fieldName, text), citizenshipText = title
                    ).emit()
                } else {
                    // There is no lookup here, so the form computed from the snapshot is emitted
                    // as is.
                    data.copy(
                        formState = form
                    ).emit()
                }

            }
        }
    }

    fun sendForm() {
        // Reported before the state check, so the tap is counted even when the form is not in the
        // Data state.
        report(RuidRegistationMetrics.tapPassportNext())
        viewModelScope.launch {

            val data = getCurrentData() ?: return@launch

            // While Loading is current, getCurrentData returns null, so updateField calls made
            // during the save are ignored.
            DocumentInfoUIState.Loading.emit()

            val document = mapToDomainModel(formState = data.formState)

            registrationInteractor.saveDocumentInfo(document)

            // Navigation happens only after saveDocumentInfo returns, so the summary reads the
            // document that was just stored.
            router.toSummaryInfo()

            // Restores the Data captured before Loading, so going back from the summary shows the
            // same form and titles.
            DocumentInfoUIState.Data(
                formState = data.formState,
                citizenshipText = data.citizenshipText,
                documentCountryText = data.documentCountryText,
                userBirthDay = data.userBirthDay
            ).emit()
        }
    }

    /**
     * Every field's value is copied whatever its validation state, and any field missing from the
     * map is saved as "".
     */
    private fun mapToDomainModel(formState: DocumentInfoForm): DocumentInfoDomainModel {

        var serial = ""
        var number = ""
        var dateOfIssue = ""
        var validUntil = ""
        var dulCountry = ""
        var citizenship = ""
        var placeOfBirth = ""

        formState.fields.forEach { (key, fieldState) ->
            when (key) {
                Serial -> serial = fieldState.value
                Number -> number = fieldState.value
                DateOfIssue -> dateOfIssue = fieldState.value
                ValidUntil -> validUntil = fieldState.value
                DulCountry -> dulCountry = fieldState.value
                Citizenship -> citizenship = fieldState.value
                PlaceOfBirth -> placeOfBirth = fieldState.value
            }
        }

        return DocumentInfoDomainModel(
            serial = serial,
            number = number,
            dateOfIssue = dateOfIssue,
            validUntil = validUntil,
            dulCountryId = dulCountry,
            citizenshipCountryId = citizenship,
            placeOfBirth = placeOfBirth
        )
    }

    internal fun updateDictionaryField(mode: RegistrationModeType, selectedValue: String?) {
        when (mode) {
            // A null selection becomes "", which goes through the same update and title lookup as
            // a typed value.
            RegistrationModeType.Citizenship -> updateField(
                Citizenship, selectedValue
                    ?: ""
            )

            RegistrationModeType.DulCountry -> updateField(DulCountry, selectedValue ?: "")
        }
    }

    fun openCitizenshipSelector(selectedId: String?) {
        report(RuidRegistationMetrics.tapPassportCitizenshipChoose())
        // Both selectors open the same router screen; only the two string arguments differ between
        // citizenship and document country.
        router.openCitizenshipSelector(
            selectedId, "Citizenship", "Citizenship"
        )
    }

    fun openDulCountrySelector(selectedId: String?) {
        // Reports the same citizenship-choose metric as openCitizenshipSelector, so the two taps
        // are not told apart in analytics.
        report(RuidRegistationMetrics.tapPassportCitizenshipChoose())
        router.openCitizenshipSelector(
            selectedId, "DulCountry", "IssuedCountry"
        )
    }

    fun fatalError() {
        // Closes the whole registration flow through the router instead of showing an error inside
        // this screen.
        router.finish()
    }

    companion object {
        var logger: KmLog = logging("DocumentInfoViewModel")
        /**
         * Fallback used by getBirthDay when the stored birthday is missing or cannot be parsed.
         */
        val DEFAULT_DATE = LocalDate(year = 1900, monthNumber = 1, dayOfMonth = 1)
    }

}
