/*
 * Drives the passport edit screen. reInit reads a PassportData from the argument bundle, builds a
 * PassportInfoForm, emits it as Data and keeps its fields as a baseline. Edits go through
 * updateField, which sets isUpdatingData whenever the fields differ from that baseline; for the
 * citizenship and issuing-country fields it stores a looked-up title instead of the selected id.
 * saveData shows Loading, saves through passportInteractor, then either goes back to the passport
 * screen or emits Error and restores the form. Edits and saves need the Data state, so reInit must
 * run first.
 */
package ru.ixberix.migrant.feature.passport.ui.editPassport

import android.os.Build
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.forms.FormFieldMarker
import ru.ixberix.migrant.core.common.forms.FormFieldState
import ru.ixberix.migrant.core.common.forms.FormFieldState.Invalid
import ru.ixberix.migrant.core.common.forms.FormFieldState.Unknown
import ru.ixberix.migrant.core.common.forms.FormFieldState.Valid
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.feature.elapdata.domain.interactor.DictionariesInteractor
import ru.ixberix.migrant.feature.elapdata.domain.models.DictionariesType
import ru.ixberix.migrant.feature.passport.data.interactor.PassportInteractor
import ru.ixberix.migrant.feature.passport.data.model.PassportDataModel.PassportData
import ru.ixberix.migrant.feature.passport.data.model.PassportItems
import ru.ixberix.migrant.feature.passport.data.usecase.SavePassportDataUseCase
import ru.ixberix.migrant.feature.passport.di.PassportModule
import ru.ixberix.migrant.feature.passport.navigation.PassportRouter
import ru.ixberix.migrant.feature.passport.ui.editPassport.EditPassportFragmentUIState.Data
import ru.ixberix.migrant.feature.purposeoftripflow.ui.itemsSearch.RegistrationModeType
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl
import ru.obvera.analytics.metrics.RuidPersonalDocsMetrics
import ru.obvera.analytics.metrics.RuidRegistationMetrics

/**
 * UI state is held by UDFDelegateImpl, which starts at Loading; app bar calls are forwarded to the
 * injected appBarDelegate.
 */
class EditPassportViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    @PassportModule.OnlyTitleAppBar
    private val appBarDelegate: TopAppBarDelegate,
    private val router: PassportRouter,
    private val passportInteractor: PassportInteractor,
    private val savePassportDataUseCase: SavePassportDataUseCase,
    private val dictionariesInteractor: DictionariesInteractor,
) : BaseViewModel(baseDependencies),
    UDFDelegate<EditPassportFragmentUIState> by UDFDelegateImpl(
        EditPassportFragmentUIState.Loading
    ),
    TopAppBarDelegate by appBarDelegate {

    init {
        report(RuidPersonalDocsMetrics.openScreenPersonalDocNameEdit("Паспорт"))
    }

    companion object {
        var logger: KmLog = logging("EditPassportViewModel")
    }

    /**
     * Baseline for change detection, compared with the current fields by map equality. It is null
     * until reInit runs, so any form counts as changed before then.
     */
    var initialData: Map<FormFieldMarker, FormFieldState>? = null

    /**
     * Null while the state is Loading or Error. In that case updateField does nothing and saveData
     * ends in Error.
     */
    private val currentData: Data?
        get() = currentState as? Data

    override fun reInit(args: Bundle) {
        super.reInit(args)
        updateAppBarState()
        // From API 33 the typed getParcelable is used. Below that, the untyped call with a safe
        // cast gives null for a missing or mistyped value, and PassportInfoForm still gets built.
        val passportData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable("PASSPORT_DATA_KEY", PassportData::class.java)
        } else {
            args.getParcelable("PASSPORT_DATA_KEY") as? PassportData
        }
        val formState = PassportInfoForm(passportData)
        initialData = formState.fields
        emitState(Data(formState = formState))
    }

    fun updateField(fieldName: FormFieldMarker, text: String) {
        // The Data snapshot is taken before launching. Every emitted copy is built from it, so a
        // state change made while the title loads is overwritten.
        val currentData = currentData ?: return
        viewModelScope.launch {
            val formState = currentData.formState.updateField(fieldName, text)
            // Example: picking citizenship id "X" first writes "X" so that its validated state can
            // be read. The field is then written again from the pre-edit form with the loaded
            // title, or with "" if the lookup fails or "X" is not Valid.
            if (fieldName == PassportItems.IssuedBy || fieldName == PassportItems.Citizenship) {
                val countryTitle = when (fieldName) {
                    PassportItems.IssuedBy -> loadIssusedCountryTitle(formState.fields[PassportItems.IssuedBy])
                    else -> loadCitizenshipTitle(formState.fields[PassportItems.Citizenship])
                }
                // Country fields display the loaded title of the selected id
                val updatedFormState = currentData.formState.updateField(fieldName, countryTitle)
                val isChanged = initialData != updatedFormState.fields
                emitState(currentData.copy(formState = updatedFormState, isUpdatingData = isChanged))
            } else {
                val isChanged = initialData != formState.fields
                emitState(currentData.copy(formState = formState, isUpdatingData = isChanged))
            }
        }
    }

    private suspend fun loadIssusedCountryTitle(fieldState: FormFieldState?): String {
        // Loads the issued-country dictionary on demand before the lookup. The citizenship path
        // makes no such call.
        dictionariesInteractor.loadCountriesForDictionaryIfEmpty(DictionariesType.IssuedCountry)
        // Only a Valid state carries a value. Invalid, Unknown or an absent field yields an empty
        // title.
        return when (fieldState) {
            is Valid -> {
                loadIssusedCountryTitle(fieldState.value)
            }

            is Invalid,
            Unknown,
            null -> {
                ""
            }
        }
    }

    private suspend fun loadCitizenshipTitle(fieldState: FormFieldState?): String {
        return when (fieldState) {
            is Valid -> {
                loadCitizenshipTitle(fieldState.value)
            }

            is Invalid,
            Unknown,
            null -> {
                ""
            }
        }
    }

    private suspend fun loadCitizenshipTitle(countryId: String): String {
        // A failure is only logged, never thrown. getOrNull().orEmpty() turns a failure or a null
        // title into "".
        val countryTitle = passportInteractor.getCitizenshipTitle(countryId)
            .onSuccess { val msg = "Success: $it"; logger.i { "loadCountryTitle . $msg" } }
            .onFailure { val msg = "Failure: $it"; logger.i { "loadCountryTitle . $msg" } }
        return countryTitle.getOrNull().orEmpty()
    }

    private suspend fun loadIssusedCountryTitle(countryId: String): String {
        val countryTitle = passportInteractor.getCountryIssuedTitle(countryId)
            .onSuccess { val msg = "Success: $it"; logger.i { "loadCountryTitle . $msg" } }
            .onFailure { val msg = "Failure: $it"; logger.i { "loadCountryTitle . $msg" } }
        return countryTitle.getOrNull().orEmpty()
    }

    fun updateDictionaryField(mode: RegistrationModeType, selectedValue: String?) {
        when (mode) {
            // A null selection becomes "", which sends an empty value for that field.
            RegistrationModeType.Citizenship -> updateField(PassportItems.Citizenship, selectedValue.orEmpty())
            RegistrationModeType.DulCountry -> updateField(PassportItems.IssuedBy, selectedValue.orEmpty())
        }
    }

    fun openCitizenshipSelector(selectedId: String?) {
        report(RuidRegistationMetrics.tapPassportCitizenshipChoose())
        // Both selectors use the same router call. The mode name and the dictionary key tell the
        // result screen which field to fill; the result comes back through updateDictionaryField.
        router.openCitizenshipSelector(selectedId, RegistrationModeType.Citizenship.name, "Citizenship")
    }

    fun openDulCountrySelector(selectedId: String?) {
        router.openCitizenshipSelector(
            selectedId,
            RegistrationModeType.DulCountry.name,
            "IssuedCountry"
        )
    }

    fun saveData() {
        report(RuidPersonalDocsMetrics.tapPersonalDocEditSave("Паспорт"))
        viewModelScope.launch {
            val data = currentData
            val state = data?.formState
            // Loading is emitted before the null check, so without Data the screen shows Loading,
            // then Error.
            emitState(EditPassportFragmentUIState.Loading)
            if (state == null) {
                emitState(EditPassportFragmentUIState.Error)
                return@launch
            }

            val saved = passportInteractor.savePassport(state)
            if (saved.isSuccess) {
                // Re-emits the pre-save Data with the snackbar flag, then navigates back to the
                // passport screen.
                data?.copy(isNeedShowSnackbar = true)?.let { emitState(it) }
                report(RuidPersonalDocsMetrics.eventPersonalDocEdit("Паспорт", true))
                router.toPassport()
            }
            val error = saved.exceptionOrNull()
            if (error != null) {
                // On failure, Error is emitted and then the same form again with isUpdatingData
                // set, so the user's edits stay and still count as unsaved.
                report(RuidPersonalDocsMetrics.eventPersonalDocEdit("Паспорт", false))
                emitState(EditPassportFragmentUIState.Error)
                emitState(Data(formState = state, isUpdatingData = true))
            }
        }
    }

    fun moveBack() {
        router.finish()
    }
}
