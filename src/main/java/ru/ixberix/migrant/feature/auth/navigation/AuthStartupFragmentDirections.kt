/*
 * Gives the startup fragment a directions API in which each factory delegates to the
 * NavAuthDirections function of the same name. The private constructor leaves the companion as the
 * only way in.
 */
package ru.ixberix.migrant.feature.auth.navigation

import androidx.navigation.NavDirections

import ru.ixberix.migrant.feature.auth.NavAuthDirections
import ru.ixberix.migrant.feature.auth.models.RevokeReason

public class AuthStartupFragmentDirections private constructor() {

    companion object {

        public fun finish(): NavDirections = NavAuthDirections.finish()
        /**
         * Leaving the reason null matches what AuthRouter.login does; AuthRouter.revoke supplies a
         * reason when it calls NavAuthDirections.login directly.
         */
        public fun login(revokeReason: RevokeReason? = null): NavDirections = NavAuthDirections.login(revokeReason)
        public fun checkPin(isFrom401Error: Boolean = false): NavDirections = NavAuthDirections.checkPin(isFrom401Error)
        public fun setupPin(): NavDirections = NavAuthDirections.setupPin()
        public fun actionStartupFragmentToAuthFragment(webViewAuthUrlKey: String = ""): NavDirections = NavAuthDirections.actionStartupFragmentToAuthFragment(webViewAuthUrlKey)
        public fun actionStartupFragmentToCryptoAuthFragment(webViewAuthUrlKey: String = ""): NavDirections = NavAuthDirections.actionStartupFragmentToCryptoAuthFragment(webViewAuthUrlKey)

    }
}
