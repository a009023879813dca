/*
 * Builds the navigation directions available from the login screen. Two belong to this screen
 * alone. One is a plain action to the custom contour settings screen. The other is an action to
 * the auth screen that carries a URL key and an optional revoke reason, which the private data
 * class packs into a Bundle. The remaining functions forward to the shared NavAuthDirections
 * factories unchanged.
 */
package ru.ixberix.migrant.feature.auth.screen.login

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.ixberix.migrant.feature.auth.NavAuthDirections
import ru.ixberix.migrant.feature.auth.R
import ru.ixberix.migrant.feature.auth.models.RevokeReason

class LoginFragmentDirections private constructor() {
    companion object {
        @NonNull
        fun actionLoginFragmentToCustomContourSettingsFragment(): NavDirections {
            // ActionOnlyNavDirections carries only the action id and no arguments.
            return ActionOnlyNavDirections(R.id.action_loginFragment_to_customContourSettingsFragment)
        }

        @NonNull
        fun actionLoginFragmentToAuthFragment(
            @NonNull webViewAuthUrlKey: String = "",
            @Nullable revokeReason: RevokeReason? = null
        ):
                NavDirections {
            // Wraps both values in the private data class, whose arguments getter turns them into
            // a Bundle when navigation reads it.
            return ActionLoginFragmentToAuthFragment(webViewAuthUrlKey, revokeReason)
        }

        @NonNull
        fun finish(): NavDirections {
            return NavAuthDirections.finish()
        }

        @NonNull
        fun login(@Nullable revokeReason: RevokeReason? = null): NavDirections {
            return NavAuthDirections.login(revokeReason)
        }

        @NonNull
        fun checkPin(@NonNull canGoBack: Boolean = false): NavDirections {
            return NavAuthDirections.checkPin(canGoBack)
        }

        @NonNull
        fun setupPin(): NavDirections {
            return NavAuthDirections.setupPin()
        }

        @NonNull
        fun actionStartupFragmentToAuthFragment(@NonNull webViewAuthUrlKey: String =
                ""): NavDirections {
            return NavAuthDirections.actionStartupFragmentToAuthFragment(webViewAuthUrlKey)
        }

        @NonNull
        fun actionStartupFragmentToCryptoAuthFragment(@NonNull webViewAuthUrlKey: String =
                ""): NavDirections {
            return NavAuthDirections.actionStartupFragmentToCryptoAuthFragment(webViewAuthUrlKey)
        }
    }

    /**
     * Because it is a data class, two instances with equal key and reason compare equal and share
     * a hash code.
     */
    private data class ActionLoginFragmentToAuthFragment(
            @NonNull
            val webViewAuthUrlKey: String = "",
            @Nullable
            val revokeReason: RevokeReason? = null) : NavDirections {
        override val actionId: Int get() = R.id.action_loginFragment_to_authFragment

        /**
         * The suppression covers the casts below, which the static types cannot prove; the
         * isAssignableFrom checks guard them at run time.
         */
        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get() {
            val result = Bundle()
            // The Bundle key differs from the property name, and the receiving side must read it
            // under this exact name.
            result.putString("webViewAuthUrl_key", this.webViewAuthUrlKey)
            // How the reason is stored depends on the RevokeReason class at run time. Parcelable
            // is checked first, then Serializable, and if it is neither, no revokeReason entry is
            // written at all. A null reason is still put under the key as a null value.
            if (Parcelable::class.java.isAssignableFrom(RevokeReason::class.java)) {
                result.putParcelable("revokeReason", this.revokeReason as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(RevokeReason::class.java)) {
                result.putSerializable("revokeReason", this.revokeReason as Serializable?)
            }
            return result
        }
    }
}
