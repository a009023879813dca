/*
 * Gives the document-info screen the registration graph's shared navigation actions. Each function
 * only delegates to NavRegistrationDirections and returns its NavDirections as is. The private
 * constructor leaves the companion as the sole entry point.
 */
package ru.ixberix.migrant.feature.registration.ui.documentInfo

import androidx.navigation.NavDirections
import ru.ixberix.migrant.feature.registration.NavRegistrationDirections

class DocumentInfoFragmentDirections private constructor() {
  companion object {
    public fun actionIntroFragmentToPersonalInfoFragment(): NavDirections =
        NavRegistrationDirections.actionIntroFragmentToPersonalInfoFragment()

    public fun actionPersonalFragmentToDocumentInfoFragment(): NavDirections =
        NavRegistrationDirections.actionPersonalFragmentToDocumentInfoFragment()

    public fun actionToBottomSheetSnilsInfo(): NavDirections =
        NavRegistrationDirections.actionToBottomSheetSnilsInfo()

    public fun actionToPersonalIntroFragment(): NavDirections =
        NavRegistrationDirections.actionToPersonalIntroFragment()

    /**
     * isRequired defaults to true and is passed through unchanged.
     */
    public fun actionToSnilsIntroFragment(isRequired: Boolean = true): NavDirections =
        NavRegistrationDirections.actionToSnilsIntroFragment(isRequired)

    public fun actionAccountExists(): NavDirections =
        NavRegistrationDirections.actionAccountExists()

    /**
     * By default the step is required and not being edited. Both flags are forwarded in the same
     * order.
     */
    public fun actionToSnilsFragment(isRequired: Boolean = true, isEditing: Boolean = false):
        NavDirections = NavRegistrationDirections.actionToSnilsFragment(isRequired, isEditing)

    public fun actionBackToSummary(): NavDirections =
        NavRegistrationDirections.actionBackToSummary()

    public fun actionToSummaryFragment(): NavDirections =
        NavRegistrationDirections.actionToSummaryFragment()

    /**
     * isAnimated defaults to true here and in the two goFrom actions below.
     */
    public fun goFromSummaryToDul(isAnimated: Boolean = true): NavDirections =
        NavRegistrationDirections.goFromSummaryToDul(isAnimated)

    public fun goFromSummaryToPersonal(isAnimated: Boolean = true): NavDirections =
        NavRegistrationDirections.goFromSummaryToPersonal(isAnimated)

    public fun goFromCheckToPersonal(isAnimated: Boolean = true): NavDirections =
        NavRegistrationDirections.goFromCheckToPersonal(isAnimated)

    /**
     * Both flags default to false and are forwarded unchanged.
     */
    public fun goToPersonal(isFromCheck: Boolean = false, isFromSummary: Boolean = false):
        NavDirections = NavRegistrationDirections.goToPersonal(isFromCheck, isFromSummary)
  }
}
