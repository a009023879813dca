package ru.ixberix.migrant.feature.profile.ui.views

/**
 * Ссылка на подтверждение новых контактов устарела
 * */
data class ConfirmLinkExpiredState(
    val title: String,
    val desc: String,
) : ChangeContactInfoViewState()
