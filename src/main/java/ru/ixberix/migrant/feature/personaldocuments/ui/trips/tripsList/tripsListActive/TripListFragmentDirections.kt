/*
 * Navigation directions from the active trips list screen, where each factory returns the
 * NavDirections for one action. actionElapsArchive returns a plain action with no arguments, and
 * actionToTripInfo builds a local directions object that packs its two arguments into a Bundle.
 * The remaining factories delegate to NavPersonalDocumentsDirections with the same arguments.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripsList.tripsListActive

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import ru.ixberix.migrant.feature.personaldocuments.NavPersonalDocumentsDirections
import ru.ixberix.migrant.feature.personaldocuments.R

/**
 * The private constructor blocks instances, so callers use only the companion functions.
 */
class TripListFragmentDirections private constructor() {
  companion object {
    public fun actionElapsArchive(): NavDirections = ActionOnlyNavDirections(R.id.action_elaps_archive)

    public fun actionToTripInfo(TRIPSITEMID: String, RETURNTOMAIN: Boolean): NavDirections =
        ActionToTripInfo(TRIPSITEMID, RETURNTOMAIN)

    public fun actionPersonalDocumentsToElaps(TRIPSITEMID: String, RETURNTOMAIN: Boolean):
        NavDirections = NavPersonalDocumentsDirections.actionPersonalDocumentsToElaps(TRIPSITEMID,
        RETURNTOMAIN)

    public fun actionToElapsList(): NavDirections = NavPersonalDocumentsDirections.actionToElapsList()

    public fun actionToPersonalDocuments(): NavDirections =
        NavPersonalDocumentsDirections.actionToPersonalDocuments()

    public fun actionToBottomSheetRestrictionsInfo(TRIPSITEMID: String): NavDirections =
        NavPersonalDocumentsDirections.actionToBottomSheetRestrictionsInfo(TRIPSITEMID)

    public fun finish(): NavDirections = NavPersonalDocumentsDirections.finish()
  }

  /**
   * Each read of arguments builds a new Bundle, and the keys differ from the property names:
   * TRIPSITEMID is stored under TRIPS_ITEM_ID and RETURNTOMAIN under RETURN_TO_MAIN.
   */
  private data class ActionToTripInfo(
    public val TRIPSITEMID: String,
    public val RETURNTOMAIN: Boolean,
  ) : NavDirections {
    override public val actionId: Int = R.id.action_to_trip_info

    override public val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("TRIPS_ITEM_ID", this.TRIPSITEMID)
        result.putBoolean("RETURN_TO_MAIN", this.RETURNTOMAIN)
        return result
      }
  }
}
