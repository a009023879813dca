package ru.ixberix.migrant.feature.profile.ui.views

/**
 * Необхимо подтвердить прежние контакты
 * */
data class NeedOldContactsState(
    val title: String,
    val desc: String,
    val buttonText: String
) : ChangeContactInfoViewState()
