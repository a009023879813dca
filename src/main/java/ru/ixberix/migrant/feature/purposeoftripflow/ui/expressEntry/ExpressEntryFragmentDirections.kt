/*
 * Supplies the express-entry screen with navigation actions by forwarding every call to
 * NavPurposesDirections, so this screen reuses the flow's shared actions instead of defining its
 * own. Each function only builds a NavDirections value from its arguments, and the caller must
 * hand it to a NavController before any navigation happens.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.expressEntry

import androidx.navigation.NavDirections
import ru.ixberix.migrant.feature.purposeoftripflow.NavPurposesDirections

/**
 * The private constructor blocks instances, so all access goes through the companion functions.
 */
class ExpressEntryFragmentDirections private constructor() {
  companion object {
    /**
     * Omitted arguments fall back to these defaults, which are forwarded unchanged and in the same
     * order.
     */
    fun goToEditChildDocument(DOCTYPEKEY: String = "passport", childId: Long = 0):
        NavDirections = NavPurposesDirections.goToEditChildDocument(DOCTYPEKEY, childId)

    fun goToFinalChildInfoFragment(childId: Long = 0): NavDirections =
        NavPurposesDirections.goToFinalChildInfoFragment(childId)

    fun goToEditChildPersonalInfo(childId: Long = 0): NavDirections =
        NavPurposesDirections.goToEditChildPersonalInfo(childId)

    fun goToChildList(TRIPID: String = ""): NavDirections =
        NavPurposesDirections.goToChildList(TRIPID)

    fun goToChildFlowQuestion(): NavDirections = NavPurposesDirections.goToChildFlowQuestion()

    fun goToChildTooSmall(FINISHTYPEKEY: String = ""): NavDirections =
        NavPurposesDirections.goToChildTooSmall(FINISHTYPEKEY)

    fun goToSituationBefore(): NavDirections = NavPurposesDirections.goToSituationBefore()

    /**
     * Country, express entry, goal of trip, trip dates and regions all take the same isEdit,
     * TRIPID and ITEMTYPE triple and pass it on in that order.
     */
    fun goToCountry(
        isEdit: Boolean = false,
        TRIPID: String = "",
        ITEMTYPE: String = "",
    ): NavDirections = NavPurposesDirections.goToCountry(isEdit, TRIPID, ITEMTYPE)

    fun goToExpressEntry(
        isEdit: Boolean = false,
        TRIPID: String = "",
        ITEMTYPE: String = "",
    ): NavDirections = NavPurposesDirections.goToExpressEntry(isEdit, TRIPID, ITEMTYPE)

    fun gotoGoalOfTripFragment(
        isEdit: Boolean = false,
        TRIPID: String = "",
        ITEMTYPE: String = "",
    ): NavDirections = NavPurposesDirections.gotoGoalOfTripFragment(isEdit, TRIPID, ITEMTYPE)

    fun goToTripDates(
        isEdit: Boolean = false,
        TRIPID: String = "",
        ITEMTYPE: String = "",
    ): NavDirections = NavPurposesDirections.goToTripDates(isEdit, TRIPID, ITEMTYPE)

    fun goToSaveElapError(TRIPID: String = "", ERRORTYPE: String = ""): NavDirections =
        NavPurposesDirections.goToSaveElapError(TRIPID, ERRORTYPE)

    fun gotoRegions(
        isEdit: Boolean = false,
        TRIPID: String = "",
        ITEMTYPE: String = "",
    ): NavDirections = NavPurposesDirections.gotoRegions(isEdit, TRIPID, ITEMTYPE)

    fun gotoFinishing(TRIPID: String = ""): NavDirections = NavPurposesDirections.gotoFinishing(TRIPID)

    /**
     * Takes no arguments, and whatever this action does is defined by NavPurposesDirections.
     */
    fun finish(): NavDirections = NavPurposesDirections.finish()
  }
}
