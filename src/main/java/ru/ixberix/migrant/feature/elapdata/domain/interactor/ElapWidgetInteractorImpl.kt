/*
 * Loads the user's personal data, optionally forcing a refresh, and then clears the locally stored
 * trips and reports the account level to analytics. If the profile has a foreign document, it
 * fetches and saves remote elaps and reads the widget items back from local storage. Otherwise it
 * returns an empty list. Either way the list is paired with the profile.
 */
package ru.ixberix.migrant.feature.elapdata.domain.interactor

import javax.inject.Singleton

import kotlin.Result

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging

import ru.ixberix.migrant.data.prefs.model.UserProfileDomainModel
import ru.ixberix.migrant.feature.auth.usecase.LoadPersonalDataUseCase
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.usecase.DeleteAllLocalTripsUseCase
import ru.ixberix.migrant.feature.elapdata.domain.usecase.LoadLocalElapWidgetItemsUseCase
import ru.ixberix.migrant.feature.elapdata.module_api.ElapWidgetInteractor
import ru.ixberix.migrant.utils.asError
import ru.ixberix.migrant.utils.asSuccess
import ru.obvera.analytics.AnalyticsManager
import ru.obvera.analytics.metrics.RuidMainMetrics

@Singleton
class ElapWidgetInteractorImpl(
    private val elapInteractor: ElapInteractor,
    private val deleteAllLocalTrips: DeleteAllLocalTripsUseCase,
    private val loadLocalWidgetElapsList: LoadLocalElapWidgetItemsUseCase,
    private val loadPersonalDataUseCase: LoadPersonalDataUseCase,
    private val analyticsManager: AnalyticsManager,
) : ElapWidgetInteractor {

    /**
     * A failed personal-data load becomes a new Throwable with a fixed tag message, and the
     * original exception is not passed on.
     */
    override suspend fun loadWidgetState(hardRefresh: Boolean): Result<Pair<List<ElapDomainModel>, UserProfileDomainModel>> {
        val resultLoadData = loadPersonalDataUseCase.invoke(hardRefresh)
        if (resultLoadData.isFailure) {
            return Throwable("PRNS_ERROR_TAG").asError()
        }

        // The failure case has already returned, so the value is taken from a successful result.
        return with(resultLoadData.getOrNull()!!) {
            // Trips are deleted before the document check, so they are cleared even when no remote
            // load follows.
            deleteAllLocalTrips()
            analyticsManager.report(RuidMainMetrics.eventMainUserLvl(accountLevelText))

            // With no foreign document, no remote call is made and the result is a success with an
            // empty list. With one, a remote failure is returned as the overall failure.
            foreignDocument?.let { loadRemoteData().map { it to this } }
                ?: (emptyList<ElapDomainModel>() to this@with).asSuccess()
        }
    }

    /**
     * The widget list comes from local storage after the remote save rather than from the remote
     * response, and a remote failure is returned unchanged.
     */
    private suspend fun loadRemoteData(): Result<List<ElapDomainModel>> {
        return elapInteractor.loadAndSaveRemoteElaps().fold(
            onSuccess = { loadLocalWidgetElapsList() },
            onFailure = { Result.failure(it) }
        )
    }

    companion object {
        val logger: KmLog = logging("ElapWidgetInteractor")
    }
}
