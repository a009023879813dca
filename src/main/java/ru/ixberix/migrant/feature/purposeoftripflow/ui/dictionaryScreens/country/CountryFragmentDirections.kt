/*
 * Builds NavDirections for leaving the country dictionary screen by forwarding each call, with the
 * same arguments in the same order, to the matching function of NavPurposesDirections. No state is
 * kept: the class holds only companion functions, and each result is whatever
 * NavPurposesDirections returns.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.dictionaryScreens.country

import androidx.navigation.NavDirections
import ru.ixberix.migrant.feature.purposeoftripflow.NavPurposesDirections

/**
 * The private constructor blocks instances, so callers use the companion functions directly, as in
 * CountryFragmentDirections.finish().
 */
class CountryFragmentDirections private constructor() {
  companion object {
    /**
     * Defaults declared here apply when a caller omits an argument. Every argument is then passed
     * on explicitly, so defaults in NavPurposesDirections never take effect from this path.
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
     * TRIPID and ITEMTYPE are both String, so swapping them when forwarding would still compile
     * but would send each value under the wrong name.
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

    /**
     * The same ordering rule holds here: TRIPID goes first and ERRORTYPE second, and both are
     * String.
     */
    fun goToSaveElapError(TRIPID: String = "", ERRORTYPE: String = ""): NavDirections =
        NavPurposesDirections.goToSaveElapError(TRIPID, ERRORTYPE)

    fun gotoRegions(
      isNew: Boolean = false,
      TRIPID: String = "",
      ITEMTYPE: String = ""
    ): NavDirections = NavPurposesDirections.gotoRegions(isNew, TRIPID, ITEMTYPE)

    fun gotoFinishing(TRIPID: String = ""): NavDirections =
        NavPurposesDirections.gotoFinishing(TRIPID)

    fun finish(): NavDirections = NavPurposesDirections.finish()
  }
}
