/*
 * Builds NavDirections for navigating out of the personal documents screen. The class cannot be
 * instantiated, so callers use the companion factories. These return either a private data class
 * that carries arguments or an ActionOnlyNavDirections that holds just an action id.
 */
package ru.ixberix.migrant.feature.personaldocuments

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class NavPersonalDocumentsDirections private constructor() {
  private data class ActionPersonalDocumentsToElaps(
    public val TRIPSITEMID: String,
    public val RETURNTOMAIN: Boolean,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_personalDocuments_to_elaps

    /**
     * Builds a new Bundle on each read, and the receiving side finds the values only under these
     * string keys, so renaming a key changes what it receives.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("TRIPS_ITEM_ID", this.TRIPSITEMID)
        result.putBoolean("RETURN_TO_MAIN", this.RETURNTOMAIN)
        return result
      }
  }

  private data class ActionToBottomSheetRestrictionsInfo(
    public val TRIPSITEMID: String,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_to_bottomSheetRestrictionsInfo

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("TRIPS_ITEM_ID", this.TRIPSITEMID)
        return result
      }
  }

  public companion object {
    public fun actionPersonalDocumentsToElaps(TRIPSITEMID: String, RETURNTOMAIN: Boolean):
        NavDirections = ActionPersonalDocumentsToElaps(TRIPSITEMID, RETURNTOMAIN)

    public fun actionToElapsList(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_elaps_list)

    public fun actionToPersonalDocuments(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_personal_documents)

    public fun actionToBottomSheetRestrictionsInfo(TRIPSITEMID: String): NavDirections =
        ActionToBottomSheetRestrictionsInfo(TRIPSITEMID)

    /**
     * Like the other argument-free actions, this carries only its action id and an empty argument
     * bundle.
     */
    public fun finish(): NavDirections = ActionOnlyNavDirections(R.id.finish)
  }
}
