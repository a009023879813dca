/*
 * Exposes the phone change screen's navigation actions as companion functions, each forwarding to
 * the matching NavUserInfoDirections action. The private constructor leaves the class as a holder
 * of these functions only, so callers never create an instance.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.phone

import androidx.navigation.NavDirections
import ru.ixberix.migrant.feature.profile.NavUserInfoDirections

class PhoneChangeFragmentDirections private constructor() {
  companion object {
    fun actionToChangeEmailSecondStage(): NavDirections =
        NavUserInfoDirections.actionToChangeEmailSecondStage()

    fun actionToUserInfoEmail(): NavDirections = NavUserInfoDirections.actionToUserInfoEmail()

    fun actionToUserInfoPhone(): NavDirections = NavUserInfoDirections.actionToUserInfoPhone()

    fun actionBackToUserInfoRoot(): NavDirections = NavUserInfoDirections.actionBackToUserInfoRoot()

    fun actionToChangeEmailFirstStage(): NavDirections =
        NavUserInfoDirections.actionToChangeEmailFirstStage()

    /**
     * CONTACTTYPE defaults to "email" even on this phone screen, so callers that want another
     * contact type must pass it explicitly; the same holds for actionToContactQuiz.
     */
    fun actionContactQuizToForgottenContacts(CONTACTTYPE: String = "email"): NavDirections =
        NavUserInfoDirections.actionContactQuizToForgottenContacts(CONTACTTYPE)

    fun actionToBottomSheetSecureEmail(): NavDirections =
        NavUserInfoDirections.actionToBottomSheetSecureEmail()

    fun actionToContactQuiz(CONTACTTYPE: String = "email"): NavDirections =
        NavUserInfoDirections.actionToContactQuiz(CONTACTTYPE)
  }
}
