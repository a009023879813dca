package ru.ixberix.migrant.feature.profile.ui.views

/**
 * Телефонный номер используется другим пользователем, но его возможно использовать.
 * */
data class ChangePhoneIsBusyButMayUse(
    val title: String,
    val desc: String
) : ChangeContactInfoViewState()
