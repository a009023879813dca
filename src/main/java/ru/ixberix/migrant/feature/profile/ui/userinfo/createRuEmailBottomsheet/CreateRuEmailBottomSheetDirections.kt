/*
 * Navigation directions reachable from the create-email bottom sheet. Each one delegates to the
 * matching NavUserInfoDirections action, so these routes lead to the same graph destinations as
 * the user-info screens.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.createRuEmailBottomsheet

import androidx.navigation.NavDirections
import ru.ixberix.migrant.feature.profile.NavUserInfoDirections

/**
 * The constructor is private, so the companion functions are used without creating an instance.
 */
public class CreateRuEmailBottomSheetDirections private constructor() {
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
     * CONTACTTYPE is passed through unchanged and defaults to the string "email" when the caller
     * omits it.
     */
    public fun actionContactQuizToForgottenContacts(CONTACTTYPE: String = "email"): NavDirections =
        NavUserInfoDirections.actionContactQuizToForgottenContacts(CONTACTTYPE)

    public fun actionToBottomSheetSecureEmail(): NavDirections =
        NavUserInfoDirections.actionToBottomSheetSecureEmail()

    /**
     * This uses the same default as the forgotten-contacts action, so both quiz routes carry
     * "email" unless told otherwise.
     */
    public fun actionToContactQuiz(CONTACTTYPE: String = "email"): NavDirections =
        NavUserInfoDirections.actionToContactQuiz(CONTACTTYPE)
  }
}
