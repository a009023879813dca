package ru.ixberix.migrant.feature.profile.ui.userinfo.changepassword.adapter

/**
 * Строка списка правил пароля.
 * @property text описание правила
 * @property valid результат проверки: null - пароль ещё не введён, true - правило выполнено,
 * false - нарушено
 */
data class PasswordRuleListItem(
    val text: String,
    val valid: Boolean?
)
