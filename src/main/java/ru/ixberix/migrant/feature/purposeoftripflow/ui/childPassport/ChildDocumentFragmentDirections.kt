/*
 * Builds navigation actions for the child document screen as NavDirections, each passing its
 * arguments straight to the function of the same name in NavPurposesDirections, in the same order.
 * The class cannot be instantiated, so callers use the companion functions and hand the result to
 * navigation. Any argument a caller leaves out takes the default declared here, and that value is
 * then passed on explicitly.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.childPassport

import androidx.navigation.NavDirections
import ru.ixberix.migrant.feature.purposeoftripflow.NavPurposesDirections

/**
 * The private constructor leaves the companion object as the only entry point.
 */
class ChildDocumentFragmentDirections private constructor() {
    companion object {
        /**
         * If the caller omits them, the document type is "passport" and the child id is 0L, passed
         * to NavPurposesDirections in that order.
         */
        fun goToEditChildDocument(
            
            DOCTYPEKEY: String = "passport",
            
            childId: Long = 0L
            
        ): NavDirections = NavPurposesDirections.goToEditChildDocument(
            DOCTYPEKEY,
            childId
            
        )

        /**
         * Only the child id is forwarded, and it defaults to 0L when omitted.
         */
        fun goToFinalChildInfoFragment(
            
            childId: Long = 0L
            
        ): NavDirections = NavPurposesDirections.goToFinalChildInfoFragment(
            childId
            
        )

        fun goToEditChildPersonalInfo(
            
            childId: Long = 0L
            
        ): NavDirections = NavPurposesDirections.goToEditChildPersonalInfo(
            childId
            
        )

        /**
         * The trip id goes on unchanged, so whatever the caller supplies, or the default, is what
         * the destination receives.
         */
        fun goToChildList(
            
            TRIPID: String = ""
            
        ): NavDirections = NavPurposesDirections.goToChildList(
            TRIPID
            
        )

        /**
         * This takes no arguments, so the action carries nothing to the destination.
         */
        fun goToChildFlowQuestion(): NavDirections = NavPurposesDirections.goToChildFlowQuestion(
            
        )

        /**
         * The finish type key passes through as given, and nothing here checks its value.
         */
        fun goToChildTooSmall(
            
            FINISHTYPEKEY: String = ""
            
        ): NavDirections = NavPurposesDirections.goToChildTooSmall(
            FINISHTYPEKEY
            
        )

        fun goToSituationBefore(): NavDirections = NavPurposesDirections.goToSituationBefore(
            
        )

        /**
         * This function and the three that follow share the parameter list isFromButton, TRIPID,
         * ITEMTYPE and pass it on by position, so the order must match NavPurposesDirections.
         */
        fun goToCountry(
            
            isFromButton: Boolean = false,
            
            TRIPID: String = "",
            
            ITEMTYPE: String = ""
            
        ): NavDirections = NavPurposesDirections.goToCountry(
            isFromButton,
            TRIPID,
            ITEMTYPE
            
        )

        fun goToExpressEntry(
            
            isFromButton: Boolean = false,
            
            TRIPID: String = "",
            
            ITEMTYPE: String = ""
            
        ): NavDirections = NavPurposesDirections.goToExpressEntry(
            isFromButton,
            TRIPID,
            ITEMTYPE
            
        )

        fun gotoGoalOfTripFragment(
            
            isFromButton: Boolean = false,
            
            TRIPID: String = "",
            
            ITEMTYPE: String = ""
            
        ): NavDirections = NavPurposesDirections.gotoGoalOfTripFragment(
            isFromButton,
            TRIPID,
            ITEMTYPE
            
        )

        fun goToTripDates(
            
            isFromButton: Boolean = false,
            
            TRIPID: String = "",
            
            ITEMTYPE: String = ""
            
        ): NavDirections = NavPurposesDirections.goToTripDates(
            isFromButton,
            TRIPID,
            ITEMTYPE
            
        )

        /**
         * Both arguments are Strings passed by position, so swapping trip id and error type would
         * still compile but send the wrong values.
         */
        fun goToSaveElapError(
            
            TRIPID: String = "",
            
            ERRORTYPE: String = ""
            
        ): NavDirections = NavPurposesDirections.goToSaveElapError(
            TRIPID,
            ERRORTYPE
            
        )

        /**
         * This uses the same three-argument pattern as goToCountry, forwarded in the same order.
         */
        fun gotoRegions(
            
            isFromButton: Boolean = false,
            
            TRIPID: String = "",
            
            ITEMTYPE: String = ""
            
        ): NavDirections = NavPurposesDirections.gotoRegions(
            isFromButton,
            TRIPID,
            ITEMTYPE
            
        )

        /**
         * Only the trip id is carried to the finishing step.
         */
        fun gotoFinishing(
            
            TRIPID: String = ""
            
        ): NavDirections = NavPurposesDirections.gotoFinishing(
            TRIPID
            
        )

        /**
         * This takes no arguments, and the returned action comes unchanged from
         * NavPurposesDirections.finish.
         */
        fun finish(): NavDirections = NavPurposesDirections.finish(
            
        )

    }
}
