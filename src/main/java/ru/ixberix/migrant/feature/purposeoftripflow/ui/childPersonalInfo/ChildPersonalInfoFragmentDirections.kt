/*
 * Gives the child personal-info screen its navigation actions in one place, with no instances,
 * since the constructor is private. Each function passes its arguments unchanged to the function
 * of the same name on NavPurposesDirections and returns the resulting NavDirections. The defaults
 * are a childId of 0L, false for editMode, empty strings for the trip, item, error and finish
 * keys, and "passport" for the document type, so callers only supply what differs.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.childPersonalInfo

import androidx.navigation.NavDirections

import ru.ixberix.migrant.feature.purposeoftripflow.NavPurposesDirections

class ChildPersonalInfoFragmentDirections private constructor() {
    companion object {
        /**
         * DOCTYPEKEY defaults to "passport" when the caller gives no document type.
         */
        fun goToEditChildDocument(
            DOCTYPEKEY: String = "passport",
            childId: Long = 0L
        ): NavDirections = NavPurposesDirections.goToEditChildDocument(DOCTYPEKEY, childId)

        fun goToFinalChildInfoFragment(
            childId: Long = 0L
        ): NavDirections = NavPurposesDirections.goToFinalChildInfoFragment(childId)

        fun goToEditChildPersonalInfo(
            childId: Long = 0L
        ): NavDirections = NavPurposesDirections.goToEditChildPersonalInfo(childId)

        /**
         * TRIPID defaults to an empty string when no trip is given.
         */
        fun goToChildList(
            TRIPID: String = ""
        ): NavDirections = NavPurposesDirections.goToChildList(TRIPID)

        fun goToChildFlowQuestion(): NavDirections = NavPurposesDirections.goToChildFlowQuestion()

        fun goToChildTooSmall(
            FINISHTYPEKEY: String = ""
        ): NavDirections = NavPurposesDirections.goToChildTooSmall(FINISHTYPEKEY)

        fun goToSituationBefore(): NavDirections = NavPurposesDirections.goToSituationBefore()

        /**
         * Country, express entry, goal of trip, trip dates and regions all take the same editMode,
         * TRIPID, ITEMTYPE triple, in that order.
         */
        fun goToCountry(
            editMode: Boolean = false,
            TRIPID: String = "",
            ITEMTYPE: String = ""
        ): NavDirections = NavPurposesDirections.goToCountry(editMode, TRIPID, ITEMTYPE)

        fun goToExpressEntry(
            editMode: Boolean = false,
            TRIPID: String = "",
            ITEMTYPE: String = ""
        ): NavDirections = NavPurposesDirections.goToExpressEntry(editMode, TRIPID, ITEMTYPE)

        fun gotoGoalOfTripFragment(
            editMode: Boolean = false,
            TRIPID: String = "",
            ITEMTYPE: String ="",
        ): NavDirections = NavPurposesDirections.gotoGoalOfTripFragment(editMode, TRIPID, ITEMTYPE)

        fun goToTripDates(
            editMode: Boolean = false,
            TRIPID: String = "",
            ITEMTYPE: String = "",
        ): NavDirections = NavPurposesDirections.goToTripDates(editMode, TRIPID, ITEMTYPE)

        /**
         * Takes two keys, a trip and an error type, both empty by default.
         */
        fun goToSaveElapError(
            TRIPID: String = "",
            ERRORTYPE: String = "",
        ): NavDirections = NavPurposesDirections.goToSaveElapError(TRIPID, ERRORTYPE)

        fun gotoRegions(
            editMode: Boolean = false,
            TRIPID: String = "",
            ITEMTYPE: String = "",
        ): NavDirections = NavPurposesDirections.gotoRegions(editMode, TRIPID, ITEMTYPE)

        fun gotoFinishing(
            TRIPID: String = "",
        ): NavDirections = NavPurposesDirections.gotoFinishing(TRIPID)

        /**
         * Takes no arguments and forwards to finish with nothing to pass.
         */
        fun finish(): NavDirections = NavPurposesDirections.finish()

    }
}
