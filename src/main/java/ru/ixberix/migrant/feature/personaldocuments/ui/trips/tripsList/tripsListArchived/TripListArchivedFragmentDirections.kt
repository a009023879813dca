/*
 * Builds the NavDirections used to leave the archived trips list. The trip-info action is defined
 * here and packs its two values into a Bundle. Every other factory forwards to
 * NavPersonalDocumentsDirections, so those actions are shared with the wider personal documents
 * graph.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripsList.tripsListArchived

import android.os.Bundle

import androidx.navigation.NavDirections

import ru.ixberix.migrant.feature.personaldocuments.NavPersonalDocumentsDirections
import ru.ixberix.migrant.feature.personaldocuments.R

class TripListArchivedFragmentDirections private constructor() {
  private data class ActionToTripInfo(
    public val TRIPSITEMID: String,
    public val RETURNTOMAIN: Boolean
  ) : NavDirections {
    public override val actionId: Int = R.id.action_to_trip_info

    /**
     * Builds a new Bundle on each read. The keys TRIPS_ITEM_ID and RETURN_TO_MAIN are the argument
     * names the destination receives, so renaming either breaks the hand-off.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("TRIPS_ITEM_ID", this.TRIPSITEMID)
        result.putBoolean("RETURN_TO_MAIN", this.RETURNTOMAIN)
        return result
      }
  }

  public companion object {
    public fun actionToTripInfo(
      TRIPSITEMID: String,
      RETURNTOMAIN: Boolean,
    ): NavDirections = ActionToTripInfo(TRIPSITEMID, RETURNTOMAIN)

    /**
     * Takes the same two values as actionToTripInfo, but the action id and Bundle come from the
     * shared graph directions.
     */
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
}
