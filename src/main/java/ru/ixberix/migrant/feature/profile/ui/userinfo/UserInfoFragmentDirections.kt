/*
 * Builds the NavDirections objects that the user-info screen hands to the Navigation component.
 * One action is built here from a local action id with no arguments. The rest forward to
 * NavUserInfoDirections, so their ids and argument handling live there.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.ixberix.migrant.feature.profile.NavUserInfoDirections
import ru.ixberix.migrant.feature.profile.R

class UserInfoFragmentDirections private constructor() {
  companion object {
    /**
     * This is the only action not forwarded: ActionOnlyNavDirections carries just the action id
     * and no arguments.
     */
    fun actionUserInfoToChangePassword(): NavDirections =
        ActionOnlyNavDirections(R.id.action_userInfo_to_changePassword)

    fun actionToChangeEmailSecondStage(): NavDirections =
        NavUserInfoDirections.actionToChangeEmailSecondStage()

    fun actionToUserInfoEmail(): NavDirections = NavUserInfoDirections.actionToUserInfoEmail()

    fun actionToUserInfoPhone(): NavDirections = NavUserInfoDirections.actionToUserInfoPhone()

    fun actionBackToUserInfoRoot(): NavDirections = NavUserInfoDirections.actionBackToUserInfoRoot()

    fun actionToChangeEmailFirstStage(): NavDirections =
        NavUserInfoDirections.actionToChangeEmailFirstStage()

    /**
     * CONTACTTYPE is passed through unchanged, and a call without it sends "email".
     */
    fun actionContactQuizToForgottenContacts(CONTACTTYPE: String = "email"): NavDirections =
        NavUserInfoDirections.actionContactQuizToForgottenContacts(CONTACTTYPE)

    fun actionToBottomSheetSecureEmail(): NavDirections =
        NavUserInfoDirections.actionToBottomSheetSecureEmail()

    fun actionToContactQuiz(CONTACTTYPE: String = "email"): NavDirections =
        NavUserInfoDirections.actionToContactQuiz(CONTACTTYPE)
  }
}
