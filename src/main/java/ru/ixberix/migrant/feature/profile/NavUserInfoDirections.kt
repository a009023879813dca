/*
 * Builds the NavDirections used by the user-info navigation graph. Each companion factory either
 * wraps a bare action id in ActionOnlyNavDirections or returns one of two private data classes
 * that also carry a contact-type string. The private constructor means callers only ever reach
 * these objects through the companion functions. Being data classes, two directions with the same
 * contact type compare equal.
 */
package ru.ixberix.migrant.feature.profile

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class NavUserInfoDirections private constructor() {
  private data class ActionContactQuizToForgottenContacts(
    val CONTACTTYPE: String = "email"
  ) : NavDirections {
    /**
     * A new Bundle is built on each read, and its "CONTACT_TYPE" key is the same string as
     * ProfileRouter.CONTACT_TYPE_KEY.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("CONTACT_TYPE", this.CONTACTTYPE)
        return result
      }

    override val actionId: Int =
        R.id.action_contactQuiz_to_forgottenContacts
  }

  /**
   * Carries the same contact-type argument as the class above but targets a different action id.
   */
  private data class ActionToContactQuiz(
    val CONTACTTYPE: String = "email"
  ) : NavDirections {
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("CONTACT_TYPE", this.CONTACTTYPE)
        return result
      }

    override val actionId: Int = R.id.action_to_contactQuiz
  }

  companion object {
    fun actionToChangeEmailSecondStage(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_changeEmailSecondStage)

    fun actionToUserInfoEmail(): NavDirections = ActionOnlyNavDirections(R.id.action_to_userInfoEmail)

    fun actionToUserInfoPhone(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_userInfoPhone)

    fun actionBackToUserInfoRoot(): NavDirections =
        ActionOnlyNavDirections(R.id.action_back_to_userInfoRoot)

    fun actionToChangeEmailFirstStage(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_changeEmailFirstStage)

    /**
     * With no argument the contact type is "email".
     */
    fun actionContactQuizToForgottenContacts(CONTACTTYPE: String = "email"): NavDirections =
        ActionContactQuizToForgottenContacts(CONTACTTYPE)

    fun actionToBottomSheetSecureEmail(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_bottomSheetSecureEmail)

    fun actionToContactQuiz(CONTACTTYPE: String = "email"): NavDirections =
        ActionToContactQuiz(CONTACTTYPE)
  }
}
