/*
 * Runs the change-password screen as a small state machine over ChangePasswordFragmentUIState. The
 * state starts as Initial. A successful rule load replaces it with Data: empty fields and the
 * MustContain rules shown unchecked, while the MustNotContain rules are kept in the rules field.
 * Field edits and password generation copy Data, re-running both rule checks on the new password.
 * Saving emits Loading and then either navigates back or restores the earlier Data with an error
 * flag or a snackbar. Every action that reads currentData does nothing unless the state is Data.
 */
package ru.ixberix.migrant.feature.profile.ui.userinfo.changepassword

import android.os.Bundle

import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.launch

import org.lighthousegames.logging.logging

import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarDelegate
import ru.ixberix.migrant.feature.profile.ProfileRouter
import ru.ixberix.migrant.feature.profile.di.ProfileAppBar
import ru.ixberix.migrant.feature.profile.domain.models.RuleItemModel
import ru.ixberix.migrant.feature.profile.domain.models.RuleType
import ru.ixberix.migrant.feature.profile.domain.usecase.ChangePasswordUseCase
import ru.ixberix.migrant.feature.profile.domain.usecase.ChangePasswordUseCase.WrongPasswordException
import ru.ixberix.migrant.feature.profile.domain.usecase.ChangePasswordUseCase.WrongPasswordExistsException
import ru.ixberix.migrant.feature.profile.domain.usecase.ChangePasswordUseCase.WrongPasswordRegexpException
import ru.ixberix.migrant.feature.profile.domain.usecase.GeneratePasswordUseCase
import ru.ixberix.migrant.feature.profile.domain.usecase.LoadPasswordRulesUseCase
import ru.ixberix.migrant.feature.profile.ui.userinfo.changepassword.ChangePasswordFragmentUIState.Fields
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl

/**
 * The top app bar and the state holder are both delegated, so emitState and currentState come from
 * UDFDelegateImpl.
 */
class ChangePasswordViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val router: ProfileRouter,
    private val generatePwd: GeneratePasswordUseCase,
    private val loadRules: LoadPasswordRulesUseCase,
    private val changePwd: ChangePasswordUseCase,
    @ProfileAppBar appBarDelegate: TopAppBarDelegate
) : BaseViewModel(baseDependencies), TopAppBarDelegate by appBarDelegate,
    UDFDelegate<ChangePasswordFragmentUIState> by UDFDelegateImpl(ChangePasswordFragmentUIState.Initial) {

    companion object {
        val logger = logging("ChangePasswordViewModel")
    }

    /**
     * Null in the Initial and Loading states. This is why edits made during a save are dropped.
     */
    private val currentData
        get() = currentState as? ChangePasswordFragmentUIState.Data

    /**
     * Holds only MustNotContain rules from the last successful load. It is empty before that, so
     * checkRules returns null.
     */
    private var rules: List<RuleItemModel> = emptyList()

    init {
        updateAppBarState()
    }

    /**
     * Each reInit reloads the rules. A successful load replaces any Data state, clearing all three
     * fields.
     */
    override fun reInit(args: Bundle) {
        updateAppBarState()
        loadPasswordRules()
    }

    fun savePassword() {
        viewModelScope.launch {
            // The snapshot is taken before Loading is emitted, so every failure branch below
            // rebuilds the form from the values the user had when pressing save.
            val data = currentData ?: return@launch
            emitState(ChangePasswordFragmentUIState.Loading)
            // Rejections clear oldPwd and newPwd2 but keep newPwd; other errors keep all
            // fields and only show a snackbar.
            changePwd(data.oldPwd, data.newPwd).onFailure {
                when (it) {
                    is WrongPasswordException -> emitState(
                        data.copy(
                            oldPwd = "", newPwd2 = "",
                            oldPwdError = true
                        )
                    )

                    is WrongPasswordRegexpException -> emitState(
                        data.copy(
                            oldPwd = "", newPwd2 = "",
                            backendRegexpError = true
                        )
                    )

                    is WrongPasswordExistsException -> emitState(
                        data.copy(
                            oldPwd = "", newPwd2 = "",
                            backendOldPassword = true
                        )
                    )

                    else -> emitState(
                        data.copy(
                            snackBarMsgType = ChangePasswordFragmentUIState.SnackBarMsgType.ChangePwdError
                        )
                    )
                }
                // Logged for every failure kind, after its state has been emitted.
                logger.i { "password change error $it" }
            }.onSuccess {
                // The state stays Loading on success, since the screen is left.
                router.backToUserInfo()
            }
        }
    }

    fun loadPasswordRules() {
        viewModelScope.launch {
            loadRules().onFailure {
                // No state is emitted on failure, so a first load that fails leaves the screen in
                // Initial.
                logger.i { "eloadRules rror: $it" }
            }.onSuccess {
                // Rules are split by type. MustNotContain rules are kept privately for checkRules,
                // MustContain rules are shown in the list, and any other type is dropped.
                rules = it.filter { rule -> rule.type == RuleType.MustNotContain }
                emitState(
                    ChangePasswordFragmentUIState.Data(
                        "", "", "",
                        checkVisibleRules(
                            rules = it.filter { rule -> rule.type == RuleType.MustContain },
                            text = ""
                        )
                    )
                )
            }
        }
    }

    /**
     * Returns the description of the first MustNotContain rule whose regexp matches the whole
     * text. Because matches needs a full match, a rule "abc" flags "abc" but not "xabc". Null text
     * or no match gives null.
     */
    private fun checkRules(text: String?): String? {
        if (text == null) return null
        return rules.filter {
            it.type == RuleType.MustNotContain
        }.firstOrNull { it.regexp.toRegex().matches(text) }?.description
    }

    /**
     * valid is null for null or blank text, so an empty field shows each rule as unchecked rather
     * than failed.
     */
    private fun checkVisibleRules(rules: List<RuleItemModel>, text: String?) = rules.map {
        // Each call builds new items and compiles each regexp again.
        RuleItemModel(
            regexp = it.regexp, type = it.type, description = it.description,
            valid = if (text.isNullOrBlank()) null else it.regexp.toRegex().matches(text),
        )
    }

    /**
     * Works only in the Data state.
     */
    fun generatePassword() {
        viewModelScope.launch {
            val data = currentData ?: return@launch
            // On failure the fields are kept and only the snackbar type is set.
            generatePwd().onFailure {
                emitState(
                    data.copy(
                        snackBarMsgType = ChangePasswordFragmentUIState.SnackBarMsgType.GeneratePwdError
                    )
                )
            }.onSuccess {
                // The confirmation field is cleared so the generated password must be retyped. The
                // visible rules and the forbidden-rule check are both re-run against it.
                emitState(
                    data.copy(
                        newPwd = it, newPwd2 = "",
                        rulesList = checkVisibleRules(data.rulesList, it),
                        notContainError = checkRules(it)
                    )
                )
            }
        }
    }

    // Editing any field clears the error flags from the last save attempt
    fun updateField(field: Fields, value: String?) {
        // A null value is stored as an empty string in every branch.
        when (field) {
            Fields.OldPwd -> currentData?.let {
                emitState(
                    it.copy(
                        oldPwd = value ?: "",
                        oldPwdError = false, backendRegexpError = false, backendOldPassword = false
                    )
                )
            }

            // Checks run on the raw value. A null or blank value resets the visible rules to
            // unchecked and clears notContainError.
            Fields.NewPwd -> currentData?.let {
                emitState(
                    it.copy(
                        newPwd = value ?: "",
                        rulesList = checkVisibleRules(
                            it.rulesList,
                            value
                        ),
                        notContainError = checkRules(value),
                        oldPwdError = false, backendRegexpError = false, backendOldPassword = false
                    )
                )
            }

            // The confirmation is not compared with newPwd here.
            Fields.NewPwdConfirm -> currentData?.let {
                emitState(
                    it.copy(
                        newPwd2 = value ?: "",
                        oldPwdError = false, backendRegexpError = false, backendOldPassword = false
                    )
                )
            }
        }
    }

    /**
     * Resets the message so the snackbar is not shown again. This does nothing outside the Data
     * state.
     */
    fun clearSnackBarState() {
        currentData?.let { emitState(it.copy(snackBarMsgType = null)) }
    }
}
