/*
 * Exposes the navigation targets reachable from the finishing screen. Every function forwards its
 * arguments unchanged to the function of the same name on NavPurposesDirections and returns the
 * NavDirections it builds. Callers pass the result to a NavController. Omitted arguments fall back
 * to the defaults declared here.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.finishing

import androidx.navigation.NavDirections

import ru.ixberix.migrant.feature.purposeoftripflow.NavPurposesDirections

/**
 * The private constructor means the class is never instantiated; everything is reached through the
 * companion.
 */
class FinishingFragmentDirections private constructor() {
  companion object {
    /**
     * With no arguments this targets the "passport" document type and childId 0L.
     */
    public fun goToEditChildDocument(DOCTYPEKEY: String = "passport", childId: Long = 0L):
        NavDirections = NavPurposesDirections.goToEditChildDocument(DOCTYPEKEY, childId)

    public fun goToFinalChildInfoFragment(childId: Long = 0L): NavDirections =
        NavPurposesDirections.goToFinalChildInfoFragment(childId)

    public fun goToEditChildPersonalInfo(childId: Long = 0L): NavDirections =
        NavPurposesDirections.goToEditChildPersonalInfo(childId)

    /**
     * TRIPID defaults to an empty string, as it does in every function here that takes it.
     */
    public fun goToChildList(TRIPID: String = ""): NavDirections =
        NavPurposesDirections.goToChildList(TRIPID)

    public fun goToChildFlowQuestion(): NavDirections =
        NavPurposesDirections.goToChildFlowQuestion()

    /**
     * FINISHTYPEKEY is forwarded as is. An omitted value arrives at the destination as "".
     */
    public fun goToChildTooSmall(FINISHTYPEKEY: String = ""): NavDirections =
        NavPurposesDirections.goToChildTooSmall(FINISHTYPEKEY)

    public fun goToSituationBefore(): NavDirections =
        NavPurposesDirections.goToSituationBefore()

    /**
     * The country, express entry, goal, trip date and region routes share the argument triple
     * isFirstVisit, TRIPID, ITEMTYPE, with defaults false, "" and "".
     */
    public fun goToCountry(
      isFirstVisit: Boolean = false,
      TRIPID: String = "",
      ITEMTYPE: String = ""
    ): NavDirections = NavPurposesDirections.goToCountry(isFirstVisit, TRIPID, ITEMTYPE)

    public fun goToExpressEntry(
      isFirstVisit: Boolean = false,
      TRIPID: String = "",
      ITEMTYPE: String = ""
    ): NavDirections = NavPurposesDirections.goToExpressEntry(isFirstVisit, TRIPID, ITEMTYPE)

    public fun gotoGoalOfTripFragment(
      isFirstVisit: Boolean = false,
      TRIPID: String = "",
      ITEMTYPE: String = ""
    ): NavDirections = NavPurposesDirections.gotoGoalOfTripFragment(isFirstVisit, TRIPID, ITEMTYPE)

    public fun goToTripDates(
      isFirstVisit: Boolean = false,
      TRIPID: String = "",
      ITEMTYPE: String = ""
    ): NavDirections = NavPurposesDirections.goToTripDates(isFirstVisit, TRIPID, ITEMTYPE)

    /**
     * Carries both the trip and the error kind so that the error screen receives them together.
     */
    public fun goToSaveElapError(TRIPID: String = "", ERRORTYPE: String = ""): NavDirections =
        NavPurposesDirections.goToSaveElapError(TRIPID, ERRORTYPE)

    public fun gotoRegions(
      isFirstVisit: Boolean = false,
      TRIPID: String = "",
      ITEMTYPE: String = ""
    ): NavDirections = NavPurposesDirections.gotoRegions(isFirstVisit, TRIPID, ITEMTYPE)

    public fun gotoFinishing(TRIPID: String = ""): NavDirections =
        NavPurposesDirections.gotoFinishing(TRIPID)

    /**
     * Takes no arguments and only delegates to NavPurposesDirections.finish().
     */
    public fun finish(): NavDirections = NavPurposesDirections.finish()
  }
}
