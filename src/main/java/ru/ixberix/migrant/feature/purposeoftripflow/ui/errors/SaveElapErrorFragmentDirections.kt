/*
 * Provides the navigation actions available from the save-Elap error screen. Each function builds
 * its NavDirections by delegating to the global action of the same name in NavPurposesDirections,
 * passing the same arguments. The private constructor leaves the companion functions as the only
 * entry points. Defaults are an empty string for trip ids, item types and finish type, false for
 * flag, 0L for ids, and "passport" for the document type key.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.errors

import androidx.navigation.NavDirections

import ru.ixberix.migrant.feature.purposeoftripflow.NavPurposesDirections

class SaveElapErrorFragmentDirections private constructor() {
  companion object {
    fun goToEditChildDocument(DOCTYPEKEY: String = "passport", id: Long = 0L): NavDirections =
        NavPurposesDirections.goToEditChildDocument(DOCTYPEKEY, id)

    fun goToFinalChildInfoFragment(id: Long = 0L): NavDirections =
        NavPurposesDirections.goToFinalChildInfoFragment(id)

    fun goToEditChildPersonalInfo(id: Long = 0L): NavDirections =
        NavPurposesDirections.goToEditChildPersonalInfo(id)

    fun goToChildList(TRIPID: String = ""): NavDirections =
        NavPurposesDirections.goToChildList(TRIPID)

    fun goToChildFlowQuestion(): NavDirections =
        NavPurposesDirections.goToChildFlowQuestion()

    fun goToChildTooSmall(FINISHTYPEKEY: String = ""): NavDirections =
        NavPurposesDirections.goToChildTooSmall(FINISHTYPEKEY)

    fun goToSituationBefore(): NavDirections = NavPurposesDirections.goToSituationBefore()

    /**
     * The country, express entry, goal of trip, trip dates and regions actions all take the same
     * three arguments (flag, TRIPID, ITEMTYPE), in the same order.
     */
    fun goToCountry(
      flag: Boolean = false,
      TRIPID: String = "",
      ITEMTYPE: String = ""
    ): NavDirections = NavPurposesDirections.goToCountry(flag, TRIPID, ITEMTYPE)

    fun goToExpressEntry(
      flag: Boolean = false,
      TRIPID: String = "",
      ITEMTYPE: String = ""
    ): NavDirections = NavPurposesDirections.goToExpressEntry(flag, TRIPID, ITEMTYPE)

    fun gotoGoalOfTripFragment(
      flag: Boolean = false,
      TRIPID: String = "",
      ITEMTYPE: String = ""
    ): NavDirections = NavPurposesDirections.gotoGoalOfTripFragment(flag, TRIPID, ITEMTYPE)

    fun goToTripDates(
      flag: Boolean = false,
      TRIPID: String = "",
      ITEMTYPE: String = ""
    ): NavDirections = NavPurposesDirections.goToTripDates(flag, TRIPID, ITEMTYPE)

    /**
     * This action targets the save-Elap error screen itself, so the screen can be opened again
     * with a different trip id or error type.
     */
    fun goToSaveElapError(TRIPID: String = "", ERRORTYPE: String = ""): NavDirections =
        NavPurposesDirections.goToSaveElapError(TRIPID, ERRORTYPE)

    fun gotoRegions(
      flag: Boolean = false,
      TRIPID: String = "",
      ITEMTYPE: String = ""
    ): NavDirections = NavPurposesDirections.gotoRegions(flag, TRIPID, ITEMTYPE)

    fun gotoFinishing(TRIPID: String = ""): NavDirections =
        NavPurposesDirections.gotoFinishing(TRIPID)

    fun finish(): NavDirections = NavPurposesDirections.finish()
  }
}
