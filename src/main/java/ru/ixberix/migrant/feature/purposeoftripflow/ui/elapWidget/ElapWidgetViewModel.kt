/*
 * Drives an e-visa trip widget: it loads the trip list and user profile through the widget
 * interactor, maps each trip to a UI card, and publishes a Loading or Data state through the UDF
 * delegate. Entry is reInit, which loads only when the args flag says the user is signed in, or
 * languageChanged, which re-maps the last loaded data. The two cached fields are written together
 * on each successful load, so a language change can rebuild texts without a new request. The tap
 * handlers report an analytics event and then ask the router to navigate.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.elapWidget

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate
import kotlinx.datetime.format
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.data.prefs.AuthPrefs
import ru.ixberix.migrant.data.prefs.model.AccountLevelDomainModel
import ru.ixberix.migrant.data.prefs.model.UserProfileDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.interactor.SaveElapInteractor
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapBioState
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapDomainModel
import ru.ixberix.migrant.feature.elapdata.module_api.ElapWidgetInteractor
import ru.ixberix.migrant.feature.purposeoftripflow.PurposeOfTripRouter
import ru.ixberix.migrant.utils.DDMMFormat
import ru.ixberix.migrant.utils.DDMMYYYYFormat
import ru.ixberix.migrant.utils.YYYYMMDDFormat
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl
import ru.ixberix.migrant.utils.udf.UIStateBase
import ru.obvera.analytics.AnalyticsManager
import ru.obvera.analytics.metrics.RuidMainMetrics

/**
 * The delegate starts in Loading, so until reInit or another caller triggers a load the widget
 * stays in that state.
 */
class ElapWidgetViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val router: PurposeOfTripRouter,
    private val saveElapInteractor: SaveElapInteractor,
    private val elapWidgetInteractor: ElapWidgetInteractor,
    private val analyticsManager: AnalyticsManager,
    private val authPrefs: AuthPrefs,
) : BaseViewModel(baseDependencies),
    UDFDelegate<ElapWidgetViewModel.ElapWidgetUIState> by UDFDelegateImpl(
        ElapWidgetUIState.Loading
    ) {

    /**
     * Set only in the success branch of getWidgetState and never cleared, so after a failed load
     * they still hold the last good result.
     */
    private var cachedElapData: List<ElapDomainModel>? = null
    private var cachedProfileData: UserProfileDomainModel? = null

    /**
     * When ELAP_WIDGET_IS_AUTHORED is missing or false nothing is loaded and the current state is
     * kept.
     */
    override fun reInit(args: Bundle) {
        super.reInit(args)
        val isAuthored = args.getBoolean("ELAP_WIDGET_IS_AUTHORED", false)
        val hardRefresh = args.getBoolean("ELAP_WIDGET_HARD_REFRESH", false)
        if (isAuthored) {
            getWidgetState(hardRefresh)
        }
    }

    fun toAddNewElap() {
        analyticsManager.report(RuidMainMetrics.tapWidgetElapCreate())
        router.goToFinishingExtScreen()
    }

    fun toBiometria(isRetryTapReport: Boolean, expectedEntryDate: String) {
        // The expected entry date is written to prefs before navigation happens.
        authPrefs.setDataIn(expectedEntryDate)
        if (isRetryTapReport) analyticsManager.report(RuidMainMetrics.tapWidgetElapBioRetry())
        else analyticsManager.report(RuidMainMetrics.tapWidgetElapSendBio())
        router.toBiometriaScreen()
    }

    fun toEditElap(id: String?) {
        analyticsManager.report(RuidMainMetrics.tapWidgetElapEditInfo())
        viewModelScope.launch {
            // A null id is passed to the interactor as an empty string, while the router still
            // receives the original id.
            val elapId = id.orEmpty()
            // Navigation happens only when the Result holds no exception; any failure is just
            // logged and the user stays on the widget.
            if (saveElapInteractor.startEditTrip(elapId).exceptionOrNull() == null) {
                router.goToFinishingExtScreen(id)
            } else {
                logger.error { "Unknown tripId $id" }
            }
        }
    }

    fun toElapDetails(id: String) {
        analyticsManager.report(RuidMainMetrics.tapWidgetElapDetail())
        router.goToElapDetails(id)
    }

    fun toShowQrAndInfo() {
        analyticsManager.report(RuidMainMetrics.tapWidgetElapShowQr())
        router.goToShowQr()
    }

    /**
     * withReport adds a retry analytics event before loading; hardRefresh is passed unchanged to
     * the interactor.
     */
    fun getWidgetState(hardRefresh: Boolean, withReport: Boolean = false, isFromLanguageChanging: Boolean = false) {
        if(withReport) analyticsManager.report(RuidMainMetrics.tapWidgetElapRetry())

        // On language change the cached data is only re-mapped to pick up new texts
        if (isFromLanguageChanging && cachedElapData != null && cachedProfileData != null) {
            val items = mapElapsToWidgetItems(cachedElapData!!, cachedProfileData!!)
            emitState(ElapWidgetUIState.Data(items))
            return
        }

        viewModelScope.launch {
            // Loading is emitted inside the coroutine, so each new request first clears the widget
            // before the result arrives.
            emitState(ElapWidgetUIState.Loading)
            // On failure the widget still gets a Data state holding one ErrorState, and
            // disableRepeatButton is true only when the error message equals PRNS_ERROR_TAG.
            elapWidgetInteractor.loadWidgetState(hardRefresh).fold(
                onSuccess = { (listData, profileData) ->
                    cachedElapData = listData
                    cachedProfileData = profileData
                    emitState(ElapWidgetUIState.Data(mapElapsToWidgetItems(listData, profileData)))
                },
                onFailure = { error ->
                    emitState(
                        ElapWidgetUIState.Data(
                            listOf(
                                ElapWidgetItemUIState.ErrorState(
                                    error.message == "PRNS_ERROR_TAG"
                                )
                            )
                        )
                    )
                },
            )
        }
    }

    /**
     * Cards are built only for the Simple, Confirmed and Standart account levels. For any other
     * level every trip is dropped, so the list is empty and the user sees only the add-new card.
     */
    private fun mapElapsToWidgetItems(
        data: List<ElapDomainModel>,
        profile: UserProfileDomainModel,
    ): List<ElapWidgetItemUIState> =
        data.mapNotNull { model ->
            when {
                // The three branches make the same call. They exist only to filter the level,
                // because any other level returns null and mapNotNull drops that trip.
                profile.accountLevel == AccountLevelDomainModel.Simple -> toElapCard(
                    model,
                    profile.accountLevel
                )

                profile.accountLevel == AccountLevelDomainModel.Confirmed -> toElapCard(
                    model,
                    profile.accountLevel
                )

                profile.accountLevel == AccountLevelDomainModel.Standart -> toElapCard(
                    model,
                    profile.accountLevel
                )

                else -> null
            }
        }.let { list ->
            when {
                // A profile without a foreign document replaces every card with one ErrorState
                // that has the repeat button disabled, whatever trips were loaded.
                profile.foreignDocument == null ->
                    listOf(ElapWidgetItemUIState.ErrorState(disableRepeatButton = true))
                // The add-new card is appended only while there are fewer than three cards. For
                // example, two cards give three items, while three or more are shown as they are
                // with no add button.
                list.size < 3 ->
                    list + ElapWidgetItemUIState.AddNewElap(
                        title = getLocalized("elap_auth_trip"),
                        description = getLocalized("pre_trip_instruction"),
                        buttonText = getLocalized("fill_form"),
                    )
                else -> list
            }
        }

    /**
     * The branches are checked in order, so a restricted trip is shown as restricted even if the
     * border was crossed or biometry passed, and border crossing takes precedence over any
     * biometry status.
     */
    private fun toElapCard(
        elap: ElapDomainModel,
        accountLevel: AccountLevelDomainModel,
    ): ElapWidgetItemUIState = when {
        elap.tripRestricted -> {
            val dates = formatDates(elap.inDate, elap.expectedOutDate)
            ElapWidgetItemUIState.ElapRestricted(
                id = elap.id,
                title = getLocalized("entry_restriction_notice").orEmpty(),
                buttonText = getLocalized("entry_restriction_details").orEmpty(),
                dates = "${dates.first} - ${dates.second}"
            )
        }
        elap.borderCrossed -> ElapWidgetItemUIState.ElapBorderCrossed(
            id = elap.id,
            title = getLocalized("stay_in_russia").orEmpty(),
            buttonText = getLocalized("elap_widget_show_qr_code").orEmpty(),
            date = formatBorderCrossedDates(elap),
            qrCodeAvailable = accountLevel == AccountLevelDomainModel.Confirmed
        )
        elap.biometryStatus == ElapBioState.Passed -> {
            val dates = formatDates(elap.inDate, elap.expectedOutDate)
            ElapWidgetItemUIState.ElapCompleted(
                id = elap.id,
                title = getLocalized("trip_to_russia").orEmpty(),
                dates = "${dates.first} - ${dates.second}",
                buttonText = getLocalized("edit_data").orEmpty(),
                isEditable = elap.isEditable()
            )
        }
        elap.biometryStatus == ElapBioState.Failed -> {
            val dates = formatDates(elap.inDate, elap.expectedOutDate)
            ElapWidgetItemUIState.ElapBiometryFailed(
                id = elap.id,
                title = getLocalized("elap_auth_trip").orEmpty(),
                dates = "${dates.first} - ${dates.second}",
                buttonText = getLocalized("elap_widget_biometria_registration").orEmpty(),
                text = getElapWidgetText(elap.biometryStatus),
                expectedInDate = elap.inDate?.format(YYYYMMDDFormat()).orEmpty()
            )
        }
        elap.biometryStatus == ElapBioState.Started -> {
            val dates = formatDates(elap.inDate, elap.expectedOutDate)
            ElapWidgetItemUIState.ElapBiometryInProgress(
                id = elap.id,
                title = getLocalized("elap_auth_trip").orEmpty(),
                dates = "${dates.first} - ${dates.second}",
                text = getElapWidgetText(elap.biometryStatus)
            )
        }
        else -> {
            val dates = formatDates(elap.inDate, elap.expectedOutDate)
            ElapWidgetItemUIState.ElapCard(
                id = elap.id,
                title = getLocalized("elap_auth_trip").orEmpty(),
                buttonText = getLocalized("elap_widget_biometria_registration").orEmpty(),
                dates = "${dates.first} - ${dates.second}",
                text = getElapWidgetText(elap.biometryStatus),
                expectedInDate = elap.inDate?.format(YYYYMMDDFormat()).orEmpty()
            )
        }
    }

    /**
     * The exit date is preferred and shown with the until label. Without it, the entry date is
     * shown with the from label, and with neither date the result is an empty string.
     */
    private fun formatBorderCrossedDates(elap: ElapDomainModel): String {
        return elap.outDate?.let {
            val formatted = it.format(DDMMYYYYFormat())
            "${getLocalized("date_until")} $formatted"
        } ?: elap.inDate?.let {
            val formatted = it.format(DDMMYYYYFormat())
            "${getLocalized("date_from")} $formatted"
        } ?: ""
    }

    /**
     * The when has no else branch, so adding an ElapBioState value makes this fail to compile
     * until the new value gets a text here.
     */
    private fun getElapWidgetText(biometryStatus: ElapBioState): String = when (biometryStatus) {
        ElapBioState.None -> getLocalized("biometrics_required").orEmpty()
        ElapBioState.Started -> getLocalized("biometrics_check").orEmpty()
        ElapBioState.Failed -> getLocalized("biometrics_repeat").orEmpty()
        // Passed maps to empty text, although toElapCard already handles Passed before any call
        // with that status.
        ElapBioState.Passed -> ""
    }

    private fun formatDates(
        inDate: LocalDate?,
        outDate: LocalDate?,
    ): Pair<String?, String?> {
        // The year is dropped from the entry date only when both dates share a year, e.g. an entry
        // and exit in the same year give a short entry date and a full exit date. If both dates
        // are null the years compare equal, and both parts come out empty.
        val formattedInDate = if (inDate?.year == outDate?.year) {
            inDate?.format(DDMMFormat())
        } else {
            inDate?.format(DDMMYYYYFormat())
        }
        val formattedOutDate = outDate?.format(DDMMYYYYFormat())
        return formattedInDate.orEmpty() to formattedOutDate.orEmpty()
    }

    fun eventWidgetElap(isSuccess: Boolean) {
        analyticsManager.report(RuidMainMetrics.eventWidgetElap(isSuccess))
    }

    /**
     * Sends one condition event for each item, skipping items whose toAnalyticsState returns null,
     * such as any type that maps to no analytics state.
     */
    fun reportConditionElap(elaps: List<ElapWidgetItemUIState>) {
        elaps.forEach { elap ->
            elap.toAnalyticsState()?.let {
                analyticsManager.report(RuidMainMetrics.conditionElapMain(it))
            }
        }
    }

    override fun languageChanged() {
        // With no cached data yet, for example before the first successful load, this falls
        // through to a normal load without a hard refresh.
        getWidgetState(false, isFromLanguageChanging = true)
    }

    sealed interface ElapWidgetUIState : UIStateBase {
        data object Loading : ElapWidgetUIState
        data class Data(val elaps: List<ElapWidgetItemUIState>) : ElapWidgetUIState
    }

    companion object {
        /**
         * Shared by all instances of the view model. It is used only to log the failed edit-start
         * case.
         */
        val logger = logging("ElapWidgetViewModel")
    }
}
