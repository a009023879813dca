/*
 * Checks whether the registration's SNILS and email are already taken, using the find use cases.
 * It only checks a value when the local repository marks it as Changed. checkSnilsAndEmail runs
 * three Result steps in order: SNILS, then email, then saving both outcomes. A failure at any step
 * is passed on unchanged, so the later checks and the save are skipped. Each single check turns a
 * 400 "user not found" server error into "available" and rethrows any other error.
 */
package ru.ixberix.migrant.feature.registration.domain

import javax.inject.Inject
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.network.error.ApiException
import ru.ixberix.migrant.feature.registration.domain.LocalRegistrationDataRepository.CheckStatus
import ru.ixberix.migrant.feature.registration.network.FindResultItem
import ru.ixberix.migrant.feature.registration.usecase.FindEmailUseCase
import ru.ixberix.migrant.feature.registration.usecase.FindSnilsUseCase
import ru.ixberix.migrant.utils.asSuccess
import ru.obvera.analytics.AnalyticsManager
import ru.obvera.analytics.AnalyticsUtils
import ru.obvera.analytics.AnalyticsUtilsDelegate
import ru.obvera.analytics.metrics.RuidRegistationMetrics

class CheckDataInteractor @Inject constructor(
    private val findSnilsUseCase: FindSnilsUseCase,
    private val findEmailUseCase: FindEmailUseCase,
    private val localRepository: LocalRegistrationDataRepository,
    private val registrationInteractor: RegistrationInteractor,

    analyticsManager: AnalyticsManager
) : AnalyticsUtilsDelegate by AnalyticsUtils(analyticsManager) {
    /**
     * SnilsNaAl20 means at least one found record has cfmState equal to AL20_STATUS. SnilsNaOther
     * means records were found but none matches.
     */
    enum class CheckSnilsResult {
        SnilsAvailable,
        SnilsNaAl20,
        SnilsNaOther
    }

    enum class CheckEmailResult {
        EmailAvailable,
        EmailNa
    }

    /**
     * The seed pair starts both values as available, so an unchanged value keeps that default.
     * Validation status is read again in each step, and its first element governs SNILS while its
     * second governs email.
     */
    suspend fun checkSnilsAndEmail(): Result<Pair<CheckSnilsResult, CheckEmailResult>> {
        return (CheckSnilsResult.SnilsAvailable to CheckEmailResult.EmailAvailable).asSuccess()
            .fold(
                onSuccess = { (_, emailRes) ->
                    // SNILS is checked only when it was changed
                    if (localRepository.getValidationStatus().first != CheckStatus.Changed) {
                        (CheckSnilsResult.SnilsAvailable to emailRes).asSuccess()
                    } else {
                        // If this fails, the email step passes the failure through, so the email
                        // is not checked and no results are saved.
                        checkSnils().map { snils -> snils to emailRes }
                    }
                },
                onFailure = { Result.failure(it) }
            )
            .fold(
                onSuccess = { (snilsRes, _) ->
                    // Email is checked only when it was changed
                    if (localRepository.getValidationStatus().second != CheckStatus.Changed) {
                        (snilsRes to CheckEmailResult.EmailAvailable).asSuccess()
                    } else {
                        checkEmail().map { email -> snilsRes to email }
                    }
                },
                onFailure = { Result.failure(it) }
            )
            .fold(
                onSuccess = { pair ->
                    localRepository.saveCheckResults(pair.first, pair.second)
                    pair.asSuccess()
                },
                onFailure = { Result.failure(it) }
            )
            .also { result ->
                logger.info {
                    "check snils/email result: " +
                        if (result.isSuccess) "Success: ${result.getOrNull()}" else "Failure: ${result.exceptionOrNull()}"
                }
            }
    }

    /**
     * Any successful lookup maps to EmailNa, so a match means the email is taken. A missing
     * uncommitted email fails right away, before any lookup or analytics.
     */
    suspend fun checkEmail(): Result<CheckEmailResult> {
        val userEmail = localRepository.getUncommitedPersonalInfo()?.email
            ?: return Result.failure(Exception("email in registration is null"))
        // This status comes from the registration interactor, not the local repository. It only
        // chooses which analytics event is sent.
        val status = registrationInteractor.getCheckStatus().second
        return findEmailUseCase(userEmail)
            .also { result ->
                logger.info {
                    "check email status: " +
                        if (result.isSuccess) "Success: ${result.getOrNull()}" else "Failure: ${result.exceptionOrNull()}"
                }

                // Analytics is reported before recovery runs. A lookup that fails with "user not
                // found" still reports false, even though it ends as EmailAvailable.
                if (result.isSuccess) {
                    reportAnalytics(status, true)
                }
            }
            .map { CheckEmailResult.EmailNa }
            .also {
                if (it.isFailure) {
                    reportAnalytics(status, false)
                }
            }
            .recoverCatching {
                if (checkErrorResponse(it))
                    CheckEmailResult.EmailAvailable
                else
                    throw it
            }
            .also { result ->
                logger.info {
                    "check email status after recovery: " +
                        if (result.isSuccess) "Success: ${result.getOrNull()}" else "Failure: ${result.exceptionOrNull()}"
                }
            }
    }

    suspend fun checkSnils(): Result<CheckSnilsResult> {
        // If no SNILS is stored, it counts as available and no lookup is made.
        val userSnils = localRepository.getSnils() ?: return CheckSnilsResult.SnilsAvailable.asSuccess()

        // A successful lookup is read as "taken", whatever the list holds. Even an empty list maps
        // to SnilsNaOther, because containAl20InList returns false for it.
        return findSnilsUseCase(userSnils)
            .map {
                if (containAl20InList(it))
                    CheckSnilsResult.SnilsNaAl20
                else CheckSnilsResult.SnilsNaOther
            }
            .recoverCatching {
                if (checkErrorResponse(it))
                    CheckSnilsResult.SnilsAvailable
                else
                    throw it
            }
            .also { result ->
                logger.info {
                    "check snils status after recovery: " +
                        if (result.isSuccess) "Success: ${result.getOrNull()}" else "Failure: ${result.exceptionOrNull()}"
                }
            }
    }

    /**
     * A Changed status sends the edit-mail event. Any other status, including null, sends the
     * send-mail event.
     */
    private fun reportAnalytics(status: CheckStatus?, operationCompleted: Boolean) {
        if (status == CheckStatus.Changed) {
            RuidRegistationMetrics.eventEditMail(operationCompleted).report()
        } else {
            RuidRegistationMetrics.eventSendMail(operationCompleted).report()
        }
    }

    private fun containAl20InList(itemsList: List<FindResultItem>) =
        itemsList.any { item -> item.cfmState == AL20_STATUS }

    // A "user not found" server error means the value is not taken yet
    private fun checkErrorResponse(error: Throwable): Boolean {
        // All three conditions must hold. For example, a 400 with a different error code, or a
        // 404, stays a failure and is rethrown by the callers.
        return error is ApiException.ServerError
                && error.httpCode == 400
                && error.errorCode == USER_NOT_FOUND_CODE
    }

    companion object {
        val logger = logging("CheckDataInteractor")
        const val AL20_STATUS: String = "PCD"
        const val USER_NOT_FOUND_CODE = "ESIA-035000"
    }
}
