/*
 * Defines a closed set of three picture constants with no data.
 */
package idpoint.impl_window.common.plain_onboarding

enum class PlainOnboardingPicture(  ) {
    APPLICATION, CERTIFICATE, SIGNATURE
}
