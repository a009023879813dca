/*
 * Builds navigation directions for the authorization screen. One action is built here from a
 * resource id with no arguments, and each other function forwards to NavAuthDirections, passing
 * its argument through unchanged.
 */
package ru.ixberix.migrant.feature.auth.screen.auth

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.ixberix.migrant.feature.auth.NavAuthDirections
import ru.ixberix.migrant.feature.auth.R
import ru.ixberix.migrant.feature.auth.models.RevokeReason

/**
 * The private constructor leaves the companion functions as the only entry point.
 */
class CryptoAuthorizationFragmentDirections private constructor() {
    companion object {
        fun actionAuthFragmentToCustomContourSettingsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_authFragment_to_customContourSettingsFragment)

        fun finish(): NavDirections = NavAuthDirections.finish()

        /**
         * Omitting revokeReason passes null on to NavAuthDirections.login.
         */
        fun login(revokeReason: RevokeReason? = null): NavDirections =
            NavAuthDirections.login(revokeReason)

        fun checkPin(isFingerprintSuggested: Boolean = false): NavDirections =
            NavAuthDirections.checkPin(
                isFingerprintSuggested
            )

        fun setupPin(): NavDirections = NavAuthDirections.setupPin()

        /**
         * Both startup actions default the key to an empty string when the caller gives none.
         */
        fun actionStartupFragmentToAuthFragment(webViewAuthUrlKey: String = ""): NavDirections =
            NavAuthDirections.actionStartupFragmentToAuthFragment(
                webViewAuthUrlKey
            )

        fun actionStartupFragmentToCryptoAuthFragment(webViewAuthUrlKey: String = ""): NavDirections =
            NavAuthDirections.actionStartupFragmentToCryptoAuthFragment(
                webViewAuthUrlKey
            )
    }
}
