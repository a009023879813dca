/*
 * Holds one onboarding page's optional picture and title, both defaulting to null.
 */
package idpoint.impl_window.common.liquid_onboarding

data class LiquidOnboardingPage(
    val picture: LiquidOnboardingPicture? = null,
    val title: String? = null,
)
