/*
 * Produces NavDirections for moves out of the goal-of-trip dictionary screen, delegating every
 * call to NavPurposesDirections with unchanged arguments. It keeps no state and adds no logic, so
 * any change to a destination's arguments there must be mirrored in the matching signature here.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.dictionaryScreens.goalOfTrip

import androidx.navigation.NavDirections
import ru.ixberix.migrant.feature.purposeoftripflow.NavPurposesDirections

/**
 * The private constructor makes the class impossible to instantiate, so all access goes through
 * the companion object.
 */
class GoalOfTripFragmentDirections private constructor() {
  companion object {
    /**
     * DOCTYPEKEY defaults to "passport" and childId to 0L, and both are forwarded in this same
     * parameter order.
     */
    fun goToEditChildDocument(DOCTYPEKEY: String = "passport", childId: Long = 0L): NavDirections
        = NavPurposesDirections.goToEditChildDocument(DOCTYPEKEY, childId)

    fun goToFinalChildInfoFragment(childId: Long = 0L): NavDirections =
        NavPurposesDirections.goToFinalChildInfoFragment(childId)

    fun goToEditChildPersonalInfo(childId: Long = 0L): NavDirections =
        NavPurposesDirections.goToEditChildPersonalInfo(childId)

    fun goToChildList(TRIPID: String = ""): NavDirections =
        NavPurposesDirections.goToChildList(TRIPID)

    fun goToChildFlowQuestion(): NavDirections =
        NavPurposesDirections.goToChildFlowQuestion()

    fun goToChildTooSmall(FINISHTYPEKEY: String = ""): NavDirections =
        NavPurposesDirections.goToChildTooSmall(FINISHTYPEKEY)

    fun goToSituationBefore(): NavDirections =
        NavPurposesDirections.goToSituationBefore()

    /**
     * goToCountry, goToExpressEntry, gotoGoalOfTripFragment, goToTripDates and gotoRegions share
     * the isNew, TRIPID, ITEMTYPE triple. It is passed positionally, so its order must match
     * NavPurposesDirections exactly.
     */
    fun goToCountry(
      isNew: Boolean = false,
      TRIPID: String = "",
      ITEMTYPE: String = ""
    ): NavDirections = NavPurposesDirections.goToCountry(isNew, TRIPID, ITEMTYPE)

    fun goToExpressEntry(
      isNew: Boolean = false,
      TRIPID: String = "",
      ITEMTYPE: String = ""
    ): NavDirections = NavPurposesDirections.goToExpressEntry(isNew, TRIPID, ITEMTYPE)

    fun gotoGoalOfTripFragment(
      isNew: Boolean = false,
      TRIPID: String = "",
      ITEMTYPE: String = ""
    ): NavDirections = NavPurposesDirections.gotoGoalOfTripFragment(isNew, TRIPID, ITEMTYPE)

    fun goToTripDates(
      isNew: Boolean = false,
      TRIPID: String = "",
      ITEMTYPE: String = ""
    ): NavDirections = NavPurposesDirections.goToTripDates(isNew, TRIPID, ITEMTYPE)

    fun goToSaveElapError(TRIPID: String = "", ERRORTYPE: String = ""): NavDirections =
        NavPurposesDirections.goToSaveElapError(TRIPID, ERRORTYPE)

    fun gotoRegions(
      isNew: Boolean = false,
      TRIPID: String = "",
      ITEMTYPE: String = ""
    ): NavDirections = NavPurposesDirections.gotoRegions(isNew, TRIPID, ITEMTYPE)

    /**
     * Only TRIPID is carried forward, and callers that omit it rely on the default declared here.
     */
    fun gotoFinishing(TRIPID: String = ""): NavDirections =
        NavPurposesDirections.gotoFinishing(TRIPID)

    fun finish(): NavDirections = NavPurposesDirections.finish()
  }
}
