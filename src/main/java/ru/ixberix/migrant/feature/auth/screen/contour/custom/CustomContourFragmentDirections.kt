/*
 * Navigation shortcuts for the custom contour screen. Each companion function passes its arguments
 * unchanged to the NavAuthDirections function of the same name, so this screen reuses the auth
 * graph's shared actions. The private constructor leaves the companion as the only way in.
 */
package ru.ixberix.migrant.feature.auth.screen.contour.custom

import androidx.navigation.NavDirections
import ru.ixberix.migrant.feature.auth.NavAuthDirections
import ru.ixberix.migrant.feature.auth.models.RevokeReason

internal class CustomContourFragmentDirections private constructor() {
  companion object {
    public fun finish(): NavDirections = NavAuthDirections.finish()

    public fun login(revokeReason: RevokeReason? = null): NavDirections =
        NavAuthDirections.login(revokeReason)

    public fun checkPin(needsPin: Boolean = false): NavDirections =
        NavAuthDirections.checkPin(needsPin)

    public fun setupPin(): NavDirections = NavAuthDirections.setupPin()

    public
    fun actionStartupFragmentToAuthFragment(webViewAuthUrlKey: String = ""):
        NavDirections = NavAuthDirections.actionStartupFragmentToAuthFragment(webViewAuthUrlKey)

    public
    fun actionStartupFragmentToCryptoAuthFragment(webViewAuthUrlKey: String = ""):
        NavDirections =
        NavAuthDirections.actionStartupFragmentToCryptoAuthFragment(webViewAuthUrlKey)
  }
}
