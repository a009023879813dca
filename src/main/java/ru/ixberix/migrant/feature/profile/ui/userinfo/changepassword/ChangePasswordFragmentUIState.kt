/*
 * Holds the change-password screen state. Data carries the three typed passwords, the rule checks
 * and the error flags. Its validity checks are layered, so each one builds on the one before it.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.changepassword

import ru.ixberix.migrant.feature.profile.domain.models.RuleItemModel
import ru.ixberix.migrant.utils.udf.UIStateBase

sealed interface ChangePasswordFragmentUIState : UIStateBase {
  data object Loading : ChangePasswordFragmentUIState

  data class Data(
    val oldPwd: String,
    val newPwd: String,
    val newPwd2: String,

    val rulesList: List<RuleItemModel>,
    val notContainError: String? = null,
    val oldPwdError: Boolean = false,
    val backendRegexpError: Boolean = false,
    val backendOldPassword: Boolean = false,

    val snackBarMsgType: SnackBarMsgType? = null
  ) : ChangePasswordFragmentUIState {

    /**
     * Returns true only when every rule has valid == true, so a null counts as failed. The backend
     * pattern flag must also be clear and notContainError must be null. An empty rulesList passes
     * the rule part.
     */
    fun newPwdValid(): Boolean {
      return rulesList.all { it.valid == true } && !backendRegexpError && notContainError == null
    }

    /**
     * The repeat field counts as valid only when the new password itself is valid and newPwd2
     * matches newPwd exactly.
     */
    fun newPwdRepeatValid(): Boolean {
      return newPwdValid() && newPwd2 == newPwd
    }

    /**
     * Also requires a non-blank oldPwd with both old-password error flags clear. For example, two
     * matching valid new passwords with oldPwd " " still fail.
     */
    fun allValid(): Boolean {
      return newPwdValid() && newPwd2 == newPwd && oldPwd.isNotBlank() && !oldPwdError &&
          !backendOldPassword
    }
  }

  data object Initial : ChangePasswordFragmentUIState

  enum class Fields {
    OldPwd,
    NewPwd,
    NewPwdConfirm
  }

  enum class SnackBarMsgType {
    ChangePwdError,
    GeneratePwdError
  }
}
