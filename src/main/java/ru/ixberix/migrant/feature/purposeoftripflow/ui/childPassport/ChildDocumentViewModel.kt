/*
 * Runs the screen where a child's identity document is entered or edited in the trip-purpose flow.
 * Screen state starts as Initial, becomes Data once reInit builds a form, and becomes Loading when
 * sendForm hands the form to the child-flow interactor. A form is built either from a stored
 * document, in edit mode, or as an empty form of the document type passed in the arguments. Field
 * edits replace the form inside Data, and citizenship changes also look up the country title shown
 * to the user. The app bar is refreshed on init and on language change, and analytics events mark
 * screen opening and, in create mode, the next tap.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.childPassport

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.datetime.format
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.forms.FormFieldMarker
import ru.ixberix.migrant.core.common.forms.FormFieldState
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.feature.elapdata.data.network.mapping.buildDocumentApiModel
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ChildFlowInteractor
import ru.ixberix.migrant.feature.elapdata.domain.interactor.DictionariesInteractor
import ru.ixberix.migrant.feature.elapdata.domain.interactor.childflow.ChildFlowInteractorAction
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildBirthCertDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDocumentType
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildOtherDocDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildPassportDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.DictionariesType
import ru.ixberix.migrant.feature.elapdata.domain.models.toChildDocumentType
import ru.ixberix.migrant.feature.purposeoftripflow.PurposeOfTripRouter
import ru.ixberix.migrant.feature.purposeoftripflow.di.OnlyTitleAppBar
import ru.ixberix.migrant.utils.DDMMYYYYFormat
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl
import ru.obvera.analytics.metrics.RuidElapMetrics

/**
 * currentState, emitState and the app bar calls come from the two delegates, and the UDF state is
 * seeded with Initial.
 */
class ChildDocumentViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val router: PurposeOfTripRouter,
    private val interactor: ChildFlowInteractor,
    private val dictionariesInteractor: DictionariesInteractor,
    @OnlyTitleAppBar private val appBarDelegate: TopAppBarDelegate,
) : BaseViewModel(baseDependencies),
    TopAppBarDelegate by appBarDelegate,
    UDFDelegate<ChildPassportFragmentUIState> by UDFDelegateImpl(ChildPassportFragmentUIState.Initial) {

    /**
     * This may run more than once, but the form is only built while the state is still Initial, so
     * a repeated call keeps the user's edits.
     */
    override fun reInit(args: Bundle) {
        super.reInit(args)
        updateAppBarState()
        // The citizenship dictionary load runs in its own coroutine and is not awaited before the
        // form is built.
        viewModelScope.launch {
            dictionariesInteractor.loadCountriesForDictionaryIfEmpty(DictionariesType.Citizenship)
        }
        // An absent key and an id of 0 both give 0, which selects a new empty form; any other id
        // loads that document for editing.
        val id = args.getLong("CHILD_ID_KEY", 0L)
        if (currentState is ChildPassportFragmentUIState.Initial) {
            if (id != 0L) {
                initEditForm(id)
            } else {
                initEmptyForm(args)
            }
        }
    }

    override fun languageChanged() {
        super.languageChanged()
        updateAppBarState()
        // The citizenship title is looked up again for the stored country id, because the title
        // depends on the language; outside Data nothing changes.
        viewModelScope.launch {
            (currentState as? ChildPassportFragmentUIState.Data)?.let {
                val citizenshipTitle = loadCountryTitle(it.formState.fields[ChildDocumentForm.Field.Citizenship])
                emitState(it.copy(citizenshipText = citizenshipTitle))
            }
        }
    }

    fun updateCitizenship(countryId: String?) {
        // A null id is stored as an empty string.
        updateField(ChildDocumentForm.Field.Citizenship, countryId.orEmpty())
    }

    /**
     * Unlike updateField, this leaves citizenshipText as it was.
     */
    fun updateCitizenshipToUnknown() {
        when (val state = currentState) {
            is ChildPassportFragmentUIState.Data -> emitState(
                state.copy(
                    formState = state.formState
                        .updateFieldToUnknown(ChildDocumentForm.Field.Citizenship)
                )
            )

            ChildPassportFragmentUIState.Initial -> Unit
            ChildPassportFragmentUIState.Loading -> Unit
        }
    }

    fun updateField(fieldName: FormFieldMarker, text: String) {
        when (val state = currentState) {
            is ChildPassportFragmentUIState.Data -> viewModelScope.launch {
                val newState = state.copy(
                    formState = state.formState.updateField(fieldName, text)
                )

                emitState(newState)

                // Only a citizenship change needs a new title; it is applied to the latest state
                // once loaded, if the citizenship is still the same.
                if (fieldName == ChildDocumentForm.Field.Citizenship) {
                    val field = newState.formState.fields[ChildDocumentForm.Field.Citizenship]
                    // For example, if citizenship changes to A and then to B before A's title
                    // arrives, A's title is dropped by the check below.
                    val citizenshipTitle = loadCountryTitle(field)
                    (currentState as? ChildPassportFragmentUIState.Data)?.let { latest ->
                        if (latest.formState.fields[ChildDocumentForm.Field.Citizenship] == field) {
                            emitState(latest.copy(citizenshipText = citizenshipTitle))
                        }
                    }
                }
            }
            ChildPassportFragmentUIState.Initial -> Unit
            ChildPassportFragmentUIState.Loading -> Unit
        }
    }

    fun sendForm() {
        viewModelScope.launch {
            when (val state = currentState) {
                is ChildPassportFragmentUIState.Data -> {
                    // The next-tap event is sent only when creating a document; its document type
                    // name comes from mapping the form's domain model to the API model.
                    if (!state.editMode)
                        baseDependencies.analyticManager.report(
                            RuidElapMetrics.tapKidDocNext(
                                buildDocumentApiModel(state.formState.toDomainModel()).docType.nameEn
                            )
                        )
                    // Loading is emitted before the action is sent, so a later sendForm finds
                    // Loading and does nothing.
                    emitState(ChildPassportFragmentUIState.Loading)
                    interactor.sendAction(
                        ChildFlowInteractorAction.ChildDocumentInfo(state.formState.toDomainModel())
                    )
                }
                ChildPassportFragmentUIState.Initial -> Unit
                ChildPassportFragmentUIState.Loading -> Unit
            }
        }
    }

    fun openCountries(selectedId: String?) {
        router.openCitizenshipSelector(selectedId)
    }

    /**
     * Invalid and missing fields give an empty title, while Valid and Unknown fields look up their
     * value.
     */
    private suspend fun loadCountryTitle(fieldState: FormFieldState?): String {
        return when (fieldState) {
            is FormFieldState.Invalid -> ""
            is FormFieldState.Valid -> loadCountryTitle(fieldState.value)
            FormFieldState.Unknown -> loadCountryTitle(fieldState.value)
            null -> ""
        }
    }

    private suspend fun loadCountryTitle(countryId: String): String {
        // A failed lookup gives an empty string, so the title never fails to load.
        return dictionariesInteractor.getCitizenshipTitleFromId(countryId).getOrDefault("")
    }

    fun goBack() {
        interactor.goBack()
    }

    private fun initEmptyForm(args: Bundle) {
        // The document type comes from the arguments and decides both the open-screen event and
        // which form is built.
        val type = args.getString("DOC_TYPE_KEY", "").toChildDocumentType()
        reportOpenScreenBirthCert(type)
        if (currentState is ChildPassportFragmentUIState.Initial) {
            viewModelScope.launch {
                // If loading the child fails, nothing is emitted and the screen stays Initial; a
                // null child or birthday gives a form with no birth date.
                interactor.getCurrentChildInfo()
                    .onSuccess { child ->
                        val formState = ChildDocumentForm(type, child?.birthDay?.format(DDMMYYYYFormat()))

                        emitState(
                            ChildPassportFragmentUIState.Data(
                                formState = formState,
                                editMode = false,
                                initialHash = formState.toDomainModel().hashCode(),
                            )
                        )
                    }
            }
        }
    }

    private fun initEditForm(id: Long) {
        viewModelScope.launch {
            // Any failed load leaves the screen as it is
            val child = interactor.getCurrentChildInfo().getOrElse { return@launch }!!
            val doc = interactor.loadChildDocument(id).getOrElse { return@launch }
            // Each of the three document kinds carries its own nationality, which is read here to
            // fill the citizenship title.
            val nationality = when (doc) {
                is ChildOtherDocDomainModel -> doc.nationality
                is ChildPassportDomainModel -> doc.nationality
                is ChildBirthCertDomainModel -> doc.nationality
            }
            val nationalityTitle =
                nationality?.let {
                    // A failed title lookup falls back to an empty string, like the other title
                    // lookups.
                    dictionariesInteractor.getCitizenshipTitleFromId(nationality).getOrDefault("")
                } ?: ""
            // In edit mode the open-screen event follows the stored document's type, not an
            // argument.
            reportOpenScreenBirthCert(doc.getChildDocumentType())

            // The birth date is taken from the child, not the document, and formatted as day,
            // month, year.
            val formState = ChildDocumentForm(doc, child.birthDay?.format(DDMMYYYYFormat()))
            emitState(
                ChildPassportFragmentUIState.Data(
                    formState = formState,
                    citizenshipText = nationalityTitle,
                    editMode = true,
                    initialHash = formState.toDomainModel().hashCode(),
                )
            )
        }
    }

    /**
     * Each document type maps to its own open-screen analytics event.
     */
    fun reportOpenScreenBirthCert(docType: ChildDocumentType) {
        when (docType) {
            ChildDocumentType.Passport -> baseDependencies.analyticManager.report(RuidElapMetrics.openScreenPassportKid())
            ChildDocumentType.BirthCert -> baseDependencies.analyticManager.report(
                RuidElapMetrics.openScreenBirthCertificate()
            )

            ChildDocumentType.Other -> baseDependencies.analyticManager.report(
                RuidElapMetrics.openScreenAnotherDocKid()
            )
        }
    }

    companion object {
        var logger: KmLog = logging("ChildDocumentViewModel")
    }
}
