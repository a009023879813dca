/*
 * Exposes navigation actions from the restrictions info bottom sheet by forwarding each call, with
 * its arguments unchanged, to the same-named factory in NavPersonalDocumentsDirections. Callers
 * therefore get the same NavDirections as the shared graph would build.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.restrictBottomsheet

import androidx.navigation.NavDirections

import ru.ixberix.migrant.feature.personaldocuments.NavPersonalDocumentsDirections

/**
 * The private constructor leaves the companion functions as the only entry points.
 */
class RestrictionsInfoBottomSheetFragmentDirections private constructor() {
	companion object {

		/**
		 * TRIPSITEMID and isTripRestricted are passed through in the same order.
		 */
		fun actionPersonalDocumentsToElaps(TRIPSITEMID: String, isTripRestricted: Boolean): NavDirections {
			return NavPersonalDocumentsDirections.actionPersonalDocumentsToElaps(TRIPSITEMID, isTripRestricted)
		}
		fun actionToElapsList(): NavDirections {
			return NavPersonalDocumentsDirections.actionToElapsList()
		}
		fun actionToPersonalDocuments(): NavDirections {
			return NavPersonalDocumentsDirections.actionToPersonalDocuments()
		}
		fun actionToBottomSheetRestrictionsInfo(TRIPSITEMID: String, ): NavDirections {
			return NavPersonalDocumentsDirections.actionToBottomSheetRestrictionsInfo(TRIPSITEMID)
		}
		fun finish(): NavDirections {
			return NavPersonalDocumentsDirections.finish()
		}
	}
}
