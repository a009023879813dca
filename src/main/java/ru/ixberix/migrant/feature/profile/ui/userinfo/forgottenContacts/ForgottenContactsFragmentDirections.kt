/*
 * Supplies the forgotten-contacts screen with its navigation actions. Each function forwards to
 * the matching action in NavUserInfoDirections and returns the NavDirections it builds, so this
 * screen shares its routes with the rest of the user-info graph.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.forgottenContacts

import androidx.navigation.NavDirections

import ru.ixberix.migrant.feature.profile.NavUserInfoDirections

public class ForgottenContactsFragmentDirections private constructor() {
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
     * CONTACTTYPE defaults to "email" when omitted and is passed through unchanged.
     * actionToContactQuiz below uses the same default.
     */
    public fun actionContactQuizToForgottenContacts(CONTACTTYPE: String = "email"): NavDirections =
        NavUserInfoDirections.actionContactQuizToForgottenContacts(CONTACTTYPE)

    public fun actionToBottomSheetSecureEmail(): NavDirections =
        NavUserInfoDirections.actionToBottomSheetSecureEmail()

    public fun actionToContactQuiz(CONTACTTYPE: String = "email"): NavDirections =
        NavUserInfoDirections.actionToContactQuiz(CONTACTTYPE)
  }
}
