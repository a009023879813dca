/*
 * Forwards each navigation request from the SNILS bottom sheet package to the matching factory on
 * NavRegistrationDirections, so code here can reach the registration graph's actions through one
 * local class. Every function returns a NavDirections for a NavController to navigate with.
 * Arguments are passed straight through, and when a caller omits one, the default written here is
 * the value that gets sent.
 */
package ru.ixberix.migrant.feature.registration.ui.snilsinfobottomsheet

import androidx.navigation.NavDirections

import ru.ixberix.migrant.feature.registration.NavRegistrationDirections

/**
 * The private constructor keeps the class from being instantiated, so only the companion functions
 * can be used.
 */
internal class SnilsBottomSheetDirections private constructor() {
    public companion object {
        public fun actionIntroFragmentToPersonalInfoFragment(): NavDirections =
            NavRegistrationDirections.actionIntroFragmentToPersonalInfoFragment()

        public fun actionPersonalFragmentToDocumentInfoFragment(): NavDirections =
            NavRegistrationDirections.actionPersonalFragmentToDocumentInfoFragment()

        public fun actionToBottomSheetSnilsInfo(): NavDirections =
            NavRegistrationDirections.actionToBottomSheetSnilsInfo()

        public fun actionToPersonalIntroFragment(): NavDirections =
            NavRegistrationDirections.actionToPersonalIntroFragment()

        public fun actionToSnilsIntroFragment(allowBack: Boolean = true): NavDirections =
            NavRegistrationDirections.actionToSnilsIntroFragment(allowBack)

        public fun actionAccountExists(): NavDirections = NavRegistrationDirections.actionAccountExists()

        /**
         * With no arguments this sends isConfirmEnterCase true and notStoredCheck false, in that
         * order.
         */
        public fun actionToSnilsFragment(isConfirmEnterCase: Boolean = true, notStoredCheck: Boolean = false):
                NavDirections = NavRegistrationDirections.actionToSnilsFragment(isConfirmEnterCase,
            notStoredCheck)

        public fun actionBackToSummary(): NavDirections = NavRegistrationDirections.actionBackToSummary()

        public fun actionToSummaryFragment(): NavDirections = NavRegistrationDirections.actionToSummaryFragment()

        public fun goFromSummaryToDul(fromSNILS: Boolean = true): NavDirections =
            NavRegistrationDirections.goFromSummaryToDul(fromSNILS)

        public fun goFromSummaryToPersonal(isChangeSnils: Boolean = true): NavDirections =
            NavRegistrationDirections.goFromSummaryToPersonal(isChangeSnils)

        public fun goFromCheckToPersonal(isChangeSnils: Boolean = true): NavDirections =
            NavRegistrationDirections.goFromCheckToPersonal(isChangeSnils)

        /**
         * Both flags default to false here, whereas goFromSummaryToDul, goFromSummaryToPersonal
         * and goFromCheckToPersonal default their single flag to true.
         */
        public fun goToPersonal(fromPD: Boolean = false, notStoredCheck: Boolean = false): NavDirections =
            NavRegistrationDirections.goToPersonal(fromPD, notStoredCheck)
    }
}
