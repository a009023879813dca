/*
 * Navigation actions for the child-info screen. Each function returns the NavDirections built by
 * NavPurposesDirections, passing its arguments through unchanged, so these actions share their
 * destinations and argument keys with the rest of the purpose-of-trip flow.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.childInfo

import androidx.navigation.NavDirections

import ru.ixberix.migrant.feature.purposeoftripflow.NavPurposesDirections

/**
 * The private constructor blocks instances, so callers reach the actions only through the
 * companion functions.
 */
class ChildInfoFragmentDirections private constructor() {
    companion object {
        /**
         * With no arguments, this requests the passport document of child id 0, the id that
         * ChildInfoFragmentUIState.Data treats as a new child.
         */
        fun goToEditChildDocument(DOCTYPEKEY: String = "passport", childId: Long = 0): NavDirections = NavPurposesDirections.goToEditChildDocument(DOCTYPEKEY, childId)
        fun goToFinalChildInfoFragment(childId: Long = 0): NavDirections = NavPurposesDirections.goToFinalChildInfoFragment(childId)
        fun goToEditChildPersonalInfo(childId: Long = 0): NavDirections = NavPurposesDirections.goToEditChildPersonalInfo(childId)
        fun goToChildList(TRIPID: String = ""): NavDirections = NavPurposesDirections.goToChildList(TRIPID)
        fun goToChildFlowQuestion(): NavDirections = NavPurposesDirections.goToChildFlowQuestion()
        fun goToChildTooSmall(FINISHTYPEKEY: String = ""): NavDirections = NavPurposesDirections.goToChildTooSmall(FINISHTYPEKEY)
        fun goToSituationBefore(): NavDirections = NavPurposesDirections.goToSituationBefore()
        /**
         * Country, express entry, goal of trip, trip dates and regions all take the same flag,
         * TRIPID and ITEMTYPE triple, each defaulting to false or an empty string.
         */
        fun goToCountry(flag: Boolean = false, TRIPID: String = "", ITEMTYPE: String = ""): NavDirections = NavPurposesDirections.goToCountry(flag, TRIPID, ITEMTYPE)
        fun goToExpressEntry(flag: Boolean = false, TRIPID: String = "", ITEMTYPE: String = ""): NavDirections = NavPurposesDirections.goToExpressEntry(flag, TRIPID, ITEMTYPE)
        fun gotoGoalOfTripFragment(flag: Boolean = false, TRIPID: String = "", ITEMTYPE: String = ""): NavDirections = NavPurposesDirections.gotoGoalOfTripFragment(flag, TRIPID, ITEMTYPE)
        fun goToTripDates(flag: Boolean = false, TRIPID: String = "", ITEMTYPE: String = ""): NavDirections = NavPurposesDirections.goToTripDates(flag, TRIPID, ITEMTYPE)
        fun goToSaveElapError(TRIPID: String = "", ERRORTYPE: String = ""): NavDirections = NavPurposesDirections.goToSaveElapError(TRIPID, ERRORTYPE)
        fun gotoRegions(flag: Boolean = false, TRIPID: String = "", ITEMTYPE: String = ""): NavDirections = NavPurposesDirections.gotoRegions(flag, TRIPID, ITEMTYPE)
        fun gotoFinishing(TRIPID: String = ""): NavDirections = NavPurposesDirections.gotoFinishing(TRIPID)
        /**
         * Takes no arguments, unlike most of the other actions.
         */
        fun finish(): NavDirections = NavPurposesDirections.finish()
    }
}
