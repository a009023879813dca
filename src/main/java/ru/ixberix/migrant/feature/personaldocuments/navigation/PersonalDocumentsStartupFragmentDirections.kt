/*
 * Navigation directions for the startup fragment. The class itself cannot be constructed, so every
 * factory lives in its companion object. One action is defined here, and the rest delegate to
 * NavPersonalDocumentsDirections, which supplies their bundles.
 */
package ru.ixberix.migrant.feature.personaldocuments.navigation

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.ixberix.migrant.feature.personaldocuments.NavPersonalDocumentsDirections
import ru.ixberix.migrant.feature.personaldocuments.R

class PersonalDocumentsStartupFragmentDirections private constructor() {
  /**
   * As a data class, two instances with the same id and flag compare equal, and arguments builds a
   * fresh Bundle on each read.
   */
  private data class ActionToElapDetails(
    public val TRIPSITEMID: String,
    public val RETURNTOMAIN: Boolean,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_to_elap_details

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The destination must read the keys TRIPS_ITEM_ID and RETURN_TO_MAIN under exactly these
        // names.
        result.putString("TRIPS_ITEM_ID", this.TRIPSITEMID)
        result.putBoolean("RETURN_TO_MAIN", this.RETURNTOMAIN)
        return result
      }
  }

  public companion object {
    public fun actionToElapDetails(TRIPSITEMID: String, RETURNTOMAIN: Boolean): NavDirections =
        ActionToElapDetails(TRIPSITEMID, RETURNTOMAIN)

    public fun actionPersonalDocumentsToElaps(TRIPSITEMID: String, RETURNTOMAIN: Boolean):
        NavDirections =
        NavPersonalDocumentsDirections.actionPersonalDocumentsToElaps(TRIPSITEMID, RETURNTOMAIN)

    public fun actionToElapsList(): NavDirections = NavPersonalDocumentsDirections.actionToElapsList()

    public fun actionToPersonalDocuments(): NavDirections =
        NavPersonalDocumentsDirections.actionToPersonalDocuments()

    public fun actionToBottomSheetRestrictionsInfo(TRIPSITEMID: String): NavDirections =
        NavPersonalDocumentsDirections.actionToBottomSheetRestrictionsInfo(TRIPSITEMID)

    public fun finish(): NavDirections = NavPersonalDocumentsDirections.finish()
  }
}
