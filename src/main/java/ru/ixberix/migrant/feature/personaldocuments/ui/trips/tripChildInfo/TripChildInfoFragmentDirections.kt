/*
 * Lists the navigation actions reachable from the trip child info screen. Each function only
 * forwards to the action of the same name in NavPersonalDocumentsDirections, so destinations and
 * argument keys are defined there. The private constructor leaves the companion functions as the
 * only entry point.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripChildInfo

import androidx.navigation.NavDirections
import ru.ixberix.migrant.feature.personaldocuments.NavPersonalDocumentsDirections

class TripChildInfoFragmentDirections private constructor() {
    companion object {
        public fun actionPersonalDocumentsToElaps(TRIPSITEMID: String, flag: Boolean):
                NavDirections =
                NavPersonalDocumentsDirections.actionPersonalDocumentsToElaps(TRIPSITEMID, flag)

        public fun actionToElapsList(): NavDirections =
            NavPersonalDocumentsDirections.actionToElapsList()

        public fun actionToPersonalDocuments(): NavDirections =
            NavPersonalDocumentsDirections.actionToPersonalDocuments()

        public fun actionToBottomSheetRestrictionsInfo(TRIPSITEMID: String): NavDirections =
                NavPersonalDocumentsDirections.actionToBottomSheetRestrictionsInfo(TRIPSITEMID)

        public fun finish(): NavDirections = NavPersonalDocumentsDirections.finish()
    }
}
