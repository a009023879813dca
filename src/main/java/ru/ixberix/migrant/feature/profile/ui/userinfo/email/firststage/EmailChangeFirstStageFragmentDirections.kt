/*
 * Gives the first email change screen typed navigation actions. Each companion function forwards
 * to the matching NavUserInfoDirections action, so this screen reuses the user-info graph's
 * actions. The private constructor means the class is never instantiated; callers use only the
 * companion functions and pass the returned NavDirections to navigation.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.email.firststage

import androidx.navigation.NavDirections

import ru.ixberix.migrant.feature.profile.NavUserInfoDirections

public class EmailChangeFirstStageFragmentDirections private constructor() {
  public companion object {
    public fun actionToChangeEmailSecondStage(): NavDirections =
      NavUserInfoDirections.actionToChangeEmailSecondStage()

    public fun actionToUserInfoEmail(): NavDirections = NavUserInfoDirections.actionToUserInfoEmail()

    public fun actionToUserInfoPhone(): NavDirections = NavUserInfoDirections.actionToUserInfoPhone()

    public fun actionBackToUserInfoRoot(): NavDirections =
      NavUserInfoDirections.actionBackToUserInfoRoot()

    public fun actionToChangeEmailFirstStage(): NavDirections =
      NavUserInfoDirections.actionToChangeEmailFirstStage()

    /**
     * CONTACTTYPE defaults to "email", so a call with no argument targets the email contact type.
     * Pass another value to override it.
     */
    public fun actionContactQuizToForgottenContacts(CONTACTTYPE: String = "email"): NavDirections =
      NavUserInfoDirections.actionContactQuizToForgottenContacts(CONTACTTYPE)

    public fun actionToBottomSheetSecureEmail(): NavDirections =
      NavUserInfoDirections.actionToBottomSheetSecureEmail()

    /**
     * The default here is also "email", so this screen opens the contact quiz for email unless
     * told otherwise.
     */
    public fun actionToContactQuiz(CONTACTTYPE: String = "email"): NavDirections =
      NavUserInfoDirections.actionToContactQuiz(CONTACTTYPE)
  }
}
