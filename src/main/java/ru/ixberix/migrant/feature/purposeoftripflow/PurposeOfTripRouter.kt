/*
 * Routes the trip-purpose flow: each method turns a request from the flow's screens into one call
 * on the injected Navigator, or hands child steps to ChildFlowInteractor. Destinations come from
 * three builders: NavPurposesDirections for in-flow steps, PurposesScreens for search, summary and
 * QR screens, and PurposesOfTripExternalNavigation for screens outside the flow. Most methods turn
 * a null trip id into an empty string before building a destination, so those destinations always
 * get a non-null id. gotoEdit and goToNextScreen map an ElapItem to the step screen that edits it,
 * reusing the single-step methods.
 */
package ru.ixberix.migrant.feature.purposeoftripflow

import javax.inject.Inject

import ru.ixberix.migrant.core.navigation.Navigator
import ru.ixberix.migrant.core.navigation.back
import ru.ixberix.migrant.core.navigation.navigate
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ChildFlowInteractor
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem
import ru.ixberix.migrant.feature.purposeoftripflow.navigation.PurposesOfTripExternalNavigation
import ru.ixberix.migrant.feature.purposeoftripflow.navigation.PurposesScreens
import ru.obvera.trust.crypto.base.screens.presentation.viewModel.SkziRoutingState

/**
 * Holds no state of its own, so calls can come in any order; each method acts only through the
 * injected collaborators.
 */
