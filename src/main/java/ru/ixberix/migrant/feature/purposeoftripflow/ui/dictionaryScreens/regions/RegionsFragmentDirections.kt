/*
 * Gives the regions dictionary screen its navigation actions by passing each call, with its
 * arguments in the same order, to the function of the same name on NavPurposesDirections. Each
 * function returns that call's NavDirections unchanged. The constructor is private, so callers use
 * only the companion functions.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.dictionaryScreens.regions

import androidx.navigation.NavDirections

import ru.ixberix.migrant.feature.purposeoftripflow.NavPurposesDirections

class RegionsFragmentDirections private constructor() {
  companion object {
    /**
     * The defaults are passed through as they are. Calling goToEditChildDocument() with no
     * arguments therefore yields directions carrying "passport" and 0L, not directions with no
     * values.
     */
    fun goToEditChildDocument(DOCTYPEKEY: String = "passport", childId: Long = 0L): NavDirections =
        NavPurposesDirections.goToEditChildDocument(DOCTYPEKEY, childId)

    fun goToFinalChildInfoFragment(childId: Long = 0L): NavDirections =
        NavPurposesDirections.goToFinalChildInfoFragment(childId)

    fun goToEditChildPersonalInfo(childId: Long = 0L): NavDirections =
        NavPurposesDirections.goToEditChildPersonalInfo(childId)

    fun goToChildList(TRIPID: String = ""): NavDirections =
        NavPurposesDirections.goToChildList(TRIPID)

    fun goToChildFlowQuestion(): NavDirections = NavPurposesDirections.goToChildFlowQuestion()

    fun goToChildTooSmall(FINISHTYPEKEY: String = ""): NavDirections =
        NavPurposesDirections.goToChildTooSmall(FINISHTYPEKEY)

    fun goToSituationBefore(): NavDirections = NavPurposesDirections.goToSituationBefore()

    /**
     * goToCountry, goToExpressEntry, gotoGoalOfTripFragment, goToTripDates and gotoRegions all
     * forward the same flag, TRIPID and ITEMTYPE triple in that order. Reordering the parameters
     * here without changing the call would silently swap TRIPID and ITEMTYPE, since both are
     * Strings.
     */
    fun goToCountry(
      flag: Boolean = false,
      TRIPID: String = "",
      ITEMTYPE: String = "",
    ): NavDirections = NavPurposesDirections.goToCountry(flag, TRIPID, ITEMTYPE)

    fun goToExpressEntry(
      flag: Boolean = false,
      TRIPID: String = "",
      ITEMTYPE: String = "",
    ): NavDirections = NavPurposesDirections.goToExpressEntry(flag, TRIPID, ITEMTYPE)

    fun gotoGoalOfTripFragment(
      flag: Boolean = false,
      TRIPID: String = "",
      ITEMTYPE: String = "",
    ): NavDirections = NavPurposesDirections.gotoGoalOfTripFragment(flag, TRIPID, ITEMTYPE)

    fun goToTripDates(
      flag: Boolean = false,
      TRIPID: String = "",
      ITEMTYPE: String = "",
    ): NavDirections = NavPurposesDirections.goToTripDates(flag, TRIPID, ITEMTYPE)

    /**
     * Both strings default to empty, so omitting either forwards "" rather than leaving the
     * argument out.
     */
    fun goToSaveElapError(TRIPID: String = "", ERRORTYPE: String = ""): NavDirections =
        NavPurposesDirections.goToSaveElapError(TRIPID, ERRORTYPE)

    fun gotoRegions(
      flag: Boolean = false,
      TRIPID: String = "",
      ITEMTYPE: String = "",
    ): NavDirections = NavPurposesDirections.gotoRegions(flag, TRIPID, ITEMTYPE)

    fun gotoFinishing(TRIPID: String = ""): NavDirections = NavPurposesDirections.gotoFinishing(TRIPID)

    /**
     * finish takes no arguments and only forwards to NavPurposesDirections.finish.
     */
    fun finish(): NavDirections = NavPurposesDirections.finish()
  }
}
