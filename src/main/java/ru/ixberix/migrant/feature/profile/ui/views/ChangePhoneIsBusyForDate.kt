package ru.ixberix.migrant.feature.profile.ui.views

/**
 * Телефонный номер используется другим пользователем
 * */
data class ChangePhoneIsBusyForDate(
    val title: String,
    val desc: String
) : ChangeContactInfoViewState()
