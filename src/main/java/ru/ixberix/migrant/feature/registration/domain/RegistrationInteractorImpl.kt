/*
 * Keeps a registration draft in LocalRegistrationDataRepository, passing it personal info, SNILS,
 * the identity document, email edit state, work mode and the in-progress flag, and submits that
 * draft to the server. Most methods hand straight through to the repository. userRegistration
 * reads the stored document and uncommitted personal info and looks up the citizenship and issuing
 * countries. It then builds the API model, sends it with UserRegistrationUseCase, reports fill
 * metrics, commits the email edit and marks registration as in progress.
 */
package ru.ixberix.migrant.feature.registration.domain

import javax.inject.Inject
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.localization.domain.lang
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadLocalCitizenshipUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadLocalCountryIssuedUseCase
import ru.ixberix.migrant.feature.registration.domain.mappers.toApiModel
import ru.ixberix.migrant.feature.registration.domain.models.DocumentInfoDomainModel
import ru.ixberix.migrant.feature.registration.domain.models.PersonalInfoDomainModel
import ru.ixberix.migrant.feature.registration.network.SendRegistrationDataResponseApiModel
import ru.ixberix.migrant.feature.registration.usecase.UserRegistrationUseCase
import ru.ixberix.migrant.utils.asSuccess
import ru.ixberix.migrant.utils.bind
import ru.obvera.analytics.AnalyticsManager
import ru.obvera.analytics.AnalyticsUtils
import ru.obvera.analytics.AnalyticsUtilsDelegate
import ru.obvera.analytics.metrics.RuidRegistationMetrics

