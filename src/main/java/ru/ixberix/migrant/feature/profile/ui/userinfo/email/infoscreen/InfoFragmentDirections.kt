/*
 * Exposes the navigation actions available from the email info screen, each forwarding to the
 * matching NavUserInfoDirections action so this screen reuses the user-info graph's destinations.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.email.infoscreen

import androidx.navigation.NavDirections

import ru.ixberix.migrant.feature.profile.NavUserInfoDirections

/**
 * The private constructor leaves the companion as the only entry point, and nothing holds
 * per-instance state.
 */
public class InfoFragmentDirections private constructor() {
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
     * CONTACTTYPE defaults to "email" and is passed through unchanged, the same as in
     * actionToContactQuiz below.
     */
    public fun actionContactQuizToForgottenContacts(CONTACTTYPE: String = "email"): NavDirections =
        NavUserInfoDirections.actionContactQuizToForgottenContacts(CONTACTTYPE)

    public fun actionToBottomSheetSecureEmail(): NavDirections =
        NavUserInfoDirections.actionToBottomSheetSecureEmail()

    public fun actionToContactQuiz(CONTACTTYPE: String = "email"): NavDirections =
        NavUserInfoDirections.actionToContactQuiz(CONTACTTYPE)
  }
}
