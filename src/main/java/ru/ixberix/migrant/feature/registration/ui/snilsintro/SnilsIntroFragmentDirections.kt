/*
 * Gives the SNILS intro screen its own navigation entry points: each function in the companion
 * passes its arguments to the same-named function on NavRegistrationDirections and returns that
 * NavDirections unchanged. The private constructor leaves the companion as the only way to reach
 * them.
 */
package ru.ixberix.migrant.feature.registration.ui.snilsintro

import androidx.navigation.NavDirections

import ru.ixberix.migrant.feature.registration.NavRegistrationDirections

class SnilsIntroFragmentDirections private constructor() {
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
         * navigateBack defaults to true here, in actionToSnilsFragment and in the summary and
         * check routes, so callers can leave it out for the usual case.
         */
        fun actionToSnilsIntroFragment(navigateBack: Boolean = true): NavDirections =
            NavRegistrationDirections.actionToSnilsIntroFragment(navigateBack)

        fun actionAccountExists(): NavDirections = NavRegistrationDirections.actionAccountExists()

        /**
         * Both flags are passed on in the same order, so with no arguments this forwards
         * actionToSnilsFragment(true, false).
         */
        fun actionToSnilsFragment(
            navigateBack: Boolean = true,
            onlyBack: Boolean = false,
        ): NavDirections = NavRegistrationDirections.actionToSnilsFragment(navigateBack, onlyBack)

        fun actionBackToSummary(): NavDirections = NavRegistrationDirections.actionBackToSummary()

        fun actionToSummaryFragment(): NavDirections = NavRegistrationDirections.actionToSummaryFragment()

        fun goFromSummaryToDul(navigateBack: Boolean = true): NavDirections =
            NavRegistrationDirections.goFromSummaryToDul(navigateBack)

        fun goFromSummaryToPersonal(navigateBack: Boolean = true): NavDirections =
            NavRegistrationDirections.goFromSummaryToPersonal(navigateBack)

        fun goFromCheckToPersonal(navigateBack: Boolean = true): NavDirections =
            NavRegistrationDirections.goFromCheckToPersonal(navigateBack)

        /**
         * Unlike the routes above, navigateBack defaults to false here, so goToPersonal() with no
         * arguments forwards (false, false).
         */
        fun goToPersonal(checkByUlEl: Boolean = false, navigateBack: Boolean = false): NavDirections =
            NavRegistrationDirections.goToPersonal(checkByUlEl, navigateBack)
    }
}
