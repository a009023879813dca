/*
 * Builds navigation actions for the child list screen by forwarding each call to the same-named
 * function of NavPurposesDirections, with the same arguments in the same order, and returning its
 * NavDirections unchanged. The private constructor leaves the companion object as the only entry
 * point, so callers write ChildListFragmentDirections.goToChildList(...) and pass the result to a
 * navigation controller. The defaults declared here are what callers get when they leave out an
 * argument.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.childList

import androidx.navigation.NavDirections

import ru.ixberix.migrant.feature.purposeoftripflow.NavPurposesDirections

class ChildListFragmentDirections private constructor() {
  public companion object {
    /**
     * Leaving out both arguments passes "passport" and 0L on, so goToEditChildDocument() equals
     * NavPurposesDirections.goToEditChildDocument("passport", 0L).
     */
    public fun goToEditChildDocument(DOCTYPEKEY: String = "passport", childId: Long = 0L):
        NavDirections = NavPurposesDirections.goToEditChildDocument(DOCTYPEKEY, childId)

    public fun goToFinalChildInfoFragment(childId: Long = 0L): NavDirections =
        NavPurposesDirections.goToFinalChildInfoFragment(childId)

    public fun goToEditChildPersonalInfo(childId: Long = 0L): NavDirections =
        NavPurposesDirections.goToEditChildPersonalInfo(childId)

    public fun goToChildList(TRIPID: String = ""): NavDirections =
        NavPurposesDirections.goToChildList(TRIPID)

    /**
     * goToChildFlowQuestion, goToSituationBefore and finish take no arguments, so each call
     * returns whatever action NavPurposesDirections builds for that name.
     */
    public fun goToChildFlowQuestion(): NavDirections = NavPurposesDirections.goToChildFlowQuestion()

    public fun goToChildTooSmall(FINISHTYPEKEY: String = ""): NavDirections =
        NavPurposesDirections.goToChildTooSmall(FINISHTYPEKEY)

    public fun goToSituationBefore(): NavDirections = NavPurposesDirections.goToSituationBefore()

    /**
     * The country, express entry, goal of trip, trip dates and regions actions share the same
     * three parameters in the same order: isNew, then TRIPID, then ITEMTYPE.
     */
    public fun goToCountry(
      isNew: Boolean = false,
      TRIPID: String = "",
      ITEMTYPE: String = "",
    ): NavDirections = NavPurposesDirections.goToCountry(isNew, TRIPID, ITEMTYPE)

    public fun goToExpressEntry(
      isNew: Boolean = false,
      TRIPID: String = "",
      ITEMTYPE: String = "",
    ): NavDirections = NavPurposesDirections.goToExpressEntry(isNew, TRIPID, ITEMTYPE)

    public fun gotoGoalOfTripFragment(
      isNew: Boolean = false,
      TRIPID: String = "",
      ITEMTYPE: String = "",
    ): NavDirections = NavPurposesDirections.gotoGoalOfTripFragment(isNew, TRIPID, ITEMTYPE)

    public fun goToTripDates(
      isNew: Boolean = false,
      TRIPID: String = "",
      ITEMTYPE: String = "",
    ): NavDirections = NavPurposesDirections.goToTripDates(isNew, TRIPID, ITEMTYPE)

    public fun goToSaveElapError(TRIPID: String = "", ERRORTYPE: String = ""):
        NavDirections = NavPurposesDirections.goToSaveElapError(TRIPID, ERRORTYPE)

    public fun gotoRegions(
      isNew: Boolean = false,
      TRIPID: String = "",
      ITEMTYPE: String = "",
    ): NavDirections = NavPurposesDirections.gotoRegions(isNew, TRIPID, ITEMTYPE)

    public fun gotoFinishing(TRIPID: String = ""): NavDirections =
        NavPurposesDirections.gotoFinishing(TRIPID)

    public fun finish(): NavDirections = NavPurposesDirections.finish()
  }
}
