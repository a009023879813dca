/*
 * Exposes the registration graph's navigation actions through the SNILS screen's directions type.
 * Each function delegates to NavRegistrationDirections with the same arguments. The private
 * constructor leaves the companion functions as the only entry point. Defaults declared here are
 * passed on explicitly, so callers that omit arguments get the values below regardless of any
 * defaults in NavRegistrationDirections.
 */
package ru.ixberix.migrant.feature.registration.ui.snils

import androidx.navigation.NavDirections
import ru.ixberix.migrant.feature.registration.NavRegistrationDirections

class SnilsFragmentDirections private constructor() {
  companion object {
    fun actionIntroFragmentToPersonalInfoFragment(): NavDirections =
        NavRegistrationDirections.actionIntroFragmentToPersonalInfoFragment()

    fun actionPersonalFragmentToDocumentInfoFragment(): NavDirections =
        NavRegistrationDirections.actionPersonalFragmentToDocumentInfoFragment()

    fun actionToBottomSheetSnilsInfo(): NavDirections =
        NavRegistrationDirections.actionToBottomSheetSnilsInfo()

    fun actionToPersonalIntroFragment(): NavDirections =
        NavRegistrationDirections.actionToPersonalIntroFragment()

    /**
     * Called with no argument, this route opens the SNILS intro in blind mode.
     */
    fun actionToSnilsIntroFragment(isBlindMode: Boolean = true): NavDirections =
        NavRegistrationDirections.actionToSnilsIntroFragment(isBlindMode)

    fun actionAccountExists(): NavDirections =
        NavRegistrationDirections.actionAccountExists()

    /**
     * Both flags are always forwarded, so a call with no arguments yields blind mode on and
     * edit-from-check off.
     */
    fun actionToSnilsFragment(isBlindMode: Boolean = true, editFromCheck: Boolean =
        false): NavDirections = NavRegistrationDirections.actionToSnilsFragment(isBlindMode,
        editFromCheck)

    fun actionBackToSummary(): NavDirections =
        NavRegistrationDirections.actionBackToSummary()

    fun actionToSummaryFragment(): NavDirections =
        NavRegistrationDirections.actionToSummaryFragment()

    fun goFromSummaryToDul(isBlindMode: Boolean = true): NavDirections =
        NavRegistrationDirections.goFromSummaryToDul(isBlindMode)

    fun goFromSummaryToPersonal(isBlindMode: Boolean = true): NavDirections =
        NavRegistrationDirections.goFromSummaryToPersonal(isBlindMode)

    fun goFromCheckToPersonal(isBlindMode: Boolean = true): NavDirections =
        NavRegistrationDirections.goFromCheckToPersonal(isBlindMode)

    /**
     * Unlike the neighbouring personal-screen routes, this one takes no blind-mode flag, and both
     * of its booleans default to false.
     */
    fun goToPersonal(hasForeignPassport: Boolean = false, isTriggerFromCheck: Boolean = false): NavDirections =
            NavRegistrationDirections.goToPersonal(hasForeignPassport, isTriggerFromCheck)

  }
}
