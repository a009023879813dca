/*
 * Provides the navigation actions the kid-too-small screen can take, each as a NavDirections
 * factory. Every function forwards its arguments unchanged to the NavPurposesDirections function
 * of the same name, so this screen reuses those shared actions and adds none of its own. The
 * private constructor leaves the companion functions as the only entry point.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.kidtoosmall

import androidx.navigation.NavDirections
import ru.ixberix.migrant.feature.purposeoftripflow.NavPurposesDirections

class KidTooSmallFragmentDirections private constructor() {
  companion object {
    /**
     * Both arguments have defaults: the document type falls back to "passport" and childId falls
     * back to 0.
     */
    public fun goToEditChildDocument(DOCTYPEKEY: String = "passport", childId: Long = 0): NavDirections
        = NavPurposesDirections.goToEditChildDocument(DOCTYPEKEY, childId)

    public fun goToFinalChildInfoFragment(childId: Long = 0): NavDirections =
        NavPurposesDirections.goToFinalChildInfoFragment(childId)

    public fun goToEditChildPersonalInfo(childId: Long = 0): NavDirections =
        NavPurposesDirections.goToEditChildPersonalInfo(childId)

    public fun goToChildList(TRIPID: String = ""): NavDirections =
        NavPurposesDirections.goToChildList(TRIPID)

    public fun goToChildFlowQuestion(): NavDirections =
        NavPurposesDirections.goToChildFlowQuestion()

    /**
     * FINISHTYPEKEY defaults to an empty string rather than to a named finish type.
     */
    public fun goToChildTooSmall(FINISHTYPEKEY: String = ""): NavDirections =
        NavPurposesDirections.goToChildTooSmall(FINISHTYPEKEY)

    public fun goToSituationBefore(): NavDirections =
        NavPurposesDirections.goToSituationBefore()

    /**
     * The country, express-entry, goal-of-trip, trip-dates and regions actions share one parameter
     * shape: clearHistory defaults to false, and TRIPID and ITEMTYPE default to empty strings.
     */
    public fun goToCountry(
        clearHistory: Boolean = false,
        TRIPID: String = "",
        ITEMTYPE: String = ""
    ): NavDirections = NavPurposesDirections.goToCountry(clearHistory, TRIPID, ITEMTYPE)

    public fun goToExpressEntry(
        clearHistory: Boolean = false,
        TRIPID: String = "",
        ITEMTYPE: String = ""
    ): NavDirections = NavPurposesDirections.goToExpressEntry(clearHistory, TRIPID, ITEMTYPE)

    public fun gotoGoalOfTripFragment(
        clearHistory: Boolean = false,
        TRIPID: String = "",
        ITEMTYPE: String = ""
    ): NavDirections = NavPurposesDirections.gotoGoalOfTripFragment(clearHistory, TRIPID, ITEMTYPE)

    public fun goToTripDates(
        clearHistory: Boolean = false,
        TRIPID: String = "",
        ITEMTYPE: String = ""
    ): NavDirections = NavPurposesDirections.goToTripDates(clearHistory, TRIPID, ITEMTYPE)

    /**
     * Both strings default to empty, so callers can omit either one.
     */
    public fun goToSaveElapError(TRIPID: String = "", ERRORTYPE: String = ""): NavDirections =
        NavPurposesDirections.goToSaveElapError(TRIPID, ERRORTYPE)

    public fun gotoRegions(
        clearHistory: Boolean = false,
        TRIPID: String = "",
        ITEMTYPE: String = ""
    ): NavDirections = NavPurposesDirections.gotoRegions(clearHistory, TRIPID, ITEMTYPE)

    public fun gotoFinishing(TRIPID: String = ""): NavDirections =
        NavPurposesDirections.gotoFinishing(TRIPID)

    /**
     * finish takes no arguments, so no trip or child data is passed with it.
     */
    public fun finish(): NavDirections = NavPurposesDirections.finish()
  }
}
