/*
 * Navigation directions for the situation-before-trip screen: each function passes its arguments
 * unchanged to the matching NavPurposesDirections function, which defines the destination and how
 * arguments are carried, while defaults fill any argument a caller leaves out.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.situationbeforetrip

import androidx.navigation.NavDirections

import ru.ixberix.migrant.feature.purposeoftripflow.NavPurposesDirections

/**
 * The private constructor leaves the companion's functions as the only way to use this class.
 */
class SituationBeforeTripFragmentDirections private constructor() {
  companion object {
    /**
     * Called with no arguments, this passes a document type of "passport" and a child id of 0.
     */
    public fun goToEditChildDocument(DOCTYPEKEY: String = "passport", childId: Long = 0L):
        NavDirections = NavPurposesDirections.goToEditChildDocument(DOCTYPEKEY, childId)

    public fun goToFinalChildInfoFragment(childId: Long = 0L): NavDirections =
        NavPurposesDirections.goToFinalChildInfoFragment(childId)

    public fun goToEditChildPersonalInfo(childId: Long = 0L): NavDirections =
        NavPurposesDirections.goToEditChildPersonalInfo(childId)

    /**
     * Called with no arguments, an empty TRIPID is passed on.
     */
    public fun goToChildList(TRIPID: String = ""): NavDirections =
        NavPurposesDirections.goToChildList(TRIPID)

    public fun goToChildFlowQuestion(): NavDirections =
        NavPurposesDirections.goToChildFlowQuestion()

    public fun goToChildTooSmall(FINISHTYPEKEY: String = ""): NavDirections =
        NavPurposesDirections.goToChildTooSmall(FINISHTYPEKEY)

    public fun goToSituationBefore(): NavDirections = NavPurposesDirections.goToSituationBefore()

    /**
     * This and the next three trip-step routes share processing, TRIPID and ITEMTYPE; called with
     * no arguments, they pass false and two empty strings.
     */
    public fun goToCountry(
      processing: Boolean = false,
      TRIPID: String = "",
      ITEMTYPE: String = "",
    ): NavDirections = NavPurposesDirections.goToCountry(processing, TRIPID, ITEMTYPE)

    public fun goToExpressEntry(
      processing: Boolean = false,
      TRIPID: String = "",
      ITEMTYPE: String = "",
    ): NavDirections = NavPurposesDirections.goToExpressEntry(processing, TRIPID, ITEMTYPE)

    public fun gotoGoalOfTripFragment(
      processing: Boolean = false,
      TRIPID: String = "",
      ITEMTYPE: String = "",
    ): NavDirections = NavPurposesDirections.gotoGoalOfTripFragment(processing, TRIPID, ITEMTYPE)

    public fun goToTripDates(
      processing: Boolean = false,
      TRIPID: String = "",
      ITEMTYPE: String = "",
    ): NavDirections = NavPurposesDirections.goToTripDates(processing, TRIPID, ITEMTYPE)

    /**
     * Both TRIPID and ERRORTYPE are forwarded as given, with empty strings when omitted.
     */
    public fun goToSaveElapError(TRIPID: String = "", ERRORTYPE: String = ""): NavDirections =
        NavPurposesDirections.goToSaveElapError(TRIPID, ERRORTYPE)

    public fun gotoRegions(
      processing: Boolean = false,
      TRIPID: String = "",
      ITEMTYPE: String = "",
    ): NavDirections = NavPurposesDirections.gotoRegions(processing, TRIPID, ITEMTYPE)

    public fun gotoFinishing(TRIPID: String = ""): NavDirections =
        NavPurposesDirections.gotoFinishing(TRIPID)

    /**
     * finish takes no arguments, so where it leads is set entirely by
     * NavPurposesDirections.finish.
     */
    public fun finish(): NavDirections = NavPurposesDirections.finish()
  }
}
