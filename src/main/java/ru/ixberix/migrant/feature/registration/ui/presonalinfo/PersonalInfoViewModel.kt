/*
 * Runs the personal-info step of registration. On reInit it reads a work type from Bundle flags,
 * reports an open-screen metric and loads any uncommitted personal info into a form held in a Data
 * state. Each edit replaces the form and recomputes a hash of the mapped domain model, so it can
 * be compared with the hash taken at load. Sending shows Loading, saves the mapped model and marks
 * the email changed, then loads two dictionaries in turn; only if both succeed does it route
 * onward by work mode and work type. Back actions either navigate, ask for confirmation, or clear
 * or cancel stored registration data before finishing.
 */
package ru.ixberix.migrant.feature.registration.ui.presonalinfo

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.forms.FormFieldMarker
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.feature.elapdata.domain.interactor.DictionariesInteractor
import ru.ixberix.migrant.feature.elapdata.domain.models.DictionariesType
import ru.ixberix.migrant.feature.purposeoftripflow.di.OnlyTitleAppBar
import ru.ixberix.migrant.feature.registration.domain.LocalRegistrationDataRepository
import ru.ixberix.migrant.feature.registration.domain.RegistrationInteractor
import ru.ixberix.migrant.feature.registration.domain.models.Gender
import ru.ixberix.migrant.feature.registration.domain.models.PersonalInfoDomainModel
import ru.ixberix.migrant.feature.registration.domain.models.toGender
import ru.ixberix.migrant.feature.registration.navigation.RegistrationRouter
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl
import ru.obvera.analytics.metrics.RuidRegistationMetrics

/**
 * Screen state is held by UDFDelegateImpl, starting at Initial, and app-bar calls are delegated to
 * the injected title-only app-bar delegate.
 */
class PersonalInfoViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val router: RegistrationRouter,
    private val registrationInteractor: RegistrationInteractor,
    private val dictionariesInteractor: DictionariesInteractor,
    @OnlyTitleAppBar appBarDelegate: TopAppBarDelegate,
) : BaseViewModel(baseDependencies),
    TopAppBarDelegate by appBarDelegate,
    UDFDelegate<PersonalInfoUIState> by UDFDelegateImpl(
        initialState = PersonalInfoUIState.Initial()
    ) {

    /**
     * Yields null in any state other than Data, so every method that goes through it does nothing
     * until reInit has emitted Data.
     */
    private fun getCurrentData(): PersonalInfoUIState.Data? {
        return currentState as? PersonalInfoUIState.Data
    }

    override fun reInit(args: Bundle) {
        super.reInit(args)

        updateAppBarState()

        // The work type is taken once here and stored in the Data state, so later navigation and
        // analytics follow it rather than the Bundle.
        val workType = getWorkType(args)
        sendAnalyticsReport(workType)

        logger.i { "work type: $workType args: $args" }
        // Data is emitted only after the interactor returns, so edits and goBack made before then
        // are ignored.
        viewModelScope.launch {
            val uncommitedInfo = registrationInteractor.getUncommitedPersonalInfo()

            logger.i { "re init. data: $uncommitedInfo" }

            val form = PersonalInfoForm(uncommitedInfo)
            // Both hash codes start from the same value, 0 when nothing was saved. Only
            // updateField recomputes currentHashCode, so they differ only after an edit changes the
            // mapped model.
            val data = PersonalInfoUIState.Data(
                formState = form,
                workType = workType,
                initialHashCode = uncommitedInfo?.hashCode() ?: 0,
                currentHashCode = uncommitedInfo?.hashCode() ?: 0
            )
            data.emit()
        }
    }

    /**
     * The field is updated on a copy of the form, and the copy becomes the new state only while
     * the state is still Data.
     */
    fun updateField(fieldName: FormFieldMarker, text: String) {
        getCurrentData()?.apply {
            val formState = formState.updateField(fieldName, text)
            // The whole form is mapped each time, so mapping needs a Gender field whose text
            // converts to a non-null Gender, or it throws.
            val newHashCode = mapToDomainModel(formState).hashCode()
            getCurrentData()?.also { it.copy(formState = formState, currentHashCode = newHashCode).emit() }
        }
    }

    override fun languageChanged() {
        super.languageChanged()
        updateAppBarState()
    }

    /**
     * The two loads run in order, and Citizenship is never requested when IssuedCountry fails.
     */
    fun preloadDictionariesAndContinueIfSuccess() = viewModelScope.launch {
        // Citizenship is loaded only after the issued countries were loaded successfully
        val issuedCountryResult =
            dictionariesInteractor.loadCountriesForDictionaryIfEmpty(DictionariesType.IssuedCountry)
        val result = if (issuedCountryResult.isSuccess) {
            dictionariesInteractor.loadCountriesForDictionaryIfEmpty(DictionariesType.Citizenship)
        } else {
            Result.failure(
                issuedCountryResult.exceptionOrNull() ?: Exception("null exception in bind method")
            )
        }

        result.onFailure {
            logger.e { "error in preload dictionaries: $it" }
            // When called from sendForm the current state is Loading, so the error state is
            // derived from Loading rather than Data.
            currentState.toError().emit()
        }.onSuccess {
            continueFlow()
        }
    }

    /**
     * The work is done in a coroutine and only from Data; Loading keeps workType and
     * initialHashCode, which carries them past the form.
     */
    fun sendForm() {
        viewModelScope.launch {
            getCurrentData()?.apply {
                val loadingState = PersonalInfoUIState.Loading(
                    workType = workType,
                    initialHashCode = initialHashCode,
                )
                loadingState.emit()

                val domainModel = mapToDomainModel(formState)
                registrationInteractor.savePersonalInfo(domainModel)

                // This runs on every send, whether or not the email differs from the stored one.
                registrationInteractor.setEmailChanged()
                // This starts its own coroutine, so sendForm's coroutine ends without waiting for
                // the dictionaries or the navigation.
                preloadDictionariesAndContinueIfSuccess()
            }
        }
    }

    /**
     * EditEmail mode goes straight to the summary and skips the final metric; otherwise the
     * state's workType picks both the metric and the destination, so every state must carry a
     * workType.
     */
    suspend fun continueFlow() {
        val mode = registrationInteractor.getWorkMode()
        when (mode) {
            LocalRegistrationDataRepository.WorkMode.EditEmail ->
                router.toSummaryInfo()
            else -> {
                sendFinalAnalyticsReport(currentState.workType)
                when (currentState.workType) {
                    WorkType.Simple -> {
                        router.toDocumentInfoForm()
                    }
                    WorkType.EditFromMain, WorkType.EditFromSummary, WorkType.EditFromCheck -> {
                        router.toSummaryInfo()
                    }
                }
            }
        }
    }

    /**
     * Email edits are cancelled here whatever the work mode is, and the screen finishes only after
     * that call returns.
     */
    fun backDialogConfirm() {
        viewModelScope.launch {
            registrationInteractor.cancelEmailEdition()
            router.finish()
        }
    }

    fun cancelChanges() {
        viewModelScope.launch {
            // A missing work mode is treated like Simple, so the stored registration data is
            // cleared.
            when (registrationInteractor.getWorkMode()) {
                null, LocalRegistrationDataRepository.WorkMode.Simple ->
                    registrationInteractor.clearData()
                LocalRegistrationDataRepository.WorkMode.EditEmail ->
                    registrationInteractor.cancelEmailEdition()
            }
            router.finish()
        }
    }

    /**
     * Only EditFromMain asks for confirmation; the dialog flag is set in Data and cleared by
     * hideConfirmDialog, and every other work type navigates back at once.
     */
    fun goBack() {
        getCurrentData()?.apply {
            when (workType) {
                WorkType.Simple -> {
                    router.goBack()
                }
                WorkType.EditFromMain -> {
                    emitState(copy(confirmBackDialog = true))
                }
                WorkType.EditFromSummary -> {
                    router.goBack()
                }
                WorkType.EditFromCheck -> {
                    router.goBack()
                }
            }
        }
    }

    fun hideConfirmDialog() {
        getCurrentData()?.also { emitState(it.copy(confirmBackDialog = false)) }
    }

    /**
     * The flags are checked in a fixed order: with both EDIT_PERSONAL_DATA_FROM_MAIN_KEY and
     * IS_FROM_SUMMARY_KEY true the result is EditFromMain, and with no flags set it is Simple.
     */
    private fun getWorkType(
        args: Bundle,
    ): WorkType {
        val editPersonalData =
            args.getBoolean("EDIT_PERSONAL_DATA_FROM_MAIN_KEY", false)
        val fromSummary = args.getBoolean("IS_FROM_SUMMARY_KEY", false)
        val fromCheck = args.getBoolean("IS_FROM_CHECK", false)

        return when {
            editPersonalData -> WorkType.EditFromMain
            fromSummary -> WorkType.EditFromSummary
            fromCheck -> WorkType.EditFromCheck
            else -> WorkType.Simple
        }
    }

    /**
     * EditFromSummary sends no open-screen metric.
     */
    private fun sendAnalyticsReport(workType: WorkType) {
        when (workType) {
            WorkType.Simple -> report(RuidRegistationMetrics.openScreenPersonData())
            WorkType.EditFromMain -> report(RuidRegistationMetrics.openScreenEditMailReg())
            WorkType.EditFromCheck -> report(RuidRegistationMetrics.openScreenEditMail())
            WorkType.EditFromSummary -> Unit
        }
    }

    /**
     * EditFromMain and EditFromCheck send the same save metric, and EditFromSummary sends none.
     */
    private fun sendFinalAnalyticsReport(workType: WorkType) {
        when (workType) {
            WorkType.Simple -> report(RuidRegistationMetrics.tapPersonalInfoNext())
            WorkType.EditFromMain -> report(RuidRegistationMetrics.tapEditMailSave())
            WorkType.EditFromCheck -> report(RuidRegistationMetrics.tapEditMailSave())
            WorkType.EditFromSummary -> Unit
        }
    }

    /**
     * Each value starts from a default, and only the fields present in the form overwrite it. With
     * no Gender entry, gender stays null and the non-null assertion below throws.
     */
    private fun mapToDomainModel(formState: PersonalInfoForm): PersonalInfoDomainModel {
        var surname: String = ""
        var name: String = ""
        var patronymic: String = ""
        var birthday: String? = ""
        var email: String? = ""
        var gender: Gender? = null

        formState.fields.forEach {
            when (it.key) {
                PersonalInfoForm.Field.Surname -> surname = it.value.value
                PersonalInfoForm.Field.Name -> name = it.value.value
                PersonalInfoForm.Field.Patronymic -> patronymic = it.value.value
                PersonalInfoForm.Field.Birthday -> birthday = it.value.value
                PersonalInfoForm.Field.Gender -> gender = it.value.value.toGender()
                PersonalInfoForm.Field.Email -> email = it.value.value
            }
        }
        return PersonalInfoDomainModel(
            surname = surname,
            name = name,
            patronymic = patronymic,
            birthDay = birthday!!,
            email = email!!,
            gender = gender!!
        )
    }

    companion object {
        /**
         * A single logger in the companion object is shared by every instance and used by the
         * coroutines above.
         */
        val logger: KmLog = logging("PersonalInfoViewModel")
    }
}
