package idpoint.impl_window.common.plain_onboarding

/**
 * One onboarding page: its picture, title and detail text.
 */
data class PlainOnboardingPage(
  /**
   * The picture to display.
   */
  val picture: PlainOnboardingPicture,
  val title: String,
  val details: String
)