class PurposeOfTripRouter @Inject constructor(
    private val navigator: Navigator,
    private val externalNavigation: PurposesOfTripExternalNavigation,
    private val childFlowInteractor: ChildFlowInteractor,
    private val purposesScreens: PurposesScreens,
) {

    fun finish() {
        navigator.navigate(NavPurposesDirections.finish())
    }

    fun back() {
        navigator.back()
    }

    /**
     * The item type is fixed to "Citizenship", and a missing selection is sent as an empty string
     * rather than null; no trip id is passed.
     */
    fun openCitizenshipSelector(selectedId: String?) {
        navigator.navigate(
            purposesScreens.toSearchItemsScreen(
                itemType = "Citizenship",
                selectedItem = selectedId ?: ""
            )
        )
    }

    /**
     * Only the trip id gets a default; the error text must always be supplied and is forwarded
     * unchanged.
     */
    fun goToSaveElapError(tripId: String? = null, saveElapError: String) {
        navigator.navigate(NavPurposesDirections.goToSaveElapError(tripId ?: "", saveElapError))
    }

    fun toMainScreen() {
        navigator.navigate(externalNavigation.mainScreen())
    }

    fun toStartAddElap() {
        navigator.navigate(purposesScreens.purposesScreen())
    }

    /**
     * Leaves the flow for the external SKZI screen, passing the ToBiometria routing state so that
     * screen knows where to go next.
     */
    fun toBiometriaScreen(isFromMain: Boolean = false) {
        navigator.navigate(externalNavigation.skziScreen(SkziRoutingState.ToBiometria))
    }

    fun goToElapDetails(tripId: String = "") {
        navigator.navigate(externalNavigation.personalDocumentScreen(tripId))
    }

    /**
     * Shares the goToCountry action with goToBirthCountryScreen; the trailing "COUNTRY" key is the
     * only argument that differs between the two.
     */
    fun goToMainCountryScreen(editMode: Boolean = false, tripId: String? = null) {
        navigator.navigate(
            NavPurposesDirections.goToCountry(editMode, tripId ?: "", "COUNTRY")
        )
    }

    fun toGoalOfTripScreen(editMode: Boolean = false, tripId: String? = null) {
        navigator.navigate(
            NavPurposesDirections.gotoGoalOfTripFragment(
                editMode, tripId ?: "",
                "PURPOSE"
            )
        )
    }

    fun goToSituationBeforeTripScreen(isFromMain: Boolean? = false) {
        navigator.navigate(NavPurposesDirections.goToSituationBefore())
    }

    /**
     * Serves both the InDate and OutDate items, always with the "INDATE" key, so both dates are
     * edited on one screen.
     */
    fun goToTripDatesScreen(
        editMode: Boolean = false,
        tripId: String? = null,
    ) {
        navigator.navigate(
            NavPurposesDirections.goToTripDates(editMode, tripId ?: "", "INDATE")
        )
    }

    fun goToBirthCountryScreen(editMode: Boolean = false, tripId: String? = null) {
        navigator.navigate(
            NavPurposesDirections.goToCountry(
                editMode, tripId ?: "",
                "BIRTHCOUNTRY"
            )
        )
    }

    fun goToExpressEntryScreen(editMode: Boolean = false, tripId: String? = null) {
        navigator.navigate(
            NavPurposesDirections.goToExpressEntry(
                editMode, tripId ?: "",
                "EXPRESSENTRY"
            )
        )
    }

    fun goToRegionsChipsScreen(editMode: Boolean = false, tripId: String? = null) {
        navigator.navigate(
            NavPurposesDirections.gotoRegions(
                editMode, tripId ?: "",
                "REGIONS"
            )
        )
    }

    /**
     * The generic search entry: the caller's item string becomes the item type, and the trip id is
     * passed on as-is, possibly null, unlike the step screens.
     */
    fun openSearchItemsScreen(tripId: String?, elapItem: String) {
        navigator.navigate(
            purposesScreens.toSearchItemsScreen(
                itemType = elapItem,
                tripId = tripId
            )
        )
    }
    
    /**
     * Same as openSearchItemsScreen with the item type fixed to "Regions".
     */
    @Deprecated("use openSearchItemsScreen")
    fun openSearchRegionScreen(tripId: String?) {
        navigator.navigate(
            purposesScreens.toSearchItemsScreen(
                itemType = "Regions",
                tripId = tripId
            )
        )
    }

    /**
     * Same as openSearchItemsScreen with the item type fixed to "Country".
     */
    @Deprecated("use openSearchItemsScreen")
    fun openSearchCountriesScreen(tripId: String?) {
        navigator.navigate(
            purposesScreens.toSearchItemsScreen(
                itemType = "Country",
                tripId = tripId
            )
        )
    }

    /**
     * Same as openSearchItemsScreen with the item type fixed to "Purpose".
     */
    @Deprecated("use openSearchItemsScreen")
    fun openSearchGoalsScreen(tripId: String?) {
        navigator.navigate(
            purposesScreens.toSearchItemsScreen(
                itemType = "Purpose",
                tripId = tripId
            )
        )
    }

    /**
     * Like closeChildInfoScreen, this is just a back step, identical to back().
     */
    fun closeSearchRegionsScreen() {
        navigator.back()
    }

    fun closeChildInfoScreen() {
        navigator.back()
    }

    fun goToFinishingExtScreen(
        tripId: String? = null
    ) {
        // Opens the summary screen from PurposesScreens; a null trip id becomes an empty string.
        navigator.navigate(purposesScreens.toElapSummaryScreen(tripId ?: ""))
    }

    fun goToShowQr() {
        navigator.navigate(purposesScreens.toShowQr())
    }

    fun goToFinishingScreen(
        tripId: String? = null,
        returnToMain: Boolean = false
    ) {
        navigator.navigate(NavPurposesDirections.gotoFinishing(tripId ?: ""))
    }

    fun goToChildListScreen(tripId: String?) {
        navigator.navigate(NavPurposesDirections.goToChildList(tripId ?: ""))
    }

    /**
     * Always opens the step in edit mode. For example, gotoEdit(ElapItem.Regions, null) calls
     * goToRegionsChipsScreen(true, null), which navigates with gotoRegions(true, "", "REGIONS").
     * DeferredId has no screen, so it does nothing.
     */
    fun gotoEdit(id: ElapItem, tripId: String?) {
        when (id) {
            ElapItem.Country -> goToMainCountryScreen(true, tripId)
            ElapItem.InDate -> goToTripDatesScreen(true, tripId)
            ElapItem.ExpressEntry -> goToExpressEntryScreen(true, tripId)
            ElapItem.Regions -> goToRegionsChipsScreen(true, tripId)
            ElapItem.OutDate -> goToTripDatesScreen(true, tripId)
            ElapItem.Purpose -> toGoalOfTripScreen(true, tripId)
            ElapItem.BirthCountry -> goToBirthCountryScreen(true, tripId)
            ElapItem.DeferredId -> {}
        }
    }

    /**
     * Child screens are driven by ChildFlowInteractor, so this router only forwards the trip id.
     */
    fun startChildFlow(tripId: String?) {
        childFlowInteractor.startFlow(tripId)
    }

    /**
     * Same mapping as gotoEdit, except that editMode comes from the caller instead of being forced
     * to true; InDate and OutDate both land on the dates screen.
     */
    fun goToNextScreen(
        nextElapItem: ElapItem,
        editMode: Boolean = false,
        tripId: String? = null
    ) {
        when (nextElapItem) {
            ElapItem.Country -> goToMainCountryScreen(editMode, tripId)
            ElapItem.InDate, ElapItem.OutDate -> goToTripDatesScreen(editMode, tripId)
            ElapItem.ExpressEntry -> goToExpressEntryScreen(editMode, tripId)
            ElapItem.Regions -> goToRegionsChipsScreen(editMode, tripId)
            ElapItem.Purpose -> toGoalOfTripScreen(editMode, tripId)
            ElapItem.BirthCountry -> goToBirthCountryScreen(editMode, tripId)
            ElapItem.DeferredId -> {}
        }
    }

    fun startAnotherChildFlow(tripId: String?) {
        childFlowInteractor.startAnotherChildFlow(tripId)
    }

    fun goToFinalChildInfoFragment(id: Long) {
        navigator.navigate(NavPurposesDirections.goToFinalChildInfoFragment(id))
    }
    
    /**
     * Child edits are keyed by the numeric child id, not by the trip id, and are delegated to the
     * interactor.
     */
    fun gotoEditChildPersonalInfo(childId: Long) {
        childFlowInteractor.editPersonalInfo(childId)
    }

    fun gotoEditChildDocument(childId: Long) {
        childFlowInteractor.editDocInfo(childId)
    }

    fun toElapsList(){
        // Reuses the personal document destination used by goToElapDetails, passing the literal
        // "tripsListKey" in place of a trip id.
        navigator.navigate(externalNavigation.personalDocumentScreen("tripsListKey"))
    }

    companion object {
        const val RETURN_TO_MAIN = "RETURN_TO_MAIN"
        const val TRIP_ID = "TRIP_ID"
        const val EDIT_MODE_KEY = "EDIT_MODE"
        const val ERROR_TYPE = "ERROR_TYPE"
        const val ITEM_TYPE = "ITEM_TYPE"
    }
}
