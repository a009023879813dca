/*
 * Builds the navigation actions reachable from the trip info screen. One action is defined locally
 * and leads to the child list carrying the trip item id; the others delegate to
 * NavPersonalDocumentsDirections. Each factory returns a NavDirections holding an action id and an
 * argument bundle.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripInfo

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.ixberix.migrant.feature.personaldocuments.NavPersonalDocumentsDirections
import ru.ixberix.migrant.feature.personaldocuments.R

/**
 * The private constructor leaves the companion factories as the only entry point.
 */
class TripInfoFragmentDirections private constructor() {
  private data class ActionTripInfoToTripChildList(
    val TRIPSITEMID: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_trip_info_to_trip_child_list

    /**
     * Builds a new bundle on every read, putting the id under TRIPS_ITEM_ID, the same key
     * TripInfoFragmentArgs uses.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("TRIPS_ITEM_ID", this.TRIPSITEMID)
        return result
      }
  }

  companion object {
    fun actionTripInfoToTripChildList(TRIPSITEMID: String): NavDirections =
        ActionTripInfoToTripChildList(TRIPSITEMID)

    fun actionPersonalDocumentsToElaps(TRIPSITEMID: String, returnToMain: Boolean): NavDirections =
        NavPersonalDocumentsDirections.Companion.actionPersonalDocumentsToElaps(TRIPSITEMID,
        returnToMain)

    fun actionToElapsList(): NavDirections = NavPersonalDocumentsDirections.Companion.actionToElapsList()

    fun actionToPersonalDocuments(): NavDirections =
        NavPersonalDocumentsDirections.Companion.actionToPersonalDocuments()

    fun actionToBottomSheetRestrictionsInfo(TRIPSITEMID: String): NavDirections =
        NavPersonalDocumentsDirections.Companion.actionToBottomSheetRestrictionsInfo(TRIPSITEMID)

    fun finish(): NavDirections = NavPersonalDocumentsDirections.Companion.finish()
  }
}
