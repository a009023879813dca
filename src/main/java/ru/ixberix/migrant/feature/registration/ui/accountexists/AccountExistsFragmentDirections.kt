/*
 * Builds navigation actions for the account-exists screen by forwarding every call to
 * NavRegistrationDirections with its arguments unchanged. It adds no routes of its own and only
 * fixes the defaults for parameters that callers omit.
 */
package ru.ixberix.migrant.feature.registration.ui.accountexists

import androidx.navigation.NavDirections

import ru.ixberix.migrant.feature.registration.NavRegistrationDirections

/**
 * The private constructor means this class is never instantiated; callers use the companion
 * functions, each of which returns a NavDirections ready to pass to a navigate call.
 */
class AccountExistsFragmentDirections private constructor() {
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
     * Omitting the flag passes true, so a caller that needs false must pass it explicitly.
     */
    public fun actionToSnilsIntroFragment(isUpdateData: Boolean = true): NavDirections =
        NavRegistrationDirections.actionToSnilsIntroFragment(isUpdateData)

    public fun actionAccountExists(): NavDirections =
        NavRegistrationDirections.actionAccountExists()

    /**
     * The two flags have different defaults: notMeClick falls back to true and isUpdateData to
     * false, so a bare call forwards (true, false).
     */
    public fun actionToSnilsFragment(notMeClick: Boolean = true, isUpdateData: Boolean = false):
        NavDirections = NavRegistrationDirections.actionToSnilsFragment(notMeClick, isUpdateData)

    public fun actionBackToSummary(): NavDirections =
        NavRegistrationDirections.actionBackToSummary()

    public fun actionToSummaryFragment(): NavDirections =
        NavRegistrationDirections.actionToSummaryFragment()

    public fun goFromSummaryToDul(isUpdateData: Boolean = true): NavDirections =
        NavRegistrationDirections.goFromSummaryToDul(isUpdateData)

    public fun goFromSummaryToPersonal(isUpdateData: Boolean = true): NavDirections =
        NavRegistrationDirections.goFromSummaryToPersonal(isUpdateData)

    public fun goFromCheckToPersonal(isUpdateData: Boolean = true): NavDirections =
        NavRegistrationDirections.goFromCheckToPersonal(isUpdateData)

    /**
     * Unlike the goFromSummary and goFromCheck actions, both flags here default to false.
     */
    public fun goToPersonal(isUpdateData: Boolean = false, isSnils: Boolean = false):
        NavDirections = NavRegistrationDirections.goToPersonal(isUpdateData, isSnils)
  }
}
