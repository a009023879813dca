/*
 * Builds navigation directions for the question screen. Each companion function forwards its
 * arguments unchanged to the function of the same name on NavPurposesDirections and returns the
 * resulting NavDirections, so the actual destinations and argument keys are defined by that shared
 * graph. Default values fill in any argument the caller omits. For example, goToChildList() passes
 * an empty TRIPID, and goToEditChildDocument() passes "passport" with childId 0.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.questionScreen

import androidx.navigation.NavDirections

import ru.ixberix.migrant.feature.purposeoftripflow.NavPurposesDirections

/**
 * The private constructor blocks instances, so callers can only use the companion functions.
 */
class QuestionFragmentDirections private constructor() {
  public companion object {
    /**
     * A childId of 0 is forwarded as is. Any meaning it has for "no child" is decided by the
     * destination.
     */
    public fun goToEditChildDocument(DOCTYPEKEY: String = "passport", childId: Long = 0): NavDirections =
        NavPurposesDirections.goToEditChildDocument(DOCTYPEKEY, childId)

    public fun goToFinalChildInfoFragment(childId: Long = 0): NavDirections =
        NavPurposesDirections.goToFinalChildInfoFragment(childId)

    public fun goToEditChildPersonalInfo(childId: Long = 0): NavDirections =
        NavPurposesDirections.goToEditChildPersonalInfo(childId)

    public fun goToChildList(TRIPID: String = ""): NavDirections = NavPurposesDirections.goToChildList(TRIPID)

    public fun goToChildFlowQuestion(): NavDirections = NavPurposesDirections.goToChildFlowQuestion()

    public fun goToChildTooSmall(FINISHTYPEKEY: String = ""): NavDirections =
        NavPurposesDirections.goToChildTooSmall(FINISHTYPEKEY)

    public fun goToSituationBefore(): NavDirections = NavPurposesDirections.goToSituationBefore()

    /**
     * goToCountry, goToExpressEntry, gotoGoalOfTripFragment, goToTripDates and gotoRegions all
     * take the same triple and pass isFlag, TRIPID and ITEMTYPE in that order.
     */
    public fun goToCountry(
      isFlag: Boolean = false,
      TRIPID: String = "",
      ITEMTYPE: String = "",
    ): NavDirections = NavPurposesDirections.goToCountry(isFlag, TRIPID, ITEMTYPE)

    public fun goToExpressEntry(
      isFlag: Boolean = false,
      TRIPID: String = "",
      ITEMTYPE: String = "",
    ): NavDirections = NavPurposesDirections.goToExpressEntry(isFlag, TRIPID, ITEMTYPE)

    public fun gotoGoalOfTripFragment(
      isFlag: Boolean = false,
      TRIPID: String = "",
      ITEMTYPE: String = "",
    ): NavDirections = NavPurposesDirections.gotoGoalOfTripFragment(isFlag, TRIPID, ITEMTYPE)

    public fun goToTripDates(
      isFlag: Boolean = false,
      TRIPID: String = "",
      ITEMTYPE: String = "",
    ): NavDirections = NavPurposesDirections.goToTripDates(isFlag, TRIPID, ITEMTYPE)

    /**
     * ERRORTYPE defaults to an empty string, the same as TRIPID.
     */
    public fun goToSaveElapError(TRIPID: String = "", ERRORTYPE: String = ""): NavDirections =
        NavPurposesDirections.goToSaveElapError(TRIPID, ERRORTYPE)

    public fun gotoRegions(
      isFlag: Boolean = false,
      TRIPID: String = "",
      ITEMTYPE: String = "",
    ): NavDirections = NavPurposesDirections.gotoRegions(isFlag, TRIPID, ITEMTYPE)

    public fun gotoFinishing(TRIPID: String = ""): NavDirections = NavPurposesDirections.gotoFinishing(TRIPID)

    /**
     * Takes no arguments. Where it leads is set by NavPurposesDirections.finish.
     */
    public fun finish(): NavDirections = NavPurposesDirections.finish()
  }
}
