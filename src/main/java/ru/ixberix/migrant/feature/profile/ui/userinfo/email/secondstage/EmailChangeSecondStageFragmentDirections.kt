/*
 * Provides this screen's navigation actions by delegating each one unchanged to
 * NavUserInfoDirections, so both objects point to the same destinations. Every function returns a
 * NavDirections for NavController.navigate, and CheckResult flags calls whose result is thrown
 * away. The two contact-quiz actions take CONTACTTYPE, which defaults to "email" and is passed
 * straight through.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.email.secondstage

import androidx.annotation.CheckResult
import androidx.navigation.NavDirections

import ru.ixberix.migrant.feature.profile.NavUserInfoDirections

/**
 * The private constructor leaves the companion as the only way in; no instance is ever made.
 */
public class EmailChangeSecondStageFragmentDirections private constructor() {
    /**
     * Each member takes no state of its own, so calling it twice gives equal directions from the
     * shared source.
     */
    public companion object {
        /**
         * @see [NavUserInfoDirections.actionToChangeEmailSecondStage]
         */
        @CheckResult
        public fun actionToChangeEmailSecondStage(): NavDirections = NavUserInfoDirections.actionToChangeEmailSecondStage()

        /**
         * @see [NavUserInfoDirections.actionToUserInfoEmail]
         */
        @CheckResult
        public fun actionToUserInfoEmail(): NavDirections = NavUserInfoDirections.actionToUserInfoEmail()

        /**
         * @see [NavUserInfoDirections.actionToUserInfoPhone]
         */
        @CheckResult
        public fun actionToUserInfoPhone(): NavDirections = NavUserInfoDirections.actionToUserInfoPhone()

        /**
         * @see [NavUserInfoDirections.actionBackToUserInfoRoot]
         */
        @CheckResult
        public fun actionBackToUserInfoRoot(): NavDirections = NavUserInfoDirections.actionBackToUserInfoRoot()

        /**
         * @see [NavUserInfoDirections.actionToChangeEmailFirstStage]
         */
        @CheckResult
        public fun actionToChangeEmailFirstStage(): NavDirections = NavUserInfoDirections.actionToChangeEmailFirstStage()

        /**
         * @see [NavUserInfoDirections.actionContactQuizToForgottenContacts]
         */
        @CheckResult
        public fun actionContactQuizToForgottenContacts(CONTACTTYPE: String = "email"):
                NavDirections = NavUserInfoDirections.actionContactQuizToForgottenContacts(CONTACTTYPE)

        /**
         * @see [NavUserInfoDirections.actionToBottomSheetSecureEmail]
         */
        @CheckResult
        public fun actionToBottomSheetSecureEmail(): NavDirections = NavUserInfoDirections.actionToBottomSheetSecureEmail()

        /**
         * @see [NavUserInfoDirections.actionToContactQuiz]
         */
        @CheckResult
        public fun actionToContactQuiz(CONTACTTYPE: String = "email"): NavDirections = NavUserInfoDirections.actionToContactQuiz(CONTACTTYPE)
    }
}
