/*
 * Builds navigation directions for the main activity graph. Two plain actions carry no arguments.
 * The root-page action packs its page id and optional revoke reason into a Bundle when the
 * navigation component reads its arguments.
 */
package ru.ixberix.migrant

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import java.io.Serializable

import ru.ixberix.migrant.feature.auth.models.RevokeReason

/**
 * The private constructor means directions come only from the companion factories.
 */
class NavMainActivityDirections private constructor() {
  private data class RootPage(
    val pageId: Int,
    val revokeReasonKey: RevokeReason?,
  ) : NavDirections {
    override val actionId: Int = R.id.rootPage

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("pageId", this.pageId)
        // Parcelable is checked first, then Serializable. If RevokeReason is neither, the key is
        // left out and only pageId is sent. A null reason is still written under the key.
        if (Parcelable::class.java.isAssignableFrom(RevokeReason::class.java)) {
          result.putParcelable("revokeReasonKey", this.revokeReasonKey as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(RevokeReason::class.java)) {
          result.putSerializable("revokeReasonKey", this.revokeReasonKey as Serializable?)
        }
        return result
      }
  }

  companion object {
    public fun startup(): NavDirections = ActionOnlyNavDirections(R.id.startup)

    public fun rootPage(pageId: Int, revokeReasonKey: RevokeReason? = null): NavDirections =
        RootPage(pageId, revokeReasonKey)

    public fun showLanguagesDialog(): NavDirections = ActionOnlyNavDirections(R.id.showLanguagesDialog)
  }
}
