/*
 * Gives the personal-info intro screen its navigation actions by passing every call straight to
 * NavRegistrationDirections. Each function returns the NavDirections built by the shared
 * registration graph, so this screen gets no actions of its own. The private constructor leaves
 * only the companion functions usable. Defaults set here let callers leave out flags.
 */
package ru.ixberix.migrant.feature.registration.ui.personalinfointro

import androidx.navigation.NavDirections
import ru.ixberix.migrant.feature.registration.NavRegistrationDirections

class PersonalInfoIntroFragmentDirections private constructor() {
  companion object {
    public fun actionIntroFragmentToPersonalInfoFragment(): NavDirections =
        NavRegistrationDirections.actionIntroFragmentToPersonalInfoFragment()

    public fun actionPersonalFragmentToDocumentInfoFragment(): NavDirections =
        NavRegistrationDirections.actionPersonalFragmentToDocumentInfoFragment()

    public fun actionToBottomSheetSnilsInfo(): NavDirections =
        NavRegistrationDirections.actionToBottomSheetSnilsInfo()

    public fun actionToPersonalIntroFragment(): NavDirections =
        NavRegistrationDirections.actionToPersonalIntroFragment()

    public fun actionToSnilsIntroFragment(isFirst: Boolean = true): NavDirections =
        NavRegistrationDirections.actionToSnilsIntroFragment(isFirst)

    public fun actionAccountExists(): NavDirections = NavRegistrationDirections.actionAccountExists()

    /**
     * Calling it with no arguments passes isFirst = true and isNotSnils = false.
     */
    public fun actionToSnilsFragment(
      isFirst: Boolean = true,
      isNotSnils: Boolean = false,
    ): NavDirections = NavRegistrationDirections.actionToSnilsFragment(isFirst, isNotSnils)

    public fun actionBackToSummary(): NavDirections =
        NavRegistrationDirections.actionBackToSummary()

    public fun actionToSummaryFragment(): NavDirections =
        NavRegistrationDirections.actionToSummaryFragment()

    /**
     * isCheck defaults to true here, as it does for the other summary and check routes.
     */
    public fun goFromSummaryToDul(isCheck: Boolean = true): NavDirections =
        NavRegistrationDirections.goFromSummaryToDul(isCheck)

    public fun goFromSummaryToPersonal(isCheck: Boolean = true): NavDirections =
        NavRegistrationDirections.goFromSummaryToPersonal(isCheck)

    public fun goFromCheckToPersonal(isCheck: Boolean = true): NavDirections =
        NavRegistrationDirections.goFromCheckToPersonal(isCheck)

    /**
     * Unlike the summary routes, both flags default to false, so goToPersonal() sends isCheck =
     * false and isToSnils = false.
     */
    public fun goToPersonal(isCheck: Boolean = false, isToSnils: Boolean = false): NavDirections =
        NavRegistrationDirections.goToPersonal(isCheck, isToSnils)
  }
}
