/*
 * Exposes the registration graph's navigation actions under the personal-info screen's name by
 * delegating each one to NavRegistrationDirections. No call holds state. The only added behaviour
 * is the default argument values, which are applied here before delegating, so a call with no
 * arguments passes these defaults to the graph action.
 */
package ru.ixberix.migrant.feature.registration.ui.presonalinfo

import androidx.navigation.NavDirections
import ru.ixberix.migrant.feature.registration.NavRegistrationDirections

/**
 * The private constructor leaves the companion functions as the only way to use this class.
 */
class PersonalInfoFragmentDirections private constructor() {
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
         * showInGuest defaults to true here, so a call with no argument opens the SNILS intro in
         * guest mode.
         */
        public fun actionToSnilsIntroFragment(
            showInGuest: Boolean = true
        ): NavDirections = NavRegistrationDirections.actionToSnilsIntroFragment(showInGuest)

        public fun actionAccountExists(): NavDirections =
            NavRegistrationDirections.actionAccountExists()

        /**
         * By default this navigation requests logout and skips the intro.
         */
        public fun actionToSnilsFragment(
            logout: Boolean = true,
            startIntro: Boolean = false
        ): NavDirections = NavRegistrationDirections.actionToSnilsFragment(logout, startIntro)

        public fun actionBackToSummary(): NavDirections =
            NavRegistrationDirections.actionBackToSummary()

        public fun actionToSummaryFragment(): NavDirections =
            NavRegistrationDirections.actionToSummaryFragment()

        public fun goFromSummaryToDul(
            showInGuest: Boolean = true
        ): NavDirections = NavRegistrationDirections.goFromSummaryToDul(showInGuest)

        public fun goFromSummaryToPersonal(
            showInGuest: Boolean = true
        ): NavDirections = NavRegistrationDirections.goFromSummaryToPersonal(showInGuest)

        public fun goFromCheckToPersonal(
            showInGuest: Boolean = true
        ): NavDirections = NavRegistrationDirections.goFromCheckToPersonal(showInGuest)

        /**
         * Both flags default to false, unlike the goFrom actions above, which default showInGuest
         * to true.
         */
        public fun goToPersonal(
            doLogout: Boolean = false,
            showInGuest: Boolean = false
        ): NavDirections = NavRegistrationDirections.goToPersonal(doLogout, showInGuest)
    }
}
