/*
 * Builds NavDirections for leaving the trip child list screen. The one action defined here,
 * ActionTripChildListToTripChildInfo, pairs action_trip_child_list_to_trip_child_info with a
 * Bundle holding CHILDID under CHILD_ID. The other factories hand off to
 * NavPersonalDocumentsDirections. The private constructor leaves the companion functions as the
 * only way to get these directions.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripChildList

import android.os.Bundle

import androidx.navigation.NavDirections

import ru.ixberix.migrant.feature.personaldocuments.NavPersonalDocumentsDirections
import ru.ixberix.migrant.feature.personaldocuments.R

class TripChildListFragmentDirections private constructor() {
  private data class ActionTripChildListToTripChildInfo(
    val CHILDID: Long
  ) : NavDirections {
    override val actionId: Int = R.id.action_trip_child_list_to_trip_child_info

    /**
     * A new Bundle is built on each read of arguments, so changes made to one returned Bundle do
     * not carry over to the next.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("CHILD_ID", this.CHILDID)
        return result
      }
  }

  companion object {
    fun actionTripChildListToTripChildInfo(CHILDID: Long): NavDirections =
        ActionTripChildListToTripChildInfo(CHILDID)

    fun actionPersonalDocumentsToElaps(TRIPSITEMID: String, isNew: Boolean):
        NavDirections = NavPersonalDocumentsDirections.actionPersonalDocumentsToElaps(TRIPSITEMID, isNew)

    fun actionToElapsList(): NavDirections = NavPersonalDocumentsDirections.actionToElapsList()

    fun actionToPersonalDocuments(): NavDirections =
        NavPersonalDocumentsDirections.actionToPersonalDocuments()

    fun actionToBottomSheetRestrictionsInfo(TRIPSITEMID: String): NavDirections =
        NavPersonalDocumentsDirections.actionToBottomSheetRestrictionsInfo(TRIPSITEMID)

    fun finish(): NavDirections = NavPersonalDocumentsDirections.finish()
  }
}
