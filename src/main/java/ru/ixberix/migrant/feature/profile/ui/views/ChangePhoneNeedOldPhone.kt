package ru.ixberix.migrant.feature.profile.ui.views

/**
 * Предыдущие телефонный номер доступен
 * */
data class ChangePhoneNeedOldPhone(
    val title: String,
    val desc: String,
    val buttonText: String
) : ChangeContactInfoViewState()
