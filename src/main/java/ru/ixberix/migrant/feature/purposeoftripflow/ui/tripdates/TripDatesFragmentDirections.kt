/*
 * Exposes the navigation actions of the trip dates screen as NavDirections. Each function passes
 * its arguments unchanged to the function of the same name in NavPurposesDirections. Because the
 * constructor is private, only the companion functions are usable. The defaults declared here fill
 * in arguments a caller leaves out, so they decide what the destination receives in that case.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.tripdates

import androidx.navigation.NavDirections

import ru.ixberix.migrant.feature.purposeoftripflow.NavPurposesDirections

class TripDatesFragmentDirections private constructor() {
    companion object {
        /**
         * When its arguments are left out, the document type is "passport" and childId is 0.
         */
        fun goToEditChildDocument(DOCTYPEKEY: String = "passport", childId: Long = 0L): NavDirections = NavPurposesDirections.goToEditChildDocument(DOCTYPEKEY, childId)


        fun goToFinalChildInfoFragment(childId: Long = 0L): NavDirections = NavPurposesDirections.goToFinalChildInfoFragment(childId)


        fun goToEditChildPersonalInfo(childId: Long = 0L): NavDirections = NavPurposesDirections.goToEditChildPersonalInfo(childId)



        /**
         * A trip id that is left out is passed on as an empty string.
         */
        fun goToChildList(TRIPID: String = ""): NavDirections = NavPurposesDirections.goToChildList(TRIPID)


        fun goToChildFlowQuestion(): NavDirections = NavPurposesDirections.goToChildFlowQuestion()


        fun goToChildTooSmall(FINISHTYPEKEY: String = ""): NavDirections = NavPurposesDirections.goToChildTooSmall(FINISHTYPEKEY)


        fun goToSituationBefore(): NavDirections = NavPurposesDirections.goToSituationBefore()


        /**
         * goToCountry, goToExpressEntry, gotoGoalOfTripFragment, goToTripDates and gotoRegions all
         * take the same isTrip, TRIPID and ITEMTYPE triple. They default to false and empty
         * strings.
         */
        fun goToCountry(
                isTrip: Boolean = false,
                TRIPID: String = "",
                ITEMTYPE: String = ""
        ): NavDirections = NavPurposesDirections.goToCountry(
                isTrip,
                TRIPID,
                ITEMTYPE
                )


        fun goToExpressEntry(
                isTrip: Boolean = false,
                TRIPID: String = "",
                ITEMTYPE: String = ""
        ): NavDirections = NavPurposesDirections.goToExpressEntry(
                isTrip,
                TRIPID,
                ITEMTYPE
        )

        fun gotoGoalOfTripFragment(
                isTrip: Boolean = false,
                TRIPID: String = "",
                ITEMTYPE: String = ""
        ): NavDirections = NavPurposesDirections.gotoGoalOfTripFragment(
                isTrip,
                TRIPID,
                ITEMTYPE
        )

        fun goToTripDates(
            isTrip: Boolean = false,
            TRIPID: String = "",
            ITEMTYPE: String = ""
        ): NavDirections = NavPurposesDirections.goToTripDates(
            isTrip,
            TRIPID,
            ITEMTYPE
        )

        /**
         * Both strings default to empty.
         */
        fun goToSaveElapError(TRIPID: String = "", ERRORTYPE: String = ""): NavDirections = NavPurposesDirections.goToSaveElapError(TRIPID,ERRORTYPE)

        fun gotoRegions(isTrip: Boolean = false, TRIPID: String = "", ITEMTYPE: String = "",): NavDirections = NavPurposesDirections.gotoRegions(isTrip, TRIPID, ITEMTYPE)

        fun gotoFinishing(TRIPID: String = ""): NavDirections = NavPurposesDirections.gotoFinishing(TRIPID)

        /**
         * Takes no arguments, and the destination is fixed by NavPurposesDirections.
         */
        fun finish(): NavDirections  = NavPurposesDirections.finish()


    }
}
