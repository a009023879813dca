/*
 * Contract for the registration scenario: it stores and reads personal, document and SNILS data,
 * tracks email editing, check statuses and a progress flag, submits the registration and clears
 * data. Every member is a suspend function, so callers need a coroutine; RegistrationEventHelper
 * calls clearData and cancelEmailEdition on the IO dispatcher.
 */
package ru.ixberix.migrant.feature.registration.domain

import ru.ixberix.migrant.feature.registration.domain.models.DocumentInfoDomainModel
import ru.ixberix.migrant.feature.registration.domain.models.PersonalInfoDomainModel
import ru.ixberix.migrant.feature.registration.network.SendRegistrationDataResponseApiModel

interface RegistrationInteractor {

    /**
     * Отдаёт текущий режим работы сценария регистрации
     */
    suspend fun getWorkMode(): LocalRegistrationDataRepository.WorkMode?

    suspend fun savePersonalInfo(
        data: PersonalInfoDomainModel
    )

    suspend fun saveDocumentInfo(
        data: DocumentInfoDomainModel
    )

    suspend fun saveSnils(
        data: String
    )

    suspend fun getPersonalInfo(): PersonalInfoDomainModel?

    suspend fun getUncommitedPersonalInfo(): PersonalInfoDomainModel?

    suspend fun getDocumentInfo(): DocumentInfoDomainModel?

    suspend fun getSnils(): String?

    suspend fun setSnilsChanged()

    suspend fun startEmailEdition()

    suspend fun commitEmailEditing()

    /**
     * This is the call behind RegistrationEventHelper.clearEmailChanges.
     */
    suspend fun cancelEmailEdition()

    suspend fun setEmailChanged()

    /**
     * Both halves of the pair are nullable, so either status may be absent.
     */
    suspend fun getCheckStatus(): Pair<LocalRegistrationDataRepository.CheckStatus?,
            LocalRegistrationDataRepository.CheckStatus?>

    /**
     * Проверяем процедуру регистрации на то, запущена она или нет
     *
     * @return
     * true - процедура начата
     * false - все ещё ожидает
     */
    suspend fun registrationInProgress(): Boolean

    /**
     * Sets the flag that registrationInProgress reads.
     */
    suspend fun setRegistrationInProgress()

    /**
     * Отправляем данные регистрации пользователя
     */
    suspend fun userRegistration(): Result<SendRegistrationDataResponseApiModel>

    /**
     * Отдаём время начала регистрации
     */
    suspend fun getRegistrationStartTime(): Long?

    suspend fun clearData()

    suspend fun clearChangedStatus()

    suspend fun log()
}
