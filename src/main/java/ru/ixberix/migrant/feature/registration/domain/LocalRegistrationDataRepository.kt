/*
 * Keeps the registration in progress as one JSON record in a single preference string. Each call
 * reads and rewrites the whole record: reads decode it on the injected dispatcher, and writes copy
 * it with some fields changed, then encode it back. In email edit mode the new address is held in
 * a separate pending field. The committed personal info keeps the old address until the edit is
 * committed or cancelled.
 */
package ru.ixberix.migrant.feature.registration.domain

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.data.prefs.CorePrefs
import ru.ixberix.migrant.feature.registration.domain.CheckDataInteractor.CheckEmailResult
import ru.ixberix.migrant.feature.registration.domain.CheckDataInteractor.CheckSnilsResult
import ru.ixberix.migrant.feature.registration.domain.models.DocumentInfoDomainModel
import ru.ixberix.migrant.feature.registration.domain.models.PersonalInfoDomainModel

class LocalRegistrationDataRepository @Inject constructor(
    @IoDispatcher val dispatcher: CoroutineDispatcher,
    val corePrefs: CorePrefs
) {

    enum class CheckStatus {
        Ok,
        Changed,
        NeedToBeChanged,
        MaybeChanged
    }

    enum class WorkMode {
        Simple,
        EditEmail
    }

    /**
     * Returns the data class's toString() form of the decoded record, not the stored JSON.
     */
    suspend fun getRawData(): String {
        return getDataFromLocalStorage().toString()
    }

    suspend fun registrationInProgress() =
        getDataFromLocalStorage().inProgress

    suspend fun workMode() =
        getDataFromLocalStorage().workMode

    suspend fun getRegistrationStartTime() =
        getDataFromLocalStorage().startTimeStamp

    suspend fun getActualPersonalInfo() =
        getDataFromLocalStorage().personal

    /**
     * In EditEmail mode the pending email is laid over the saved personal info, and the saved
     * email is kept when nothing is pending. A null personal stays null in every mode.
     */
    suspend fun getUncommitedPersonalInfo() =
        getDataFromLocalStorage().let { data ->
            if (data.workMode == WorkMode.EditEmail) {
                data.personal?.copy(email = data.newEmailValue ?: data.personal.email)
            } else {
                data.personal
            }
        }

    suspend fun getSnils() = getDataFromLocalStorage().snils

    suspend fun getDocumentInfo() = getDataFromLocalStorage().dul

    /**
     * The pair is ordered as snils status first, email status second; either is null until check
     * results are saved, and again after clearChangedStatus.
     */
    suspend fun getValidationStatus() = getDataFromLocalStorage().let { data ->
        data.snilsValidationStatus to data.emailValidationStatus
    }

    suspend fun setSnilsChanged() {
        saveData(getDataFromLocalStorage().copy(snilsValidationStatus = CheckStatus.Changed))
    }

    suspend fun setEmailChanged() {
        saveData(getDataFromLocalStorage().copy(emailValidationStatus = CheckStatus.Changed))
    }

    suspend fun clearChangedStatus() {
        saveData(getDataFromLocalStorage().copy(snilsValidationStatus = null, emailValidationStatus = null))
    }

    /**
     * In EditEmail mode the incoming email only becomes pending. For example, with a@x saved and
     * b@x passed in, personal keeps a@x and newEmailValue becomes b@x. It falls back to "" when no
     * personal info was saved before.
     */
    suspend fun savePersonalInfo(data: PersonalInfoDomainModel) {
        val saved = getDataFromLocalStorage()
        val savedData = if (saved.workMode == WorkMode.EditEmail) {
            val email = saved.personal?.email
            saved.copy(personal = data.copy(email = email ?: ""), newEmailValue = data.email)
        } else {
            saved.copy(personal = data)
        }
        saveData(savedData)
    }

    suspend fun saveSnils(data: String) {
        saveData(getDataFromLocalStorage().copy(snils = data))
    }

    /**
     * Each call overwrites startTimeStamp with the current epoch seconds, so calling it again
     * restarts the recorded start time.
     */
    suspend fun setRegistrationInProgress() {
        saveData(
            getDataFromLocalStorage().copy(
                inProgress = true,
                startTimeStamp = Clock.System.now().epochSeconds
            )
        )
    }

    suspend fun saveDocumentInfo(model: DocumentInfoDomainModel) {
        saveData(getDataFromLocalStorage().copy(dul = model))
    }

    suspend fun saveCheckResults(snilsResult: CheckSnilsResult, emailResult: CheckEmailResult) {
        val saved = getDataFromLocalStorage()
        saveData(
            saved.copy(
                snilsValidationStatus = snilsResult.toValidationStatus(),
                emailValidationStatus = emailResult.toValidationStatus()
            )
        )
    }

    /**
     * Sets workMode to null rather than Simple; the mode checks only test for EditEmail, so null
     * and Simple behave the same here.
     */
    suspend fun cancelEmailChanges() {
        saveData(
            getDataFromLocalStorage().copy(
                workMode = null,
                newEmailValue = null
            )
        )
    }

    suspend fun startEmailEditing() {
        saveData(
            getDataFromLocalStorage().copy(
                workMode = WorkMode.EditEmail
            )
        )
    }

    /**
     * Outside EditEmail mode only the mode and pending value are reset. Inside it, a null pending
     * value leaves the current email in place.
     */
    suspend fun commitEmailChanges() {
        saveData(
            getDataFromLocalStorage().let { data ->
                if (data.workMode == WorkMode.EditEmail) {
                    val email = data.newEmailValue
                    data.copy(
                        personal = data.personal?.copy(email = email ?: data.personal.email),
                        workMode = null,
                        newEmailValue = null
                    )
                } else {
                    data.copy(
                        workMode = null,
                        newEmailValue = null
                    )
                }
            }
        )
    }

    /**
     * Writes straight to the preference without reading first and without switching dispatchers.
     */
    fun clearData() {
        corePrefs.registrationInfo = ""
    }

    /**
     * Any decode failure is caught and replaced by a default record, so callers never see a parse
     * error. They get null fields, inProgress false and workMode Simple instead.
     */
    private suspend fun getDataFromLocalStorage() = withContext(dispatcher) {
        try {
            Json.decodeFromString<RegistrationData>(
                corePrefs.registrationInfo
            )
        } catch (e: Exception) {
            RegistrationData()
        }
    }

    /**
     * Runs on the caller's context; only reads switch to the injected dispatcher.
     */
    private fun saveData(data: RegistrationData) {
        corePrefs.registrationInfo = Json.encodeToString(data)
    }

    /**
     * Maps SnilsNaAl20 to NeedToBeChanged and SnilsNaOther to MaybeChanged; the when has no else
     * branch, so adding a result value breaks compilation until it is mapped.
     */
    fun CheckSnilsResult.toValidationStatus() = when(this) {
        CheckSnilsResult.SnilsAvailable -> CheckStatus.Ok
        CheckSnilsResult.SnilsNaAl20 -> CheckStatus.NeedToBeChanged
        CheckSnilsResult.SnilsNaOther -> CheckStatus.MaybeChanged
    }

    fun CheckEmailResult.toValidationStatus() = when(this) {
        CheckEmailResult.EmailAvailable -> CheckStatus.Ok
        CheckEmailResult.EmailNa -> CheckStatus.NeedToBeChanged
    }

    /**
     * Every field has a default, so JSON missing any key still decodes, and RegistrationData() is
     * the empty state returned on failed reads.
     */
    @Serializable
    private data class RegistrationData(
        val personal: PersonalInfoDomainModel? = null,
        val dul: DocumentInfoDomainModel? = null,
        val snils: String? = null,
        val inProgress: Boolean = false,
        val snilsValidationStatus: CheckStatus? = null,
        val emailValidationStatus: CheckStatus? = null,
        val workMode: WorkMode? = WorkMode.Simple,
        val newEmailValue: String? = null,
        val startTimeStamp: Long? = null
    )
}