class RegistrationInteractorImpl @Inject constructor(
    val registrationUseCase: UserRegistrationUseCase,
    val loadLocalCitizenshipUseCase: LoadLocalCitizenshipUseCase,
    val loadLocalCountryIssuedUseCase: LoadLocalCountryIssuedUseCase,
    private val localRepository: LocalRegistrationDataRepository,
    analyticsManager: AnalyticsManager
) : RegistrationInteractor, AnalyticsUtilsDelegate by AnalyticsUtils(analyticsManager) {

    companion object {
        /**
         * One logger with a fixed tag, shared by every instance through the companion object.
         */
        val logger = logging("RegistrationInteractor")
    }

    override suspend fun log() {
        // Dumps the repository's raw stored data at info level; userRegistration calls this after
        // the send and again at the end of its chain.
        logger.i{"data from localRepository:\n==================\n ${localRepository.getRawData()}"}
    }

    override suspend fun savePersonalInfo(data: PersonalInfoDomainModel) {
        localRepository.savePersonalInfo(data)
    }

    override suspend fun getPersonalInfo(): PersonalInfoDomainModel? {
        return localRepository.getActualPersonalInfo()
    }

    /**
     * This is the version userRegistration sends, while the metrics after a successful send read
     * getActualPersonalInfo instead.
     */
    override suspend fun getUncommitedPersonalInfo(): PersonalInfoDomainModel? {
        return localRepository.getUncommitedPersonalInfo()
    }

    override suspend fun saveSnils(data: String) {
        localRepository.saveSnils(data)
    }

    override suspend fun getSnils(): String? {
        return localRepository.getSnils()
    }

    override suspend fun saveDocumentInfo(data: DocumentInfoDomainModel) {
        localRepository.saveDocumentInfo(data)
    }

    override suspend fun getDocumentInfo(): DocumentInfoDomainModel? {
        return localRepository.getDocumentInfo()
    }

    /**
     * Either status in the pair can be null.
     */
    override suspend fun getCheckStatus(): Pair<LocalRegistrationDataRepository.CheckStatus?, LocalRegistrationDataRepository.CheckStatus?> {
        return localRepository.getValidationStatus()
    }

    override suspend fun setSnilsChanged() {
        localRepository.setSnilsChanged()
    }

    override suspend fun setEmailChanged() {
        localRepository.setEmailChanged()
    }

    override suspend fun clearChangedStatus() {
        localRepository.clearChangedStatus()
    }

    override suspend fun clearData() {
        localRepository.clearData()
    }

    /**
     * Email edits follow a start, then a cancel or a commit; userRegistration makes the commit
     * itself once the send has succeeded.
     */
    override suspend fun startEmailEdition() {
        localRepository.startEmailEditing()
    }

    override suspend fun cancelEmailEdition() {
        localRepository.cancelEmailChanges()
    }

    override suspend fun commitEmailEditing() {
        localRepository.commitEmailChanges()
    }

    override suspend fun getWorkMode(): LocalRegistrationDataRepository.WorkMode? {
        return localRepository.workMode()
    }

    override suspend fun setRegistrationInProgress() {
        localRepository.setRegistrationInProgress()
    }

    override suspend fun registrationInProgress(): Boolean {
        return localRepository.registrationInProgress()
    }

    override suspend fun getRegistrationStartTime(): Long? {
        return localRepository.getRegistrationStartTime()
    }

    /**
     * Fails before any lookup or network call when the document or the uncommitted personal info
     * is missing, with the messages "empty document info" and "empty personal info".
     */
    override suspend fun userRegistration(): Result<SendRegistrationDataResponseApiModel> {
        val document = getDocumentInfo()
            ?: return Result.failure(Exception("empty document info"))
        val personal = localRepository.getUncommitedPersonalInfo()
            ?: return Result.failure(Exception("empty personal info"))
        // A failed citizenship lookup fails the whole registration, and the later map and
        // onSuccess steps are skipped because Result.map and onSuccess run only on success.
        return loadLocalCitizenshipUseCase.invoke(
            LoadLocalCitizenshipUseCase.Param(
                id = document.citizenshipCountryId,
                langCode = "ru".lang()
            )
        ).bind { citizenship ->
            // a failed lookup of the issuing country only leaves its entry empty
            val countriesList = loadLocalCountryIssuedUseCase.invoke(
                LoadLocalCountryIssuedUseCase.Param(
                    id = document.dulCountryId,
                    langCode = "ru".lang()
                )
            ).getOrNull()
            // Only the first country of each lookup is used; an empty list or a failed issuing
            // lookup gives null here.
            val issuedCountry = countriesList?.firstOrNull()
            val citizenshipCountry = citizenship.firstOrNull()
            // Keys are country ids, and mapOf keeps the later pair on equal keys. If both
            // countries have id 5, the map holds only 5 to code3. If both are null, it holds a
            // single null to null entry.
            Result.success(
                mapOf(
                    issuedCountry?.countryId to issuedCountry?.title,
                    citizenshipCountry?.countryId to citizenshipCountry?.code3
                )
            )
        }
            .map { countriesMap ->
                personal.toApiModel(
                    document,
                    getSnils(),
                    countriesMap
                )
            }
            .bind { apiData -> registrationUseCase.invoke(apiData) }
            .onSuccess {
                // Each condition metric is reported only when its field is neither null nor empty.
                // A missing document or personal record skips that metric.
                val documentInfo = localRepository.getDocumentInfo()
                if (!documentInfo?.serial.isNullOrEmpty()) RuidRegistationMetrics.conditionFillSeriesDoc().report()
                val documentInfo2 = localRepository.getDocumentInfo()
                if (!documentInfo2?.validUntil.isNullOrEmpty()) RuidRegistationMetrics.conditionDocIssueDate(
                ).report()
                val personalInfo = localRepository.getActualPersonalInfo()
                if (!personalInfo?.patronymic.isNullOrEmpty()) RuidRegistationMetrics.conditionFillMiddleName(
                ).report()
            }
            .onSuccess { log() }
            .onFailure { log() }
            .bind { emailUpdateResult ->
                commitEmailEditing().asSuccess()
                // The commit's own outcome is discarded, and the registration response is passed
                // on unchanged.
                emailUpdateResult.asSuccess()
            }
            .bind { result ->
                setRegistrationInProgress().asSuccess()
                // The in-progress flag is set only after the email commit step. With the earlier
                // onSuccess, a successful run logs the repository twice.
                result.asSuccess()
            }
            .onSuccess { log() }
            .onFailure { log() }
    }
}
