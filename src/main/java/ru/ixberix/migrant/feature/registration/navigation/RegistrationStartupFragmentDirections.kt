/*
 * Exposes the graph-wide NavRegistrationDirections actions under a per-fragment directions object
 * whose private constructor leaves only the companion. Each function returns the
 * NavRegistrationDirections result unchanged. Defaults declared here apply before the call, so
 * callers going through this object get true for isNeedBackToMain unless they pass a value.
 */
package ru.ixberix.migrant.feature.registration.navigation

import androidx.navigation.NavDirections
import ru.ixberix.migrant.feature.registration.NavRegistrationDirections

class RegistrationStartupFragmentDirections private constructor() {
  companion object {
    fun actionIntroFragmentToPersonalInfoFragment(): NavDirections =
        NavRegistrationDirections.actionIntroFragmentToPersonalInfoFragment()

    fun actionPersonalFragmentToDocumentInfoFragment(): NavDirections =
        NavRegistrationDirections.actionPersonalFragmentToDocumentInfoFragment()

    fun actionToBottomSheetSnilsInfo(): NavDirections =
        NavRegistrationDirections.actionToBottomSheetSnilsInfo()

    fun actionToPersonalIntroFragment(): NavDirections =
        NavRegistrationDirections.actionToPersonalIntroFragment()

    fun actionToSnilsIntroFragment(isNeedBackToMain: Boolean = true): NavDirections =
        NavRegistrationDirections.actionToSnilsIntroFragment(isNeedBackToMain)

    fun actionAccountExists(): NavDirections =
        NavRegistrationDirections.actionAccountExists()

    /**
     * Arguments are forwarded by position, so isNeedBackToMain here fills the parameter the router
     * names isFromCheck. Its default of true differs from the false that
     * RegistrationRouter.toSnilsFragment passes.
     */
    fun actionToSnilsFragment(isNeedBackToMain: Boolean = true, continueToCaptcha: Boolean =
        false): NavDirections =
            NavRegistrationDirections.actionToSnilsFragment(isNeedBackToMain, continueToCaptcha)

    fun actionBackToSummary(): NavDirections =
        NavRegistrationDirections.actionBackToSummary()

    fun actionToSummaryFragment(): NavDirections =
        NavRegistrationDirections.actionToSummaryFragment()

    fun goFromSummaryToDul(isNeedBackToMain: Boolean = true): NavDirections =
        NavRegistrationDirections.goFromSummaryToDul(isNeedBackToMain)

    fun goFromSummaryToPersonal(isNeedBackToMain: Boolean = true): NavDirections =
        NavRegistrationDirections.goFromSummaryToPersonal(isNeedBackToMain)

    fun goFromCheckToPersonal(isNeedBackToMain: Boolean = true): NavDirections =
        NavRegistrationDirections.goFromCheckToPersonal(isNeedBackToMain)

    /**
     * Also forwarded by position: isFromMain and isEdit fill the parameters the router calls
     * isFromSummaryKey and editPersonalDataFromMainKey.
     */
    fun goToPersonal(isFromMain: Boolean = false, isEdit: Boolean = false): NavDirections =
        NavRegistrationDirections.goToPersonal(isFromMain, isEdit)
  }
}
