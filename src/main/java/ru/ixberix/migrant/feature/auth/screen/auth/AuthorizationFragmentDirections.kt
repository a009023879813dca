/*
 * Gathers the navigation directions the authorization screen can take. One builds an action-only
 * direction from this module's action ID, and the others pass their arguments unchanged to
 * NavAuthDirections. The private constructor leaves the companion object as the only entry point.
 */
package ru.ixberix.migrant.feature.auth.screen.auth

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import ru.ixberix.migrant.feature.auth.NavAuthDirections
import ru.ixberix.migrant.feature.auth.R
import ru.ixberix.migrant.feature.auth.models.RevokeReason

class AuthorizationFragmentDirections private constructor() {
    companion object {
        fun actionAuthFragmentToCustomContourSettingsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_authFragment_to_customContourSettingsFragment)

        fun finish(): NavDirections = NavAuthDirections.finish()

        /**
         * Callers that omit the reason pass null through to the login direction.
         */
        fun login(revokeReason: RevokeReason? = null): NavDirections =
            NavAuthDirections.login(revokeReason)

        fun checkPin(resetMode: Boolean = false): NavDirections =
            NavAuthDirections.checkPin(resetMode)

        fun setupPin(): NavDirections = NavAuthDirections.setupPin()

        /**
         * The default key is passed on as given, as in the crypto variant below.
         */
        fun actionStartupFragmentToAuthFragment(
            webViewAuthUrlKey: String = ""
        ): NavDirections = NavAuthDirections.actionStartupFragmentToAuthFragment(
            webViewAuthUrlKey
        )

        fun actionStartupFragmentToCryptoAuthFragment(
            webViewAuthUrlKey: String = ""
        ): NavDirections = NavAuthDirections.actionStartupFragmentToCryptoAuthFragment(
            webViewAuthUrlKey
        )
    }
}
