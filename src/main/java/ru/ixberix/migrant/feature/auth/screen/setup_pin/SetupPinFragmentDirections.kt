/*
 * Exposes navigation actions for the PIN setup screen by forwarding each call, with its arguments
 * and defaults, to the matching NavAuthDirections factory.
 */
package ru.ixberix.migrant.feature.auth.screen.setup_pin

import androidx.navigation.NavDirections
import ru.ixberix.migrant.feature.auth.NavAuthDirections
import ru.ixberix.migrant.feature.auth.models.RevokeReason

/**
 * The private constructor blocks instances, so only the companion functions are usable.
 */
class SetupPinFragmentDirections private constructor() {
  companion object {
    public fun finish(): NavDirections = NavAuthDirections.finish()

    /**
     * A null revokeReason is passed through unchanged.
     */
    public fun login(revokeReason: RevokeReason? = null): NavDirections =
        NavAuthDirections.login(revokeReason)

    public fun checkPin(automaticShowBiometricPrompt: Boolean = false): NavDirections =
        NavAuthDirections.checkPin(automaticShowBiometricPrompt)

    public fun setupPin(): NavDirections = NavAuthDirections.setupPin()

    /**
     * Callers that omit the key get the same default as the crypto variant below.
     */
    public fun actionStartupFragmentToAuthFragment(webViewAuthUrlKey: String = ""): NavDirections =
        NavAuthDirections.actionStartupFragmentToAuthFragment(webViewAuthUrlKey)

    public
        fun actionStartupFragmentToCryptoAuthFragment(webViewAuthUrlKey: String = ""): NavDirections =
        NavAuthDirections.actionStartupFragmentToCryptoAuthFragment(webViewAuthUrlKey)
  }
}
