package ru.ixberix.migrant.feature.profile.ui.views

/**
 * Add new email
 * */
data class AddNewEmail(
    val title: String,
    val desc: String,
    val btnText: String
) : ChangeContactInfoViewState()
