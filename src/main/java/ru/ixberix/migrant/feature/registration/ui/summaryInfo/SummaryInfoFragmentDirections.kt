/*
 * Offers the summary screen's navigation actions as companion functions, each returning the
 * matching NavDirections from NavRegistrationDirections with its arguments passed straight
 * through. The private constructor leaves the companion functions as the only entry points.
 * Default values fill in any flags the caller leaves out.
 */
package ru.ixberix.migrant.feature.registration.ui.summaryInfo

import androidx.navigation.NavDirections
import ru.ixberix.migrant.feature.registration.NavRegistrationDirections

class SummaryInfoFragmentDirections private constructor() {
  companion object {
    fun actionIntroFragmentToPersonalInfoFragment(): NavDirections =
        NavRegistrationDirections.actionIntroFragmentToPersonalInfoFragment()

    fun actionPersonalFragmentToDocumentInfoFragment(): NavDirections =
        NavRegistrationDirections.actionPersonalFragmentToDocumentInfoFragment()

    fun actionToBottomSheetSnilsInfo(): NavDirections =
        NavRegistrationDirections.actionToBottomSheetSnilsInfo()

    fun actionToPersonalIntroFragment(): NavDirections =
        NavRegistrationDirections.actionToPersonalIntroFragment()

    fun actionToSnilsIntroFragment(isEnabled: Boolean = true): NavDirections =
        NavRegistrationDirections.actionToSnilsIntroFragment(isEnabled)

    fun actionAccountExists(): NavDirections = NavRegistrationDirections.actionAccountExists()

    /**
     * With no arguments this passes isEnabled true and isChecked false.
     */
    fun actionToSnilsFragment(isEnabled: Boolean = true, isChecked: Boolean = false): NavDirections =
        NavRegistrationDirections.actionToSnilsFragment(isEnabled, isChecked)

    fun actionBackToSummary(): NavDirections = NavRegistrationDirections.actionBackToSummary()

    fun actionToSummaryFragment(): NavDirections = NavRegistrationDirections.actionToSummaryFragment()

    fun goFromSummaryToDul(isEnabled: Boolean = true): NavDirections =
        NavRegistrationDirections.goFromSummaryToDul(isEnabled)

    fun goFromSummaryToPersonal(isEnabled: Boolean = true): NavDirections =
        NavRegistrationDirections.goFromSummaryToPersonal(isEnabled)

    fun goFromCheckToPersonal(isEnabled: Boolean = true): NavDirections =
        NavRegistrationDirections.goFromCheckToPersonal(isEnabled)

    /**
     * Unlike the other routes to the personal screen, isEnabled defaults to false here, so
     * goToPersonal() passes false and false.
     */
    fun goToPersonal(isEnabled: Boolean = false, isChecked: Boolean = false): NavDirections =
        NavRegistrationDirections.goToPersonal(isEnabled, isChecked)
  }
}
