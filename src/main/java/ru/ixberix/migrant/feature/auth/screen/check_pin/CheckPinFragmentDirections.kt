/*
 * Gives the check-pin screen its navigation actions. Every function only forwards its arguments
 * unchanged to NavAuthDirections and returns the NavDirections built there, so the auth graph's
 * shared actions can be reached from this screen.
 */
package ru.ixberix.migrant.feature.auth.screen.check_pin

import androidx.navigation.NavDirections
import ru.ixberix.migrant.feature.auth.NavAuthDirections
import ru.ixberix.migrant.feature.auth.models.RevokeReason

/**
 * The private constructor means the class holds no state and is used only through its companion
 * functions.
 */
class CheckPinFragmentDirections private constructor() {
  companion object {
    public fun finish(): NavDirections = NavAuthDirections.finish()

    public fun login(revokeReason: RevokeReason? = null): NavDirections =
        NavAuthDirections.login(revokeReason)

    /**
     * Omitting autoLogin passes false on to NavAuthDirections.
     */
    public fun checkPin(autoLogin: Boolean = false): NavDirections =
        NavAuthDirections.checkPin(autoLogin)

    public fun setupPin(): NavDirections = NavAuthDirections.setupPin()

    public fun actionStartupFragmentToAuthFragment(webViewAuthUrlKey: String = ""): NavDirections =
        NavAuthDirections.actionStartupFragmentToAuthFragment(webViewAuthUrlKey)

    public
        fun actionStartupFragmentToCryptoAuthFragment(webViewAuthUrlKey: String = ""): NavDirections
        =
        NavAuthDirections.actionStartupFragmentToCryptoAuthFragment(webViewAuthUrlKey)
  }
}
