/*
 * Creates NavDirections objects for the auth flow, and the companion's factory methods are the
 * only way to get them, since the class constructor and every direction class are private. Each
 * direction pairs a fixed action id with an arguments Bundle that is built fresh on each read,
 * under string keys that differ from the property names. setupPin and finish carry no arguments,
 * so they use ActionOnlyNavDirections.
 */
package ru.ixberix.migrant.feature.auth

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.ixberix.migrant.feature.auth.models.RevokeReason

class NavAuthDirections private constructor() {
  public companion object {
    /**
     * An empty default key is still stored, so the argument is always present in the bundle.
     */
    public fun actionStartupFragmentToAuthFragment(webViewAuthUrlKey: String = ""): NavDirections
        = ActionStartupFragmentToAuthFragment(webViewAuthUrlKey)

    public fun actionStartupFragmentToCryptoAuthFragment(webViewAuthUrlKey: String = ""): NavDirections
        = ActionStartupFragmentToCryptoAuthFragment(webViewAuthUrlKey)

    public fun setupPin(): NavDirections = ActionOnlyNavDirections(R.id.setupPin)

    public fun login(revokeReason: RevokeReason? = null): NavDirections = Login(revokeReason)

    public fun checkPin(isFrom401Error: Boolean = false): NavDirections =
        CheckPin(isFrom401Error)

    public fun finish(): NavDirections = ActionOnlyNavDirections(R.id.finish)
  }

  private data class ActionStartupFragmentToAuthFragment(
    public val webViewAuthUrlKey: String = ""
  ) : NavDirections {
    public override val actionId: Int = R.id.action_startupFragment_to_authFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("webViewAuthUrl_key", this.webViewAuthUrlKey)
        return result
      }
  }

  private data class ActionStartupFragmentToCryptoAuthFragment(
    public val webViewAuthUrlKey: String = ""
  ) : NavDirections {
    public override val actionId: Int = R.id.action_startupFragment_to_cryptoAuthFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("webViewAuthUrl_key", this.webViewAuthUrlKey)
        return result
      }
  }

  private data class Login(
    public val revokeReason: RevokeReason? = null
  ) : NavDirections {
    public override val actionId: Int = R.id.login

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // This type check picks putParcelable or putSerializable for RevokeReason, and if the type
        // is neither, the bundle stays empty. A null revokeReason is put under the key as a null
        // value.
        if (Parcelable::class.java.isAssignableFrom(RevokeReason::class.java)) {
          result.putParcelable("revokeReason", this.revokeReason as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(RevokeReason::class.java)) {
          result.putSerializable("revokeReason", this.revokeReason as Serializable?)
        }
        return result
      }
  }

  private data class CheckPin(
    public val ISFROM401ERROR: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.checkPin

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Written on every read, so false is stored even when the caller passed no flag.
        result.putBoolean("IS_FROM_401_ERROR", this.ISFROM401ERROR)
        return result
      }
  }
}
