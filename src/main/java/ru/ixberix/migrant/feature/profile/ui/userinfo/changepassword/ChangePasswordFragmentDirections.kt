/*
 * Gives the change-password screen the shared user-info navigation actions, each forwarding to
 * NavUserInfoDirections with no logic of its own. Unlike the user-info directions, it has no
 * action that leads to the change-password screen itself.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.changepassword

import androidx.navigation.NavDirections
import ru.ixberix.migrant.feature.profile.NavUserInfoDirections

class ChangePasswordFragmentDirections private constructor() {
  companion object {
    fun actionToChangeEmailSecondStage(): NavDirections =
        NavUserInfoDirections.actionToChangeEmailSecondStage()

    fun actionToUserInfoEmail(): NavDirections = NavUserInfoDirections.actionToUserInfoEmail()

    fun actionToUserInfoPhone(): NavDirections = NavUserInfoDirections.actionToUserInfoPhone()

    fun actionBackToUserInfoRoot(): NavDirections = NavUserInfoDirections.actionBackToUserInfoRoot()

    fun actionToChangeEmailFirstStage(): NavDirections =
        NavUserInfoDirections.actionToChangeEmailFirstStage()

    /**
     * Both contact-type actions default CONTACTTYPE to "email" when it is left out.
     */
    fun actionContactQuizToForgottenContacts(CONTACTTYPE: String = "email"): NavDirections =
        NavUserInfoDirections.actionContactQuizToForgottenContacts(CONTACTTYPE)

    fun actionToBottomSheetSecureEmail(): NavDirections =
        NavUserInfoDirections.actionToBottomSheetSecureEmail()

    fun actionToContactQuiz(CONTACTTYPE: String = "email"): NavDirections =
        NavUserInfoDirections.actionToContactQuiz(CONTACTTYPE)
  }
}
