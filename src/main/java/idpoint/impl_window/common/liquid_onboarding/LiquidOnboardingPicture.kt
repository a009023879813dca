/*
 * Lists the pictures that a liquid onboarding page can show.
 */
package idpoint.impl_window.common.liquid_onboarding

enum class LiquidOnboardingPicture {
    APPLICATION,
    CERTIFICATE,
    SIGNATURE,
}
